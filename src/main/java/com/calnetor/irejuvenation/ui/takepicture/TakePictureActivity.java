/*
 * Runs a photo-capture flow in one of two modes: a face series of front, right and left shots, or
 * a single extra photo saved to a given folder. Each step is a fragment swapped into
 * R.id.fragmentContent, and the fragments report back through the listener callbacks below. Those
 * callbacks advance or rewind mCurrentFaceOrientation, update the toolbar title and left button,
 * and fill uriList by slot (0 front, 1 right, 2 left). Edit mode replaces one orientation and
 * returns just that image. No fragment is shown until camera and storage permissions are granted,
 * and every path ends with setResult followed by finish.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.takepicture.facepicture.FacePreviewFragment;
import com.calnetor.irejuvenation.ui.takepicture.facepicture.FaceTemplateFragment;
import com.calnetor.irejuvenation.ui.takepicture.facepicture.TakeFacePhotoFragment;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePictureActivity extends AppCompatActivity
        implements FaceTemplateFragment.FaceTemplateFragmentListener,
                   TakeFacePhotoFragment.TakeFacePhotoFragmentListener,
                   FacePreviewFragment.FacePreviewFragmentListener,
        TakeExtraPhotoFragment.TakeExtraPhotoFragmentNewListener{
    /**
     * Read in onCreate whatever the mode; only createIntentForAddExtraPhoto sets it, so it is null
     * in the face modes.
     */
    static final String EXTRA_FOLDER = "extra_folder";

    /**
     * Intent extra keys shared by the static intent builders and onCreate; a builder and onCreate
     * must use the same constant or the value reads back as null.
     */
    private static final String MODE = "mode";
    private static final String PROCEDURE = "procedure";
    private static final String PATIENT_ID = "patient_id";
    private static final String PROCEDURE_ID = "procedure_id";
    private static final String EDIT = "edit";
    private static final String URI = "uri";
    /**
     * Request code for the gallery pick; onActivityResult tells it apart from the cropper's
     * request code to decide which stage finished.
     */
    private static final int SELECT_PHOTO = 100;
    private static final String MASK_TYPE = "mask_type";
    private static final String EXTRA_MASK_BODY_TYPE = "extra_body_mask_type";

    private Unbinder unbinder;

    /**
     * TakeFacePhotos locks the screen to portrait in onCreate, while TakeExtraPhotos leaves
     * orientation unspecified.
     */
    public enum TakePictureMode {
        TakeFacePhotos,
        TakeExtraPhotos
    }

    /**
     * Stays TakeExtraPhotos when the intent carries no MODE extra, which is the case for
     * createIntentForAddExtraPhoto.
     */
    TakePictureMode mode = TakePictureMode.TakeExtraPhotos;
    /**
     * Current step of the face series. It moves forward in onUseTemplateClick and
     * onUseThisPicture, moves back in onBackPressed, and selects the template or camera index (0,
     * 1, 2).
     */
    ARJPhotoFaceOrientation mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront;
    ARJMaskBodyType bodyMaskType;
    String mOutputFolder;
    /**
     * Results indexed by orientation: 0 front, 1 right, 2 left. It is created only when a MODE
     * extra is present, so it stays null in the extra-photo flow.
     */
    List<ImageTemplate> uriList;
    /**
     * Non-null means edit mode, where one orientation is replaced and the step never advances.
     */
    ARJPhotoFaceOrientation mEditFaceOrientation;
    /**
     * When set in edit mode, the existing image is previewed first instead of opening a template.
     */
    private Uri editImageUri;
    private boolean isFemale;
    ARJMaskType maskType;

    @BindView(R.id.toolbar_left_button) TextView leftButton;
    @BindView(R.id.toolbar_sub_title) TextView titleText;
    @BindView(R.id.toolbar_layout) View toolbarLayout;


    /**
     * Only builds the intent; the caller launches it for a result. With no EDIT extra, the flow
     * starts at the front step and collects all three orientations.
     */
    public static Intent startActivityForTakeFacePhotos(Activity parent, String patientId,
            ARJMaskType maskType) {
        Intent intent = new Intent(parent, TakePictureActivity.class);
        intent.putExtra(MODE, TakePictureMode.TakeFacePhotos);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(MASK_TYPE, maskType);
        return intent;
    }

    /**
     * The EDIT extra carries the orientation to replace; the result then holds only that
     * orientation and one image.
     */
    public static Intent createIntentForEditFacePhoto(Activity parent,
            ARJPhotoFaceOrientation orientation, String patientId, Uri imageUri,
            ARJMaskBodyType bodyType, ARJMaskType maskType) {
        Intent intent = new Intent(parent, TakePictureActivity.class);
        intent.putExtra(MODE, TakePictureMode.TakeFacePhotos);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(EDIT, orientation);
        intent.putExtra(URI, imageUri);
        intent.putExtra(EXTRA_MASK_BODY_TYPE, bodyType);
        intent.putExtra(MASK_TYPE, maskType);
        return intent;
    }

    /**
     * Sets no MODE or PATIENT_ID, so onCreate skips the patient lookup and runs the extra-photo
     * flow.
     */
    public static Intent createIntentForAddExtraPhoto(Activity parent, String outputFolder) {
        Intent intent = new Intent(parent, TakePictureActivity.class);
        intent.putExtra(EXTRA_FOLDER, outputFolder);
        return intent;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        unbinder = ButterKnife.bind(this);
        // A MODE extra comes only from the two face builders; when it is missing, every
        // face-related field keeps its default.
        TakePictureMode modeExtra = (TakePictureMode) getIntent().getSerializableExtra(MODE);
        if (modeExtra != null) {
            mode = modeExtra;
            String patientId = getIntent().getStringExtra(PATIENT_ID);
            maskType = (ARJMaskType) getIntent().getSerializableExtra(MASK_TYPE);
            bodyMaskType = (ARJMaskBodyType) getIntent().getSerializableExtra(EXTRA_MASK_BODY_TYPE);
            // The patient must exist in the repository; the female flag is passed to every
            // FaceTemplateFragment created later.
            isFemale = PatientRepository.getInstance().findPatientById(patientId).isFemale();
            uriList = new ArrayList<>();
            mEditFaceOrientation = (ARJPhotoFaceOrientation) getIntent().getSerializableExtra(EDIT);
            // The title depends on mask type: types other than ARJMaskTypeFaces use the
            // central/right/left labels, while the faces type uses the numbered or "change"
            // labels.
            if (mEditFaceOrientation == null) {
                if(maskType != ARJMaskType.ARJMaskTypeFaces) setTitle(getString(R.string.central_picture));
                else setTitle(getString(R.string._1_3_front_picture));
            } else {
                editImageUri = getIntent().getParcelableExtra(URI);
                switch (mEditFaceOrientation) {
                    case ARJPhotoFaceOrientationFront:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront;
                        if(maskType != ARJMaskType.ARJMaskTypeFaces) setTitle(getString(R.string.central_picture));
                        else setTitle(getString(R.string.change_front_picture));
                        break;
                    case ARJPhotoFaceOrientationRight:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight;
                        if(maskType != ARJMaskType.ARJMaskTypeFaces) setTitle(getString(R.string.right_picture_c1f2e7e51328f34003f417322231c40a));
                        else setTitle(getString(R.string.change_right_picture));
                        break;
                    case ARJPhotoFaceOrientationLeft:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft;
                        if(maskType != ARJMaskType.ARJMaskTypeFaces) setTitle(getString(R.string.left_picture_2089134f629e540b4cf945ec52f37daf));
                        else setTitle(getString(R.string.change_left_picture));
                        break;
                }
            }
            // The first step has no earlier step to go back to, so the button reads cancel with no
            // back icon.
            setLeftButtonContentWithImage(getString(R.string.cancel), false);
            // Tints the left button's compound drawables blue only on API levels up to and
            // including M.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                setTextViewDrawableColor(leftButton, R.color.colorBlueiOs);
            }
        }
        if (mode == TakePictureMode.TakeFacePhotos) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (getIntent() != null) {
            mOutputFolder = getIntent().getStringExtra(EXTRA_FOLDER);
        }
        // Runs only on first creation; after a recreation the fragment manager restores the shown
        // fragment, so choosing one again here would replace it.
        if (savedInstanceState == null) {
            // When permissions are missing, the first fragment is set later in
            // onRequestPermissionsResult once every permission is granted.
            if (!checkRequestPermission()) {
                requestPermissions();
            } else {
                setMainContentFragment();
            }
        }
        // Cancel goes through onBackPressed, so it steps back through the face series the same way
        // the system back key does.
        leftButton.setOnClickListener(l -> onBackPressed());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Nulls the three bound views; nothing may touch them after this point.
        unbinder.unbind();
    }

    @Override public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the first fragment only if every requested permission was granted; otherwise the
        // denial is only logged and the content area stays empty.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                isAllGranted = isAllGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                setMainContentFragment();
            } else {
                ARJLogger.logd("not all permission granted!");
            }
        }
    }

    /**
     * Recolors each non-null compound drawable (start, top, end, bottom) with SRC_IN, which keeps
     * the drawable's shape but replaces its color with the given color resource.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(
                        new PorterDuffColorFilter(ContextCompat.getColor(this, color),
                                PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Because the argument type is String, this overload is chosen over Activity.setTitle; it
     * writes the toolbar subtitle, not the window title, and ignores null.
     */
    private void setTitle(String s) {
        if (s != null) titleText.setText(s);
    }

    /**
     * A resource id of 0 clears the drawable slot, so backImage false removes any back icon left
     * by an earlier step.
     */
    private void setLeftButtonContentWithImage(String buttonText, boolean backImage) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(backImage ? R.drawable.icon_back : 0, 0,
                0, 0);
        setLeftButtonContent(buttonText);
    }

    private void setLeftButtonContent(String buttonText) {
        if (buttonText != null) leftButton.setText(buttonText);
    }

    static final int REQUEST_CODE_PERMISSION = 1002;

    /**
     * Asks for storage write and camera access in one request; the answer comes back to
     * onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        }, REQUEST_CODE_PERMISSION);
    }

    private boolean checkRequestPermission() {
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission =  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Both permissions are needed; either one missing triggers a request.
        return hasCameraPermission && hasWritePermission;
    }

    public void controlToolbar(boolean visibility) {
        // GONE rather than INVISIBLE, so the toolbar gives up its space in the layout.
        toolbarLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the first fragment. Edit mode with an image previews that image; edit mode without
     * one opens the template for that orientation; a new face series opens the front template
     * (index 0); extra mode opens the camera fragment for mOutputFolder.
     */
    private void setMainContentFragment() {
        switch (mode) {
            case TakeFacePhotos:
                if (mEditFaceOrientation != null) {
                    if(editImageUri != null) setContentFragment(FacePreviewFragment.createInstanceForPreview(editImageUri));
                    else {
                        // Same index mapping as startFaceTemplate and the
                        // FaceTemplateFragment.newInstance calls: front 0, right 1, left 2.
                        int orientation;
                        switch (mCurrentFaceOrientation) {
                            case ARJPhotoFaceOrientationFront:
                                orientation = 0;
                                break;
                            case ARJPhotoFaceOrientationRight:
                                orientation = 1;
                                break;
                            case ARJPhotoFaceOrientationLeft:
                                orientation = 2;
                                break;
                            default:
                                orientation = 0;
                        }
                        setContentFragment(FaceTemplateFragment.newInstanceForEdit(isFemale, orientation,maskType, bodyMaskType));
                    }
                } else {
                    setContentFragment(
                            FaceTemplateFragment.newInstance(isFemale, 0, maskType, bodyMaskType));
                }
                break;
            case TakeExtraPhotos:
                setContentFragment(TakeExtraPhotoFragment.createInstance(mOutputFolder));
                break;
            default:
                ARJLogger.logd("unknown mode " + mode);
        }
    }

    /**
     * Replaces the fragment without adding a back-stack entry, so back does not return to the
     * fragment being replaced; the commit runs asynchronously.
     */
    private void setContentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment)
                .commit();
    }

    /**
     * The back-stack variant adds slide animations, and the back key then pops to the previous
     * step's fragment, matching the state rollback in onBackPressed.
     */
    private void setContentFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragmentContent, fragment)
                    .addToBackStack(null)
                    .commit();

        } else {
            setContentFragment(fragment);
        }
    }

    /**
     * In a new face series past the front step, rolls the orientation and toolbar back one step
     * before super pops the back stack, or finishes when the stack is empty. For example, at the
     * left step with a faces mask, the orientation becomes right, the title becomes the 2/3 right
     * label and the button shows the front label with a back icon.
     */
    @Override public void onBackPressed() {
        if ((mode == TakePictureMode.TakeFacePhotos) && mEditFaceOrientation == null && mCurrentFaceOrientation != ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront) {
            if (mCurrentFaceOrientation == ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight) {
                mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront;
                if(maskType == ARJMaskType.ARJMaskTypeFaces) setTitle(getString(R.string._1_3_front_picture));
                else setTitle(getString(R.string.central_picture));
                setLeftButtonContentWithImage(getString(R.string.cancel), false);
            } else if (mCurrentFaceOrientation == ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft) {
                mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight;
                if(maskType == ARJMaskType.ARJMaskTypeFaces){
                    setTitle(getString(R.string._2_3_right_picture));
                    setLeftButtonContentWithImage(getString(R.string.front_picture), true);
                } else {
                    setTitle(getString(R.string.right_picture));
                    setLeftButtonContentWithImage(getString(R.string.central_picture), true);
                }
            }
        }
        super.onBackPressed();
    }

    @Override public void onUseTemplateClick(FaceTemplateFragment fragment) {
        // The template comes from the body type the user selected in the fragment, not from the
        // current orientation.
        ImageTemplate template = ImageTemplate.fromMaskBodyType(fragment.getSelectedMaskBodyType());
        if (mode == TakePictureMode.TakeFacePhotos) {
            if (mEditFaceOrientation == null) {
                switch (mCurrentFaceOrientation) {
                    case ARJPhotoFaceOrientationFront:
                        // With the faces mask type, choosing a template at the front step returns
                        // fixed front, right and left templates at once and skips the right and
                        // left steps.
                        if (maskType == ARJMaskType.ARJMaskTypeFaces) {
                            returnResult(ImageTemplate.fromMaskBodyType(ARJMaskBodyType.ARJMaskFaceFront),
                                    ImageTemplate.fromMaskBodyType(ARJMaskBodyType.ARJMaskFaceRight),
                                    ImageTemplate.fromMaskBodyType(ARJMaskBodyType.ARJMaskFaceLeft));
                        } else {
                            mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight;
                            // Replaces rather than appends when the slot already exists, so
                            // choosing again after stepping back keeps the front in index 0.
                            if (uriList.size() > 0) {
                                uriList.set(0, template);
                            } else uriList.add(template);
                            setTitle(getString(R.string.right_picture));
                            setLeftButtonContentWithImage(getString(R.string.central_picture),
                                    true);
                            setContentFragment(FaceTemplateFragment.newInstance(isFemale, 1, maskType, bodyMaskType),
                                    true);
                        }
                        break;
                    case ARJPhotoFaceOrientationRight:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft;
                        if (maskType == ARJMaskType.ARJMaskTypeFaces) {
                            // Slot 1 is the right image; set is used when the user returns to this
                            // step after a later step had already filled it.
                            if (uriList.size() > 1) {
                                uriList.set(1, template);
                            } else {
                                uriList.add(template);
                            }

                            setTitle(getString(R.string._3_3_left_picture));
                            setLeftButtonContentWithImage(
                                    getString(R.string.right_picture_c1f2e7e51328f34003f417322231c40a),
                                    true);
                            setContentFragment(FaceTemplateFragment.newInstance(isFemale, 2, maskType, bodyMaskType),
                                    true);
                        } else {
                            if (uriList.size() > 1) {
                                uriList.set(1, template);
                            } else {
                                uriList.add(template);
                            }
                            setTitle(getString(R.string.left_picture));
                            setLeftButtonContentWithImage(
                                    getString(R.string.right_picture_c1f2e7e51328f34003f417322231c40a),
                                    true);
                            setContentFragment(FaceTemplateFragment.newInstance(isFemale, 2, maskType, bodyMaskType),
                                    true);
                        }
                        break;
                    case ARJPhotoFaceOrientationLeft:
                        // Fills slot 2 and returns all three slots; this assumes slots 0 and 1
                        // were filled by the earlier steps.
                        if (uriList.size() > 2) {
                            uriList.set(2, template);
                        } else {
                            uriList.add(template);
                        }
                        returnResult(uriList.get(0), uriList.get(1), uriList.get(2));
                        break;
                }
            } else {
                // Edit mode returns only the edited orientation with the chosen template.
                returnResult(mEditFaceOrientation, template);
            }
        }
    }

    @Override public void onTakePictureClick(FaceTemplateFragment fragment) {
        // Opens the camera fragment for the current orientation.
        startFaceTemplate();
    }

    @Override public void onPhotoLibraryClick(FaceTemplateFragment fragment) {
        // Picks an image from the gallery; onActivityResult sends the picked image to the cropper,
        // and the cropped result reaches the preview.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Goes from the camera back to the template for the current orientation. No back-stack entry
     * is added, and nothing happens outside face mode.
     */
    @Override public void onTemplateClick(TakeFacePhotoFragment fragment) {
        if (mode == TakePictureMode.TakeFacePhotos) {
            switch (mCurrentFaceOrientation) {
                case ARJPhotoFaceOrientationFront:
                    setContentFragment(
                            FaceTemplateFragment.newInstance(isFemale, 0, maskType, bodyMaskType));
                    break;
                case ARJPhotoFaceOrientationRight:
                    setContentFragment(
                            FaceTemplateFragment.newInstance(isFemale, 1, maskType, bodyMaskType));
                    break;
                case ARJPhotoFaceOrientationLeft:
                    setContentFragment(
                            FaceTemplateFragment.newInstance(isFemale, 2, maskType, bodyMaskType));
                    break;
            }
        }
    }

    @Override public void onPictureTaken(TakeFacePhotoFragment fragment, Uri uri) {
        // Replaces the camera fragment with a preview, where the user either keeps the photo
        // (onUseThisPicture) or retakes it (onRetakePictureClick).
        setContentFragment(FacePreviewFragment.createInstanceForPreview(uri));
    }

    @Override public void onRetakePictureClick(FacePreviewFragment fragment) {
        startFaceTemplate();
    }

    boolean isEditMode() {
        return mEditFaceOrientation != null;
    }

    @Override public void onUseThisPicture(FacePreviewFragment fragment, Uri uri) {
        // Accepts a previewed photo for the current step; it wraps the photo's Uri in a template
        // instead of using a mask body type.
        ImageTemplate template = ImageTemplate.fromUri(uri);
        if (mode == TakePictureMode.TakeFacePhotos) {
            if (!isEditMode()) {
                switch (mCurrentFaceOrientation) {
                    case ARJPhotoFaceOrientationFront:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight;
                        if (maskType == ARJMaskType.ARJMaskTypeFaces){
                            setTitle(getString(R.string._2_3_right_picture));
                            setLeftButtonContentWithImage(getString(R.string.front_picture), true);
                        }
                        else {
                            setTitle(getString(R.string.right_picture));
                            setLeftButtonContentWithImage(getString(R.string.central_picture), true);
                        }

                        // Sizes 0 and 1 mean the right step has not been filled yet, so the right
                        // template opens next. A larger list means the user stepped back from a
                        // later step, so the front is replaced and the existing right photo is
                        // previewed again.
                        if (uriList.size() == 0) {
                            uriList.add(template);
                            setContentFragment(
                                    FaceTemplateFragment.newInstance(isFemale, 1, maskType, bodyMaskType), true);
                        } else if (uriList.size() == 1) {
                            uriList.set(0, template);
                            setContentFragment(
                                    FaceTemplateFragment.newInstance(isFemale, 1, maskType, bodyMaskType), true);
                        } else if (uriList.get(1) != null) {
                            uriList.set(0, template);
                            setContentFragment(
                                    FacePreviewFragment.createInstanceForPreview(uriList.get(1).getImageUri()), true);
                        } else {
                            uriList.set(0, template);
                            setContentFragment(
                                    FaceTemplateFragment.newInstance(isFemale, 1, maskType,bodyMaskType), true);
                        }

                        break;
                    case ARJPhotoFaceOrientationRight:
                        mCurrentFaceOrientation = ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft;
                        if (maskType == ARJMaskType.ARJMaskTypeFaces) {
                            setTitle(getString(R.string._3_3_left_picture));
                            setLeftButtonContentWithImage(
                                    getString(R.string.right_picture_c1f2e7e51328f34003f417322231c40a),
                                    true);
                        }else {
                            setTitle(getString(R.string.left_picture));
                            setLeftButtonContentWithImage(getString(R.string.right_picture),
                                    true);
                        }
                        // With one entry the right photo is appended as slot 1; otherwise slot 1
                        // is overwritten.
                        if (uriList.size() == 1) uriList.add(template);
                        else uriList.set(1, template);
                        setContentFragment(FaceTemplateFragment.newInstance(isFemale, 2, maskType, bodyMaskType),
                                true);
                        break;
                    case ARJPhotoFaceOrientationLeft:
                        // Appends the left photo only when exactly two entries are present, then
                        // returns slots 0 to 2.
                        if (uriList.size() == 2) uriList.add(template);
                        returnResult(uriList.get(0), uriList.get(1), uriList.get(2));
                        break;
                }
            } else {
                returnResult(mEditFaceOrientation, template);
            }
        }
    }

    /**
     * Returns the series under front_image, right_image and left_image, then closes the activity.
     */
    private void returnResult(ImageTemplate front, ImageTemplate right, ImageTemplate left) {
        Intent intent = new Intent();
        intent.putExtra("front_image", front);
        intent.putExtra("right_image", right);
        intent.putExtra("left_image", left);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The edit result uses different keys (orientation, image_uri), so the caller must know which
     * kind of intent it launched.
     */
    private void returnResult(ARJPhotoFaceOrientation orientation, ImageTemplate uri) {
        Intent intent = new Intent();
        intent.putExtra("orientation", orientation);
        intent.putExtra("image_uri", uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery pick or crop is ignored, and the current fragment stays shown.
        if (resultCode != RESULT_OK) return;
        if (requestCode != SELECT_PHOTO) {
            // Second stage: loads the cropped bitmap, writes it to a new output file and previews
            // the saved copy; if no output file can be created, it returns without changing the
            // screen.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                Uri oldImageUri = CropImage.getActivityResult(data).getUri();
                // media type 1: image file
                File outFile = FileNameUtils.getOutputMediaFile(1);
                if (outFile == null) return;
                String filePath = outFile.getAbsolutePath();
                Uri newImageUri = StorageUtils.save(filePath,
                        ImageProcessor.getBitmapByUri(this, oldImageUri));
                setContentFragment(FacePreviewFragment.createInstanceForPreview(newImageUri));
            }
        } else {
            // First stage: sends the picked image to the cropper with guidelines off, and the crop
            // result comes back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .start(TakePictureActivity.this);
        }
    }

    /**
     * The extra-photo result is the photo location parsed from the string and placed in the result
     * intent's data.
     */
    @Override public void onExtraPhotoTaken(TakeExtraPhotoFragment fragment, String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Opens TakePictureFragment's face camera counterpart, TakeFacePhotoFragment, for the current
     * orientation (index 0, 1 or 2), telling it whether this is face mode and whether the mask
     * type is faces.
     */
    private void startFaceTemplate() {
        int orientation;
        switch (mCurrentFaceOrientation) {
            case ARJPhotoFaceOrientationFront:
                orientation = 0;
                break;
            case ARJPhotoFaceOrientationRight:
                orientation = 1;
                break;
            case ARJPhotoFaceOrientationLeft:
                orientation = 2;
                break;
            default:
                orientation = 0;
        }
        setContentFragment(
                TakeFacePhotoFragment.newInstance(orientation, mode == TakePictureMode.TakeFacePhotos,
                        maskType == ARJMaskType.ARJMaskTypeFaces));
    }
}
