/*
 * Drives a list for picking face photos to export. Adapter position 0 is a header with an
 * injection switch, and each later position is one procedure showing right, front and left photos.
 * Tapping a photo flips one bit in a per-row mask, stored in mSelectedPhotos under the data index
 * (adapter position minus one). LiveData flags report whether anything is selected and whether
 * every row has each side selected, and column toggles set or clear one bit across all rows.
 * getSelectedImages turns the masks into BitmapResources, choosing photo paths by the
 * withInjection flag.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.image;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_ITEM = 1;

    /**
     * Masks combine one bit per side: left 1, front 2, right 4. ALL_ITEM_SELECTED is therefore 7,
     * and a mask of 5 means left and right.
     */
    private static final int NO_SELECTION = 0;
    private static final int RIGHT_ITEM_SELECTED = 0b00000100;
    private static final int FRONT_ITEM_SELECTED = 0b00000010;
    private static final int LEFT_ITEM_SELECTED = 0b00000001;
    private static final int ALL_ITEM_SELECTED = RIGHT_ITEM_SELECTED | FRONT_ITEM_SELECTED | LEFT_ITEM_SELECTED;


    private List<ARJProcedure> data;

    /**
     * Maps a data index to a non-zero mask. Rows with nothing selected have no entry, which lets
     * size() tell whether anything is selected.
     */
    private SparseIntArray mSelectedPhotos = new SparseIntArray();
    /**
     * True when any row has at least one side selected.
     */
    private MutableLiveData<Boolean> mSelectionStateLiveData = new MutableLiveData<>();

    /**
     * Each of these is true when every row has that side selected; the column toggles read and
     * flip them.
     */
    private MutableLiveData<Boolean> mSelectionAllRightLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mSelectionAllFrontLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mSelectionAllLeftLiveData = new MutableLiveData<>();

    /**
     * Chooses which photo path variant the ARJProcedure getters return, both for display and for
     * getSelectedImages.
     */
    private boolean withInjection = false;

    /**
     * Full refresh so every row reloads its photos from the other path variant.
     */
    public void setWithInjection(boolean withInjection) {
        this.withInjection = withInjection;
        notifyDataSetChanged();
    }

    public boolean isWithInjection() {
        return withInjection;
    }


    /**
     * A null list becomes an empty one so counts and loops need no null checks. The flags start
     * false so observers get a value at once; because setValue is used, construction must happen
     * on the main thread.
     */
    public ExportImageAdapter(List<ARJProcedure> data) {
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        mSelectionStateLiveData.setValue(false);
        mSelectionAllRightLiveData.setValue(false);
        mSelectionAllFrontLiveData.setValue(false);
        mSelectionAllLeftLiveData.setValue(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.export_image_procedure_item_view, parent, false));
        } else if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.export_image_procedure_header_view, parent, false));
        } else {
            throw new IllegalStateException("not supported viewType:" + viewType);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == VIEW_TYPE_ITEM) {
            // The header takes adapter position 0, so item rows read data at position - 1. The
            // header row needs no binding here.
            ARJProcedure procedure = getItem(position - 1);
            if (procedure != null)
                ((VH) holder).bindProcedure(procedure);
        }
    }

    public ARJProcedure getItem(int position) {
        // Out-of-range positions, including negative ones, give null.
        if (data == null || position < 0 || position >= data.size()) return null;
        return data.get(position);
    }

    int getDataCount() {
        return data.size();
    }


    /**
     * Returns one mask per data row in order, with 0 where nothing is selected. For stored masks
     * {0:3, 2:4} over three rows it returns [3, 0, 4].
     */
    public ArrayList<Integer> getSelectedStates() {
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < getDataCount(); i++) {
            result.add(mSelectedPhotos.get(i, NO_SELECTION));
        }
        return result;
    }

    /**
     * Reads a list shaped like getSelectedStates output. Each non-zero value is stored at its
     * index, and a zero leaves that index's current entry as it is. The adapter is not notified;
     * only the LiveData flags are recomputed.
     */
    public void setSelectionStates(List<Integer> states) {

        if (states != null) {
            int i = 0;
            for (Integer state : states) {
                if (state != NO_SELECTION) {
                    mSelectedPhotos.put(i, state);
                }
                i++;
            }
        }
        updateRFLSelectionState();
        updateAnyItemSelectionState();
    }


    /**
     * Returns null when nothing is selected. Images come in data order and, within a row, left,
     * front, then right, so a mask of 6 yields front then right. When no file exists at a selected
     * photo's path, the procedure's template resource for that side is added instead, so each set
     * bit yields exactly one image.
     */
    public List<BitmapResource> getSelectedImages() {
        List<BitmapResource> result = null;
        if (mSelectedPhotos.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < getDataCount(); i++) {
                int state = mSelectedPhotos.get(i, NO_SELECTION);
                if (state == NO_SELECTION) continue;
                ARJProcedure procedure = getItem(i);
                if ((state & LEFT_ITEM_SELECTED) != 0) {
                    String path = procedure.getLeftFacePhotoPath(withInjection);
                    if (FileManager.isFileExistsAtPath(path)) {
                        result.add(BitmapResource.fromPath(path));
                    } else {
                        result.add(BitmapResource.fromResource(procedure.getLeftTemplateResId()));
                    }
                }
                if ((state & FRONT_ITEM_SELECTED) != 0) {
                    String path = procedure.getFrontFacePhotoPath(withInjection);
                    if (FileManager.isFileExistsAtPath(path)) {
                        result.add(BitmapResource.fromPath(path));
                    } else {
                        result.add(BitmapResource.fromResource(procedure.getFrontTemplateResId()));
                    }
                }
                if ((state & RIGHT_ITEM_SELECTED) != 0) {
                    String path = procedure.getRightFacePhotoPath(withInjection);
                    if (FileManager.isFileExistsAtPath(path)) {
                        result.add(BitmapResource.fromPath(path));
                    } else {
                        result.add(BitmapResource.fromResource(procedure.getRightTemplateResId()));
                    }
                }
            }
        }
        return result;
    }


    /**
     * Holds one procedure row. A tap on any of the three photos toggles that side and refreshes
     * only the matching indicator.
     */
    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView rightImage;
        ImageView frontImage;
        ImageView leftImage;

        ImageView rightSelectionIndicator;
        ImageView frontSelectionIndicator;
        ImageView leftSelectionIndicator;

        TextView txtProcedureName;
        TextView txtProcedureTimestamp;

        private void loadImageIntoProcedure(ImageView imageView, String filepath, @DrawableRes int defaultResId) {
            ImageLoader.load(filepath, imageView, defaultResId);
        }

        public VH(View itemView) {
            super(itemView);

            rightImage = itemView.findViewById(R.id.img_procedure_right);
            frontImage = itemView.findViewById(R.id.img_procedure_front);
            leftImage = itemView.findViewById(R.id.img_procedure_left);

            leftSelectionIndicator = itemView.findViewById(R.id.img_left_selection);
            frontSelectionIndicator = itemView.findViewById(R.id.img_front_selection);
            rightSelectionIndicator = itemView.findViewById(R.id.img_right_selection);

            txtProcedureName = itemView.findViewById(R.id.txt_procedure_name);
            txtProcedureTimestamp = itemView.findViewById(R.id.txt_creation_date);


            rightImage.setOnClickListener(this);
            frontImage.setOnClickListener(this);
            leftImage.setOnClickListener(this);
        }

        /**
         * Each side's template resource id is computed from the procedure, its body value for that
         * side and the orientation, and is passed to ImageLoader.load as that photo's default
         * resource.
         */
        @SuppressLint("SetTextI18n")
        public void bindProcedure(ARJProcedure procedure) {
            if (procedure == null) return;
            int defaultFront = ARJProcedure.defTemplateResId(procedure, procedure.getBodyFront(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
            int defaultLeft = ARJProcedure.defTemplateResId(procedure, procedure.getBodyLeft(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
            int defaultRight = ARJProcedure.defTemplateResId(procedure, procedure.getBodyRight(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);


            loadImageIntoProcedure(rightImage, procedure.getRightFacePhotoPath(withInjection), defaultRight);
            loadImageIntoProcedure(frontImage, procedure.getFrontFacePhotoPath(withInjection), defaultFront);
            loadImageIntoProcedure(leftImage, procedure.getLeftFacePhotoPath(withInjection), defaultLeft);

            // Indicators are reset from the stored masks on every bind because holders are
            // recycled across rows.
            updateIndicatorValue(leftSelectionIndicator, LEFT_ITEM_SELECTED);
            updateIndicatorValue(frontSelectionIndicator, FRONT_ITEM_SELECTED);
            updateIndicatorValue(rightSelectionIndicator, RIGHT_ITEM_SELECTED);

            txtProcedureName.setText(procedure.getName());
            Date procedureDate = procedure.getPerformedAt();
            txtProcedureTimestamp.setText(FormatterUtils.formatDateAtTime(itemView.getContext(), procedureDate));
        }

        /**
         * Shows the indicator when the given side bit is set in this row's mask. INVISIBLE rather
         * than GONE keeps the row layout from shifting.
         */
        void updateIndicatorValue(ImageView imageView, int shift) {
            int mask = mSelectedPhotos.get(getItemAdapterPosition(), NO_SELECTION);
            boolean selected = (mask & shift) != 0;
            imageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        // position within data, the header occupies adapter position 0
        int getItemAdapterPosition() {
            return getAdapterPosition() - 1;
        }

        @Override
        public void onClick(View v) {
            // Only the tapped side's indicator is updated, without notifying the adapter, so the
            // row's images are not reloaded.
            switch (v.getId()) {
                case R.id.img_procedure_front:
                    toggleRowItemSelection(getItemAdapterPosition(), FRONT_ITEM_SELECTED);
                    updateIndicatorValue(frontSelectionIndicator, FRONT_ITEM_SELECTED);
                    break;
                case R.id.img_procedure_left:
                    toggleRowItemSelection(getItemAdapterPosition(), LEFT_ITEM_SELECTED);
                    updateIndicatorValue(leftSelectionIndicator, LEFT_ITEM_SELECTED);
                    break;
                case R.id.img_procedure_right:
                    toggleRowItemSelection(getItemAdapterPosition(), RIGHT_ITEM_SELECTED);
                    updateIndicatorValue(rightSelectionIndicator, RIGHT_ITEM_SELECTED);
                    break;
            }
        }
    }

    /**
     * XORs the side bit into the row mask and keeps the low eight bits. For state 3 and shift 2,
     * (~3 & 2) is 0 and (3 & ~2) is 1, so the new mask is 1 (front cleared, left kept). State 1
     * with shift 4 gives 5.
     */
    public void toggleRowItemSelection(int position, int shift) {
        int state = mSelectedPhotos.get(position, NO_SELECTION);

        state = ((~state & shift) | (state & (0xffffffff ^ shift))) & 0xff;
        setRowSelection(position, state);
    }

    /**
     * A zero mask deletes the entry instead of storing 0, which keeps the size() test in
     * updateAnyItemSelectionState valid. No row is redrawn here.
     */
    public void setRowSelection(int position, int state) {
        if (state != NO_SELECTION) {
            mSelectedPhotos.put(position, state);
        } else {
            mSelectedPhotos.delete(position);
        }
        updateRFLSelectionState();
        updateAnyItemSelectionState();
    }

    /**
     * Each flag stays true only if every row's mask has that bit: masks [7, 5] give right and left
     * true and front false. With no data rows, all three come out true.
     */
    void updateRFLSelectionState() {
        boolean allRight = true, allFront = true, allLeft = true;
        int bits = NO_SELECTION;

        for (int i = 0; i < getDataCount(); i++) {
            bits = mSelectedPhotos.get(i, NO_SELECTION);
            allRight = allRight && (bits & RIGHT_ITEM_SELECTED) != 0;
            allFront = allFront && (bits & FRONT_ITEM_SELECTED) != 0;
            allLeft = allLeft && (bits & LEFT_ITEM_SELECTED) != 0;
        }
        mSelectionAllRightLiveData.setValue(allRight);
        mSelectionAllFrontLiveData.setValue(allFront);
        mSelectionAllLeftLiveData.setValue(allLeft);
    }

    /**
     * Changes only the stored mask and the LiveData flags; no row is notified.
     */
    public void selectFirstRow() {
        setRowSelection(0, ALL_ITEM_SELECTED);
    }

    /**
     * A null flag counts as false, so the first toggle selects the whole column. The flag is set
     * directly rather than recomputed by updateRFLSelectionState.
     */
    public void toggleLeftSelection() {
        boolean newStateSelection = !(mSelectionAllLeftLiveData.getValue() != null && mSelectionAllLeftLiveData.getValue());
        mSelectionAllLeftLiveData.setValue(newStateSelection);

        updateSelection(LEFT_ITEM_SELECTED, newStateSelection);
    }

    public void toggleFrontSelection() {
        boolean newStateSelection = !(mSelectionAllFrontLiveData.getValue() != null && mSelectionAllFrontLiveData.getValue());
        mSelectionAllFrontLiveData.setValue(newStateSelection);

        updateSelection(FRONT_ITEM_SELECTED, newStateSelection);
    }

    /**
     * Setting the flag after updateSelection gives the same result as the other two toggles,
     * because updateSelection never reads these flags.
     */
    public void toggleRightSelection() {
        boolean newStateSelection = !(mSelectionAllRightLiveData.getValue() != null && mSelectionAllRightLiveData.getValue());
        updateSelection(RIGHT_ITEM_SELECTED, newStateSelection);

        mSelectionAllRightLiveData.setValue(newStateSelection);
    }


    /**
     * Sets or clears regionMask in every row, then redraws the whole list. Clearing left (1) from
     * a mask of 5 gives 4; clearing it from 1 gives 0, which removes the row's entry.
     */
    private void updateSelection(int regionMask, boolean status) {
        int bits = NO_SELECTION;
        int stateMask;
        for (int i = 0; i < getDataCount(); i++) {
            bits = mSelectedPhotos.get(i, NO_SELECTION);
            if (status) {
                stateMask = bits | regionMask;
            } else {
                stateMask = bits & (0xff & (~regionMask));
            }
            if (stateMask != NO_SELECTION) {
                mSelectedPhotos.put(i, stateMask);
            } else {
                mSelectedPhotos.delete(i);
            }
        }
        invalidateAdapter();
    }


    /**
     * RecyclerView.NO_POSITION is -1, so this overload always takes the notifyDataSetChanged
     * branch.
     */
    public void invalidateAdapter() {
        invalidateAdapter(-1);
    }


    public void invalidateAdapter(int position) {
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
        updateAnyItemSelectionState();
    }

    private void updateAnyItemSelectionState() {
        mSelectionStateLiveData.setValue(mSelectedPhotos.size() > 0);
    }


    public LiveData<Boolean> getSelectionStateLiveData() {
        return mSelectionStateLiveData;
    }

    public LiveData<Boolean> getSelectionAllRightStateLiveData() {
        return mSelectionAllRightLiveData;
    }


    public LiveData<Boolean> getSelectionAllFrontStateLiveData() {
        return mSelectionAllFrontLiveData;
    }


    public LiveData<Boolean> getSelectionAllLeftStateLiveData() {
        return mSelectionAllLeftLiveData;
    }


    /**
     * One extra position for the header.
     */
    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position > 0 ? VIEW_TYPE_ITEM : VIEW_TYPE_HEADER;
    }

    /**
     * Pairs an image path with a resource id. resultAsImageResource leaves the path null, and
     * resultAsImagePath sets the id to -1.
     */
    static class SelectedImageInfo {
        String imagePath;
        int resId;

        public SelectedImageInfo(String imagePath, int resId) {
            this.imagePath = imagePath;
            this.resId = resId;
        }

        public static SelectedImageInfo resultAsImageResource(int resId) {
            return new SelectedImageInfo(null, resId);
        }

        public static SelectedImageInfo resultAsImagePath(String imagePath) {
            return new SelectedImageInfo(imagePath, -1);
        }
    }

    /**
     * Header row whose switch mirrors withInjection.
     */
    class HeaderVH extends RecyclerView.ViewHolder {

        SwitchCompat toggleButton;

        public HeaderVH(@NonNull View itemView) {
            super(itemView);
            toggleButton = itemView.findViewById(R.id.injectionSwitch);
            // The checked state is set before the listener is attached, so the initial value does
            // not call setWithInjection or trigger a refresh.
            toggleButton.setChecked(withInjection);

            // Flipping the switch refreshes every row, so the photos reload for the chosen
            // variant.
            toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setWithInjection(isChecked);
            });
        }
    }




}
