/*
 * Loads one procedure or consultation through LiveData from ProcedureRepository or
 * ConsultationRepository, chosen by the subject extra, then lists the files of its more-photos
 * folder in a three-column grid. The observer may fire again, and each non-null value rebinds the
 * item and rereads the folder. A photo returned by TakePictureActivity is added to the item at
 * once, or kept as pending until the item arrives; the pending path is kept in the saved state, so
 * it survives recreation. Deleting goes through the PhotoViewer listener, which calls
 * deletePhotoFromMore and rereads the folder. mPhotos is shared with the adapter, which reads it
 * directly.
 */
package com.calnetor.irejuvenation.ui.photoview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.takepicture.TakePictureActivity;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra photos of one procedure or consultation, in a grid. A tap opens the photo full screen,
 * where it can be deleted; Add takes a new one with TakePictureActivity. Read-only items can only
 * be looked at.
 */
public class PhotoGalleryActivity extends AppCompatActivity {

    public enum PhotoGalleryPreviewSubject {
        PROCEDURE,
        CONSULTATION
    }

    /**
     * Intent extra keys; EXTRA_SUBJECT carries the enum value as a Serializable.
     */
    static final String EXTRA_ID = "extra_id";
    static final String EXTRA_SUBJECT = "extra_subject";
    static final String STATE_PENDING_PHOTO = "state_pending_photo";

    /**
     * Matched in onActivityResult to recognise the photo taken by TakePictureActivity.
     */
    static final int REQUEST_CODE_ADD_PHOTO = 301;

    private static final int SPAN_COUNT = 3;

    /**
     * Null until the LiveData first delivers a non-null item; loadPhotos runs only after it is
     * set.
     */
    ARJBaseProcedureConsultation mProcedureConsultation;
    /**
     * Replaced as a whole by loadPhotos, never edited in place; the adapter and showPhoto both
     * read it.
     */
    List<Photo> mPhotos = new ArrayList<>();
    // A photo taken before the item was loaded; added once it is.
    String mPendingPhotoPath;

    RecyclerView mRecyclerView;
    TextView mEmptyText;
    TextView mAddButton;

    /**
     * onCreate reads the id and subject back from these extras.
     */
    public static Intent createStartIntent(FragmentActivity activity, String id, PhotoGalleryPreviewSubject subject) {
        Intent intent = new Intent(activity, PhotoGalleryActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_SUBJECT, subject);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        // Restores a photo taken before a recreation, so it is still added once the item loads.
        if (savedInstanceState != null) {
            mPendingPhotoPath = savedInstanceState.getString(STATE_PENDING_PHOTO);
        }

        mRecyclerView = findViewById(R.id.gallery_recycler);
        mEmptyText = findViewById(R.id.gallery_empty_text);
        mAddButton = findViewById(R.id.gallery_add_button);
        TextView backButton = findViewById(R.id.gallery_back_button);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(new PhotoAdapter());

        backButton.setOnClickListener(v -> finish());
        mAddButton.setOnClickListener(v -> addPhoto());
        // Hidden until the item has loaded; bindProcedureConsultation then shows it unless the
        // item is read-only.
        mAddButton.setVisibility(View.INVISIBLE);

        String id = getIntent().getStringExtra(EXTRA_ID);
        PhotoGalleryPreviewSubject subject = (PhotoGalleryPreviewSubject) getIntent().getSerializableExtra(EXTRA_SUBJECT);

        // A missing subject is not PROCEDURE, so it falls to the consultation branch.
        LiveData<? extends ARJBaseProcedureConsultation> liveData = subject == PhotoGalleryPreviewSubject.PROCEDURE
                ? ProcedureRepository.getInstance().loadProcedure(id)
                : ConsultationRepository.getInstance().loadConsultation(id);
        // Typed to the base class so the method reference fits the wildcard LiveData.
        Observer<ARJBaseProcedureConsultation> observer = this::bindProcedureConsultation;
        // Bound to this activity's lifecycle; each emission rebinds and rereads the folder.
        liveData.observe(this, observer);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PENDING_PHOTO, mPendingPhotoPath);
    }

    private void bindProcedureConsultation(ARJBaseProcedureConsultation procedureConsultation) {
        // A null value means no item yet; the screen keeps its previous state and waits.
        if (procedureConsultation == null) {
            return;
        }
        mProcedureConsultation = procedureConsultation;
        mAddButton.setVisibility(isReadonly() ? View.INVISIBLE : View.VISIBLE);

        // The pending field is cleared before adding, so a later emission cannot add the same
        // photo twice.
        if (mPendingPhotoPath != null) {
            String path = mPendingPhotoPath;
            mPendingPhotoPath = null;
            addToMorePhotos(path);
        }
        loadPhotos();
    }

    boolean isReadonly() {
        return mProcedureConsultation != null && mProcedureConsultation.isReadonly();
    }

    /**
     * Read from the folder each time, so added and deleted files show at once.
     */
    void loadPhotos() {
        // A null folder path gives an empty list, which shows the empty text.
        mPhotos = Photo.getPhotosFromFolder(mProcedureConsultation.getMorePhotosDir());
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mEmptyText.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void addPhoto() {
        // Guards the tap that comes before the item has loaded or on a read-only item.
        if (mProcedureConsultation == null || isReadonly()) {
            return;
        }
        Intent intent = TakePictureActivity.createIntentForAddExtraPhoto(this, mProcedureConsultation.getMorePhotosDir());
        startActivityForResult(intent, REQUEST_CODE_ADD_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries a URI counts; a cancelled capture changes nothing.
        if (requestCode == REQUEST_CODE_ADD_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The new file is already in the folder; it still needs its thumbnail and a sync.
            Uri photoUri = data.getData();
            if (mProcedureConsultation != null) {
                addToMorePhotos(photoUri.getPath());
            } else {
                // Kept until bindProcedureConsultation runs, and saved in onSaveInstanceState in
                // the meantime.
                mPendingPhotoPath = photoUri.getPath();
            }
        }
    }

    private void addToMorePhotos(String path) {
        // The returned LiveData delivers the thumbnail path once it is made; rereading then swaps
        // the grid tile from the full image to the thumbnail, while the immediate reread shows the
        // new file at once.
        mProcedureConsultation.addToMorePhotos(path).observe(this, thumbnailPath -> loadPhotos());
        loadPhotos();
    }

    void showPhoto(int position) {
        // Read-only is checked at the moment Delete is tapped, not when the viewer opens.
        PhotoViewer.newInstance().show(this, mPhotos, position, (photoViewer, photoList, currentIndex) -> {
            if (isReadonly()) {
                DialogUtils.showToast(this, getString(R.string.photo_gallery_read_only));
                return;
            }
            DialogUtils.showConfirmationDialog(this, getString(R.string.photo_gallery_delete_confirmation), () -> {
                photoViewer.dismiss();
                // photoList is the viewer's copy, in the same order as mPhotos when the viewer
                // opened.
                mProcedureConsultation.deletePhotoFromMore(photoList.get(currentIndex).getPath());
                loadPhotos();
            });
        });
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Tile height of 120 dp in pixels; the width comes from the grid column.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    parent.getResources().getDisplayMetrics());
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For example, 120 dp at density 2 is 240 px, giving 6 px of padding on each side.
            int padding = size / 40;
            imageView.setPadding(padding, padding, padding, padding);
            return new PhotoViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            // Uses the thumbnail, or the full image while no thumbnail exists.
            ImageLoader.load(mPhotos.get(position).getThumbnailPath(), holder.imageView);
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            PhotoViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
                imageView.setOnClickListener(v -> {
                    // The position can be NO_POSITION while the list is being changed; such taps
                    // are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        showPhoto(position);
                    }
                });
            }
        }
    }
}
