/*
 * A RecyclerView adapter that lists procedures and consultations for PDF export and tracks which
 * rows the user picked. A selection is a set of row positions that is changed by taps, selectAll,
 * deselectAll, toggleSelection, selectPosition or setSelections. After each change,
 * handleSelectionEvent posts that set to a LiveData so an observer can react. The view type
 * decides which layout and holder a row gets. The base holder draws the name, date and selection
 * mark, and the two subclasses add the images. getSelectedItems turns the positions back into
 * model objects for the export.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.photoview.Photo;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class PdfExportAdapter extends RecyclerView.Adapter<PdfExportAdapter.BaseProcedureConsultationViewHolder> {

    /**
     * getItemViewType returns the consultation type for any ARJConsultation item and the procedure
     * type for everything else.
     */
    static final int ITEM_TYPE_PROCEDURE = 0;
    static final int ITEM_TYPE_CONSULTATION = 1;
    private final Context context;

    private List<ARJBaseProcedureConsultation> items;

    /**
     * It always carries the same TreeSet object as selections, not a copy, so an observer sees
     * later edits through the value it already received.
     */
    MutableLiveData<TreeSet<Integer>> mAllSelectedLiveData = new MutableLiveData<>();

    /**
     * Holds positions in items, not item identities, so it is only meaningful against the list it
     * was built for.
     */
    private TreeSet<Integer> selections;

    public PdfExportAdapter(@NonNull Context context) {
        this.context = context;
        this.selections = new TreeSet<>();
    }

    /**
     * The given set is stored as is, so later taps change the caller's set too; null becomes a new
     * empty set.
     */
    public void setSelections(TreeSet<Integer> selections) {
        this.selections = selections == null ? new TreeSet<>() : selections;
        handleSelectionEvent();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ARJConsultation ? ITEM_TYPE_CONSULTATION : ITEM_TYPE_PROCEDURE;
    }

    public void selectPosition(int pos) {
        // Positions at or past the item count are ignored, so calling this before updateData
        // supplies data does nothing.
        if (pos < getItemCount()) {
            selections.add(pos);
            handleSelectionEvent();
            notifyItemChanged(pos);
        }
    }

    @Override
    public BaseProcedureConsultationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_CONSULTATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.export_pdf_item_view_consultation, parent, false);
            return new ConsultationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.export_pdf_item_view_procedure, parent, false);
            return new ProcedureViewHolder(view);
        }
    }

    /**
     * Builds the result in list order, whatever order positions were added: with four items and
     * selections {3, 1}, it returns items 1 then 3. It returns null, not an empty list, when
     * nothing is selected.
     */
    public List<ARJBaseProcedureConsultation> getSelectedItems() {
        List<ARJBaseProcedureConsultation> selected = null;
        ARJBaseProcedureConsultation current;
        for (int i = 0; i < items.size(); i++) {
            if (selections.contains(i)) {
                if (selected == null) {
                    selected = new ArrayList<>();
                }
                current = items.get(i);
                selected.add(current);
            }
        }
        return selected;
    }

    public LiveData<TreeSet<Integer>> getmAllSelectedLiveData() {
        return mAllSelectedLiveData;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseProcedureConsultationViewHolder holder, int position) {
        ARJBaseProcedureConsultation item = items.get(position);

        holder.bindModel(item);
    }

    /**
     * Existing selected positions are kept unchanged and are applied to the new list. The set is
     * posted again so observers can compare it with the new item count.
     */
    public void updateData(List<ARJBaseProcedureConsultation> data) {
        this.items = data;
        handleSelectionEvent();
        notifyDataSetChanged();
    }

    public void deselectAll() {
        this.selections.clear();
        handleSelectionEvent();
        notifyDataSetChanged();
    }

    public TreeSet<Integer> getSelections() {
        return selections;
    }

    /**
     * With five items, three selected becomes all five selected, and five selected becomes none.
     */
    public void toggleSelection() {
        int numItems = getItemCount();
        boolean allSelected = true;

        // With no items the selection is cleared rather than filled
        if (numItems > 0 && selections.size() < numItems) {
            allSelected = false;
        }

        if (allSelected) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            this.selections.add(i);
        }
        handleSelectionEvent();
        notifyDataSetChanged();
    }

    /**
     * postValue hands the value to the main thread later, so several quick changes may reach
     * observers as one delivery.
     */
    private void handleSelectionEvent() {
        mAllSelectedLiveData.postValue(selections);
    }

    class BaseProcedureConsultationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView procedureName;
        TextView creationTime;
        ImageView selectionImage;

        public BaseProcedureConsultationViewHolder(View itemView) {
            super(itemView);
            this.procedureName = itemView.findViewById(R.id.txt_procedure_name);
            this.creationTime = itemView.findViewById(R.id.txt_creation_date);
            this.selectionImage = itemView.findViewById(R.id.procedure_selected);

            itemView.setOnClickListener(this);
        }

        public void bindModel(ARJBaseProcedureConsultation item) {
            procedureName.setText(item.getName());
            creationTime.setText(FormatterUtils.formatDateAtTime(itemView.getContext(), item.getPerformedAt()));

            // The selection check uses the holder's current adapter position at bind time, the
            // same key that onClick adds or removes.
            boolean isSelected = selections.contains(getAdapterPosition());

            // INVISIBLE rather than GONE keeps the mark's space, so rows keep the same layout
            // whether selected or not.
            selectionImage.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {

            int pos = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or a layout update is pending,
            // so a tap then has no position to toggle.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            if (!selections.contains(pos)) {
                selections.add(pos);
            } else {
                selections.remove(pos);
            }

            // Posting first and then refreshing only this row keeps observers and the tapped row
            // in step without rebinding the whole list.
            handleSelectionEvent();
            notifyItemChanged(pos);
        }
    }

    class ProcedureViewHolder extends BaseProcedureConsultationViewHolder {

        ImageView rightImageView;
        ImageView frontImageView;
        ImageView leftImageView;

        public ProcedureViewHolder(View itemView) {
            super(itemView);
            this.rightImageView = itemView.findViewById(R.id.img_procedure_right);
            this.frontImageView = itemView.findViewById(R.id.img_procedure_front);
            this.leftImageView = itemView.findViewById(R.id.img_procedure_left);
        }

        @Override
        public void bindModel(ARJBaseProcedureConsultation item) {
            super.bindModel(item);
            // The cast relies on getItemViewType sending only non-ARJConsultation items to this
            // holder.
            ARJProcedure procedure = (ARJProcedure) item;

            // Each side gets its own fallback drawable from the procedure, its matching body value
            // and the face orientation. That fallback is passed to ImageLoader along with the
            // photo path for that side.
            int placeHolderFront = ARJProcedure.defTemplateResId(procedure, procedure.getBodyFront(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
            int placeHolderLeft = ARJProcedure.defTemplateResId(procedure, procedure.getBodyLeft(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
            int placeHolderRight = ARJProcedure.defTemplateResId(procedure, procedure.getBodyRight(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);

            ImageLoader.load(((ARJProcedure) item).getLeftFacePhotoPath(true), leftImageView, placeHolderLeft);
            ImageLoader.load(((ARJProcedure) item).getFrontFacePhotoPath(true), frontImageView, placeHolderFront);
            ImageLoader.load(((ARJProcedure) item).getRightFacePhotoPath(true), rightImageView, placeHolderRight);
        }
    }

    class ConsultationViewHolder extends BaseProcedureConsultationViewHolder {

        ImageView previewImage;
        SpiderView spiderView;

        public ConsultationViewHolder(View itemView) {
            super(itemView);
            // The consultation layout reuses the procedure view ids: the right slot holds the
            // preview image and the left slot holds the chart.
            this.previewImage = itemView.findViewById(R.id.img_procedure_right);
            this.spiderView = itemView.findViewById(R.id.img_procedure_left);
            // Disabled once here, because the chart is only a preview in this list.
            this.spiderView.setEnabled(false);
        }

        @Override
        public void bindModel(ARJBaseProcedureConsultation item) {
            super.bindModel(item);
            this.spiderView.setConsultationChartValues(((ARJConsultation) item).getChartValues());

            List<Photo> photos = ((ARJConsultation) item).loadMorePhotosItems();

            // The first photo's thumbnail path is used as the preview. With no photos, a front
            // template drawable is chosen by isFemaly.
            if (!photos.isEmpty()) {
                Uri uri = Uri.parse(photos.get(0).getThumbnailPath());
                previewImage.setImageURI(uri);
            } else {

                if (((ARJConsultation) item).isFemaly()) {
                    previewImage.setImageResource(R.drawable.picture_template_female_front);
                } else {
                    previewImage.setImageResource(R.drawable.picture_template_male_front);
                }
            }
        }
    }
}
