/*
 * Shows one consultation for editing: a title, its chart in a spider view, an editable note, and a
 * pager of extra photos that ends in an add-photo page. It shares a ConsultationEditModel scoped
 * to the host activity, sets the model's id from the fragment arguments in onCreate, and redraws
 * every view each time the model's LiveData emits. Notes are copied into the consultation on pause
 * and saved through the repository when leaving or before the metadata dialog opens. A new photo
 * that arrives before the consultation has loaded is held until the next bind.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.ui.fragments.NavigationManager;
import com.calnetor.irejuvenation.ui.photoview.Photo;
import com.calnetor.irejuvenation.ui.photoview.PhotoGalleryActivity;
import com.calnetor.irejuvenation.ui.photoview.PhotoViewer;
import com.calnetor.irejuvenation.ui.takepicture.TakePictureActivity;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.List;

public class ConsultationEditorFragment extends BaseFragment {

    /**
     * Argument key for the id that onCreate hands to the shared model.
     */
    static final String ARG_CONSULTATION_ID = "ARG_CONSULTATION_ID";
    TextView mSubtitleTextView;
    /**
     * Request code that routes the camera screen's result back to onActivityResult.
     */
    static final int REQUEST_CODE_TAKE_PHOTO = 10101;

    /**
     * Photo Uri received before the consultation loaded; bindValue applies it once the data
     * arrives and then clears it.
     */
    Uri mPhotoUri;

    /**
     * Taken from the host activity's ViewModel store, so it outlives this fragment's recreation
     * and is shared with any fragment of that activity that asks for the same class.
     */
    ConsultationEditModel editModel;

    @BindView(R.id.spider_view)
    SpiderView spiderView;

    @BindView(R.id.edit_consultation_note)
    EditText mNoteEditText;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    /**
     * Stores the identifier read from the given consultation in the arguments so it survives
     * recreation of the fragment; the consultation must not be null.
     */
    public static ConsultationEditorFragment newInstance(ARJConsultation mConsultation) {
        Bundle args = new Bundle();
        args.putString(ARG_CONSULTATION_ID, mConsultation.getProcedureId());

        ConsultationEditorFragment fragment = new ConsultationEditorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and this fragment's menu to appear.
        setHasOptionsMenu(true);

        editModel = ViewModelProviders.of(getActivity()).get(ConsultationEditModel.class);

        String consultationId = null;
        if (getArguments() != null) {
            consultationId = getArguments().getString(ARG_CONSULTATION_ID);
        }
        // Passing the same id as before keeps the model's loaded LiveData; a new id, or null when
        // there are no arguments, resets it.
        editModel.setConsultationId(consultationId);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home and the action bar title both save the note and leave the screen; the other two
        // items open the metadata dialog or the photo gallery.
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.action_bar_title:
                handleSaveConsultation(true);
                return true;
            case R.id.menu_edit_consultation:
                handleEditConsultationMetadata();
                return true;
            case R.id.menu_edit_consultation_images:
                handleMoreImages();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {

            // If the consultation has not loaded yet, the photo is parked in mPhotoUri rather than
            // dropped.
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = data.getData();
                if (editModel.getModelConsultation() != null) {
                    handleOnPhotoTaken(selectedImageUri);
                } else {
                    mPhotoUri = selectedImageUri;
                }
            }
        }
    }

    /**
     * Adds the photo's file path to the consultation, which reports completion through LiveData;
     * when that emits, the consultation is saved and the progress indicator is dismissed.
     */
    private void handleOnPhotoTaken(Uri selectedImageUri) {

        String filePath = selectedImageUri.getPath();

        if (editModel.getModelConsultation() != null) {
            // Keeps this fragment instance across a configuration change while the photo is being
            // added; it is turned off again when the result arrives.
            setRetainInstance(true);
            showProgress();
            editModel.getModelConsultation().addToMorePhotos(filePath)
                    .observe(this, dbStatus -> {
                        ConsultationRepository.getInstance().save(editModel.getModelConsultation());

                        dismissProgress();
                        setRetainInstance(false);
                    });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleMoreImages() {
        // The gallery gets only the consultation id and the CONSULTATION subject, not the loaded
        // object.
        startActivity(PhotoGalleryActivity.createStartIntent(getActivity(), editModel.getConsultationId(),
                PhotoGalleryActivity.PhotoGalleryPreviewSubject.CONSULTATION));
    }

    /**
     * Copies the note text into the loaded consultation and saves it; if nothing has loaded,
     * nothing is saved, but the screen is still popped when popAfterSave is true.
     */
    private void handleSaveConsultation(boolean popAfterSave) {
        // This also starts a load if the model has none, but the value read right away may still
        // be null.
        ARJConsultation consultation = editModel.getConsultationLiveData().getValue();

        if (consultation != null) {
            consultation.setNotes(mNoteEditText.getText().toString());
            ConsultationRepository.getInstance().save(consultation);
        }
        if (popAfterSave) {
            popFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_consultation_editor, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_consultation_fragment, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With the fragment as owner, bindValue runs on each emission while the fragment is at
        // least started.
        editModel.getConsultationLiveData().observe(this, (consultation)-> {
            bindValue(consultation);
        });

        // Margin in pixels between photo pages.
        mViewPager.setPageMargin(100);

        spiderView.setOnClickListener((v) -> {
            openConsultationSpiderFragment();
        });
    }

    private void openConsultationSpiderFragment() {
        Utils.closeKeyboard(getActivity());
        ConsultationSpiderFragment fragment = new ConsultationSpiderFragment();
        ((MainActivity)getActivity()).pushFragment(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getScreenManager().setTitle(getString(R.string.Done));

        // Closes the soft keyboard 300 ms after resuming; the check skips this if the note view
        // has been cleared by then.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mNoteEditText != null) {
                Utils.closeKeyboard(getActivity());
            }
        }, 300);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only updates the in-memory consultation; the repository is written only by
        // handleSaveConsultation or a later save.
        ARJConsultation consultation = editModel.getModelConsultation();
        if (consultation != null) {
            consultation.setNotes(mNoteEditText.getText().toString());
        }
    }

    private void handleEditConsultationMetadata() {
        // Saves the current note first without leaving the screen, then opens the dialog with the
        // current patient's id and the consultation id.
        handleSaveConsultation(false);

        ConsultationMetadataDialog dialog = ConsultationMetadataDialog.newInstance(Session.getCurrentPatient().getPatientId(),
                editModel.getConsultationId());
        dialog.show(getFragmentManager(), "ConsultationMetadataDialog");
    }

    /**
     * Redraws every view from the consultation; a null emission leaves the screen as it is.
     */
    private void bindValue(ARJConsultation consultation) {
        if (consultation != null) {

            CharSequence title = Session.getCurrentPatient().getFullName() + " - " + consultation.getName();

            NavigationManager screenManager = ((MainActivity) getActivity()).getScreenManager();

            // Looked up on each bind because the layout may lack this view; when it is missing,
            // the title goes to the navigation subtitle, and when it is present, that subtitle is
            // cleared.
            mSubtitleTextView = getView().findViewById(R.id.subTitleTextView);

            if (consultation.isReadonly()) {
                // The title reads "<patient name> - <consultation name>"; when the consultation is
                // read-only, the localized read-only label is appended in red through an HTML font
                // tag.
                title = Html.fromHtml(String.format("%s <font color='#FF0000'>%s</font>", title, getString(R.string.readonly)));
            }

            if (mSubtitleTextView != null) {
                mSubtitleTextView.setText(title);
                screenManager.setSubTitle("");
            } else {
                screenManager.setSubTitle(title);
            }

            spiderView.setConsultationChartValues(consultation.getChartValues());

            mNoteEditText.setText(consultation.getNotes());
            // isReadonly reads the model's current value, which at this point is the consultation
            // just emitted.
            mNoteEditText.setEnabled(!isReadonly());

            // Applies a photo that arrived before the data loaded, then clears it so a later bind
            // does not add it twice.
            if (mPhotoUri != null) {
                handleOnPhotoTaken(mPhotoUri);
                mPhotoUri = null;
            }

            // A new adapter on each bind rebuilds every page, so added or deleted photos show once
            // the consultation emits again.
            List<Photo> items = consultation.loadMorePhotosItems();
            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(items);
            mViewPager.setAdapter(adapter);
        }
    }

    /**
     * Returns false while no consultation is loaded, so the read-only checks let actions through
     * before the data arrives.
     */
    boolean isReadonly() {
        return editModel.getModelConsultation() != null && editModel.getModelConsultation().isReadonly();
    }

    void showReadOnlyAlert() {
        DialogUtils.showToast(getContext(), "Read only consultation");
    }

    /**
     * Shows one thumbnail page per photo plus a final add-photo page; a null list gives only the
     * add page.
     */
    class ImageViewPagerAdapter extends PagerAdapter {
        List<Photo> photos;

        public ImageViewPagerAdapter(List<Photo> pictures) {
            photos = pictures;
        }

        @Override
        public int getCount() {
            if (photos != null) {
                // For example, three photos give four pages: positions 0 to 2 show thumbnails and
                // position 3 shows the add button.
                return photos.size() + 1;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        boolean isAddMorePhotoButton(int position) {
            return getCount() - 1 == position;
        }

        /**
         * Opens the full-size viewer at the position read from the tag set in instantiateItem. The
         * viewer's delete callback is refused when read-only; otherwise it asks for confirmation,
         * then removes the photo's path from the consultation and saves it.
         */
        View.OnClickListener mShowFullSizeListener = (v) ->  {
            int position = (int) v.getTag(R.id.tag_postion);

            PhotoViewer.newInstance().show((AppCompatActivity) getActivity(), photos, position, ((photoViewer, photoList, currentIndex) -> {

                if (isReadonly()) {
                    showReadOnlyAlert();
                    return;
                }
                DialogUtils.showConfirmationDialog(getContext(),
                        "Are you sure want to delete this image?", () -> {
                            photoViewer .dismiss();

                            String picItemPath = photoList.get(currentIndex).getPath();

                            ARJConsultation consultation = editModel.getConsultationLiveData().getValue();
                            consultation.deletePhotoFromMore(picItemPath);
                            ConsultationRepository.getInstance().save(consultation);
                        }
                );
            }));
        };

        /**
         * Starts the camera screen aimed at the consultation's extra-photos directory; the result
         * returns to onActivityResult under REQUEST_CODE_TAKE_PHOTO.
         */
        View.OnClickListener mAddMorePhotoListener = (v) -> {

            if (isReadonly()) {
                showReadOnlyAlert();
                return;
            }

            String directory = StorageUtils.getConsultationMorePhotosDir(editModel.getModelConsultation());
            Intent intent = TakePictureActivity.createIntentForAddExtraPhoto(getActivity(), directory);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        };

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_view_image, null);

            ImageView iv = view.findViewById(R.id.imageView);
            ImageView addMorePhotoBtn = view.findViewById(R.id.addMorePhoto);

            // The position is stored on the image view so the shared click listener knows which
            // photo was tapped.
            iv.setTag(R.id.tag_postion, position);

            if (isAddMorePhotoButton(position)) {
                iv.setVisibility(View.GONE);
                addMorePhotoBtn.setVisibility(View.VISIBLE);
                addMorePhotoBtn.setVisibility(View.VISIBLE);
                addMorePhotoBtn.setOnClickListener(mAddMorePhotoListener);
            } else {
                iv.setVisibility(View.VISIBLE);
                addMorePhotoBtn.setVisibility(View.GONE);
                String path = photos.get(position).getThumbnailPath();
                ImageLoader.load(path, iv);
                iv.setOnClickListener(mShowFullSizeListener);
            }

            // The view itself is returned as the page key, which matches the identity check in
            // isViewFromObject and the removal in destroyItem.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
