/*
 * Guides one photo step by overlaying a mask and a male or female template picture. The pictures
 * are chosen from an ARJMaskType and an ARJMaskBodyType, and the user's actions are reported to
 * the host through FaceTemplateFragmentListener. newInstance and newInstanceForEdit pack the
 * arguments and onCreate unpacks them. onViewCreated then fills in the body type from photoNumber
 * when it is missing or in edit mode, before updateOverlayLayout and updateTemplateImage draw the
 * screen. Choosing a template directly, through SelectTemplatePopover or with skip always ends in
 * handleSelectedMaskType, which stores the choice, redraws and calls onUseTemplateClick; the host
 * can read the choice back with getSelectedMaskBodyType.
 */
package com.calnetor.irejuvenation.ui.takepicture.facepicture;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;

/**
 * Fragment contains UI components for each mask type of the face templates
 */
public class FaceTemplateFragment extends Fragment {

    private static final String IS_FEMALE = "is_female";
    private static final String PHOTO_NUMBER = "photo_number";
    private static final String MASK_TYPE = "mask_type";
    private static final String ARG_MASK_BODY_TYPE = "arg_mask_body_type";
    private static final String ARG_EDIIT_FLAG = "ARG_EDIIT_FLAG";
    /**
     * Milliseconds between picking a template in the popover and notifying the host, so the
     * redrawn template is on screen during that pause.
     */
    private static int DELAY_NEXT_TEMPLATE_MILLS = 1000;
    Unbinder unbinder;

    /**
     * Can arrive null from the arguments; onViewCreated fills it in, and every template choice
     * overwrites it.
     */
    ARJMaskBodyType mBodyMaskType;
    FaceTemplateFragmentListener mListener;

    /**
     * In a faces flow, edit mode ties the template to photoNumber; edit mode also shows a single
     * generic overlay message and hides the skip button.
     */
    boolean mEditMode = false;

    private boolean isFemale;
    /**
     * Position of this photo in the sequence: 0, 1 and 2 select the front, right and left face
     * templates and their overlay texts, and other values change neither.
     */
    private int photoNumber;
    private ARJMaskType maskType;

    @BindView(R.id.mask_photo)
    ImageView maskPhoto;

    @BindView(R.id.patient_photo)
    ImageView patientPhoto;

    @BindView(R.id.btn_use_template)
    Button useTemplate;

    @BindView(R.id.btn_skip)
    Button btnSkip;

    @BindView(R.id.none_overlay_text)
    TextView noneOverlayText;

    /**
     * All four values go into the arguments Bundle, so they are restored when the fragment is
     * recreated.
     */
    public static FaceTemplateFragment newInstance(boolean isFemale, int photoNumber, ARJMaskType maskType, ARJMaskBodyType maskBodyType) {
        Bundle b = new Bundle();
        b.putBoolean(IS_FEMALE, isFemale);
        b.putInt(PHOTO_NUMBER, photoNumber);
        b.putSerializable(MASK_TYPE, maskType);
        b.putSerializable(ARG_MASK_BODY_TYPE, maskBodyType);

        FaceTemplateFragment f = new FaceTemplateFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Takes the same arguments as newInstance plus the edit flag; onCreate reads the flag back,
     * and it is false when absent.
     */
    public static FaceTemplateFragment newInstanceForEdit(boolean isFemale, int photoNumber, ARJMaskType maskType, ARJMaskBodyType maskBodyType) {
        FaceTemplateFragment f = newInstance(isFemale, photoNumber, maskType, maskBodyType);
        // This is the Bundle built by newInstance, so the flag is added next to the other four
        // values.
        Bundle b = f.getArguments();

        b.putSerializable(ARG_EDIIT_FLAG, true);

        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FaceTemplateFragmentListener) {
            mListener = (FaceTemplateFragmentListener) context;
        } else {
            throw new IllegalStateException("Activity must implement listener " + FaceTemplateFragmentListener.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // Missing keys yield false, 0 and null respectively.
            isFemale = args.getBoolean(IS_FEMALE);
            photoNumber = args.getInt(PHOTO_NUMBER);
            maskType = (ARJMaskType) args.getSerializable(MASK_TYPE);
            mBodyMaskType = (ARJMaskBodyType) args.getSerializable(ARG_MASK_BODY_TYPE);
            mEditMode  = args.getBoolean(ARG_EDIIT_FLAG);
        }
    }

    /**
     * Returns the body type as resolved by onViewCreated and any later selection, which can differ
     * from the value passed to newInstance.
     */
    public ARJMaskBodyType getSelectedMaskBodyType() {
        return mBodyMaskType;
    }

    public FaceTemplateFragment() {
    }

    /**
     * Sets the mask and template drawables for the three face views only; body and none types
     * leave both images unchanged.
     */
    private void updateFacePhotoTemplate(ARJMaskBodyType maskBodyType){
        switch (maskBodyType){
            case ARJMaskBodyFront:
                break;
            case ARJMaskBodyBack:
                break;
            case ARJMaskFaceFront:
                maskPhoto.setImageResource(R.drawable.picture_mask_front);
                patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_front : R.drawable.picture_template_male_front);
                break;
            case ARJMaskFaceRight:
                maskPhoto.setImageResource(R.drawable.picture_mask_right);
                patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_right : R.drawable.picture_template_male_right);
                break;
            case ARJMaskFaceLeft:
                maskPhoto.setImageResource(R.drawable.picture_mask_left);
                patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_left : R.drawable.picture_template_male_left);
                break;
            case ARJMaskNone:
                break;
        }
    }

    /**
       * Handle updating overlay text on the screen
     */
    private void updateOverlayText(){
        // Edit mode shows one generic message whatever photoNumber is; otherwise 0, 1 and 2 count
        // down from three pictures to a final one, and any other number keeps the current text.
        if(mEditMode) {
            noneOverlayText.setText(R.string.you_can_take_a_picture_of_the_treated_area);
        } else{
            switch (photoNumber) {
                case 0:
                    noneOverlayText.setText(getString(R.string.you_can_take_3_pictures_of_the_treated_area));
                    break;
                case 1:
                    noneOverlayText.setText(getString(R.string.you_can_take_2_pictures_of_the_treated_area));
                    break;
                case 2:
                    noneOverlayText.setText(getString(R.string.you_can_take_a_final_picture_of_the_treated_area));
                    break;
            }
        }
    }

    private void updateTemplateImage(){
        // The template image shows for every body type except ARJMaskNone; the switches below may
        // hide it again or change its drawable.
        patientPhoto.setVisibility(mBodyMaskType != ARJMaskBodyType.ARJMaskNone ? View.VISIBLE : View.INVISIBLE);

        // ARJMaskTypeFaces skips updateOverlayText, because updateOverlayLayout has already made
        // that text invisible for this type.
        switch (maskType){
            case ARJMaskTypeNone:
                noneOverlayText.setVisibility(View.VISIBLE);
                updateOverlayText();
                break;
            case ARJMaskTypeBody:
                maskPhoto.setVisibility(View.INVISIBLE);
                updateOverlayText();

                // A face choice in a body flow removes the mask with GONE and crops the template
                // to fill the view; a body choice keeps the whole figure visible with
                // CENTER_INSIDE.
                switch (mBodyMaskType){
                    case ARJMaskNone:
                        patientPhoto.setVisibility(View.INVISIBLE);
                        break;
                    case ARJMaskBodyBack:
                        patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_body_back : R.drawable.picture_template_male_body_back);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        break;
                    case ARJMaskBodyFront:
                        patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_body_front : R.drawable.picture_template_male_body_front);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        break;
                    case ARJMaskFaceFront:
                    case ARJMaskFaceRight:
                    case ARJMaskFaceLeft:
                        maskPhoto.setVisibility(View.GONE);
                        updateFacePhotoTemplate(mBodyMaskType);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                }
                break;
            case ARJMaskTypeFaces:
                maskPhoto.setVisibility(View.VISIBLE);
                updateFacePhotoTemplate(mBodyMaskType);
                break;
            // Handled like ARJMaskTypeBody; the two types differ only in the list offered by
            // showSelectTemplateDialog.
            case ARJMaskTypeBodyAndFace:
                maskPhoto.setVisibility(View.INVISIBLE);
                updateOverlayText();

                switch (mBodyMaskType){
                    case ARJMaskNone:
                        patientPhoto.setVisibility(View.INVISIBLE);
                        break;
                    case ARJMaskBodyBack:
                        patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_body_back : R.drawable.picture_template_male_body_back);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        break;
                    case ARJMaskBodyFront:
                        patientPhoto.setImageResource(isFemale ? R.drawable.picture_template_female_body_front : R.drawable.picture_template_male_body_front);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        break;
                    case ARJMaskFaceFront:
                    case ARJMaskFaceRight:
                    case ARJMaskFaceLeft:
                        maskPhoto.setVisibility(View.GONE);
                        updateFacePhotoTemplate(mBodyMaskType);
                        patientPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                }
                break;
        }
    }

    private void updateOverlayLayout(){
        // A faces flow hides the overlay text and the skip button; every other mask type shows
        // both.
        if (maskType == ARJMaskType.ARJMaskTypeFaces) {
            noneOverlayText.setVisibility(View.INVISIBLE);
            btnSkip.setVisibility(View.GONE);
        } else {
            noneOverlayText.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // In an edit-mode faces flow, photoNumber 0 to 2 overrides any passed-in body type; for
        // example, photoNumber 1 yields ARJMaskFaceRight.
        if(mEditMode == true && maskType == ARJMaskType.ARJMaskTypeFaces){
            switch (photoNumber){
                case 0:
                    mBodyMaskType = ARJMaskBodyType.ARJMaskFaceFront;
                    break;
                case 1:
                    mBodyMaskType = ARJMaskBodyType.ARJMaskFaceRight;
                    break;
                case 2:
                    mBodyMaskType = ARJMaskBodyType.ARJMaskFaceLeft;
                    break;
            }
        }

        // Fills a null body type: a faces flow maps photoNumber 0, 1 and 2 to front, right and
        // left, and every other mask type gets ARJMaskNone; a faces flow with any other
        // photoNumber keeps null.
        if(mBodyMaskType == null) {
            switch (maskType) {
                case ARJMaskTypeNone:
                    mBodyMaskType = ARJMaskBodyType.ARJMaskNone;
                    break;
                case ARJMaskTypeFaces:
                    switch (photoNumber) {
                        case 0:
                            mBodyMaskType = ARJMaskBodyType.ARJMaskFaceFront;
                            break;
                        case 1:
                            mBodyMaskType = ARJMaskBodyType.ARJMaskFaceRight;
                            break;
                        case 2:
                            mBodyMaskType = ARJMaskBodyType.ARJMaskFaceLeft;
                            break;
                    }
                    break;
                default:
                    mBodyMaskType = ARJMaskBodyType.ARJMaskNone;
            }
        }

        // The body type must be resolved before these calls. Edit mode hides skip afterwards, so
        // it overrides what updateOverlayLayout set.
        updateOverlayLayout();
        updateTemplateImage();

        if(mEditMode == true){
            btnSkip.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_use_template).setOnClickListener(v -> {
            showSelectTemplateDialog();
        });

        view.findViewById(R.id.btn_take_picture).setOnClickListener(v -> {
            mListener.onTakePictureClick(FaceTemplateFragment.this);
        });

        view.findViewById(R.id.btn_photo_library).setOnClickListener(v -> {
            mListener.onPhotoLibraryClick(FaceTemplateFragment.this);
        });
    }

    /**
     * Handle open select template popup
     */
    private void showSelectTemplateDialog(){
        // Stays null for the none and faces flows, which apply the current body type at once
        // instead of offering a list.
        ARJMaskBodyType[] maskBodyType = null;
        switch (maskType){
            case ARJMaskTypeNone:
            case ARJMaskTypeFaces:
                break;
            case ARJMaskTypeBody:
                maskBodyType = new ARJMaskBodyType[]{
                        ARJMaskBodyType.ARJMaskBodyFront,
                        ARJMaskBodyType.ARJMaskBodyBack
                };
                break;
            case ARJMaskTypeBodyAndFace:
                maskBodyType = new ARJMaskBodyType[]{
                        ARJMaskBodyType.ARJMaskBodyFront,
                        ARJMaskBodyType.ARJMaskBodyBack,
                        ARJMaskBodyType.ARJMaskFaceFront,
                        ARJMaskBodyType.ARJMaskFaceRight,
                        ARJMaskBodyType.ARJMaskFaceLeft
                };
                break;
        }

        if(maskBodyType == null){
            handleSelectedMaskType(mBodyMaskType, false);
        } else {
            // open popover
            ARJMaskBodyType[] selectableTypes = maskBodyType;
            // The popover reports an index into selectableTypes; in a body-and-face flow, for
            // example, index 2 maps to ARJMaskFaceFront.
            SelectTemplatePopover popover = new SelectTemplatePopover(getContext(), selectableTypes, isFemale, (index) -> {
                handleSelectedMaskType(selectableTypes[index], true);
            });
            popover.showAtLocation(useTemplate);
        }
    }

    @OnClick(R.id.btn_skip)
    void onSkipButtonClick(View view){
        // Skip keeps the current body type and notifies the host at once, the same path a none or
        // faces flow takes through the use button.
        handleSelectedMaskType(mBodyMaskType, false);
    }

    /**
     * Set selected mask type to the application
     *
     * @param bodyType Selected mask type
     * @param useDelay Use delay for the transition
     */
    private void handleSelectedMaskType(ARJMaskBodyType bodyType, boolean useDelay){
        // update mask body
        mBodyMaskType = bodyType;

        // update UI
        updateTemplateImage();

        // The button stays disabled during the delay so that repeated taps cannot queue extra
        // notifications. The delayed task checks mListener and useTemplate for null because the
        // fragment may be detached, or its views unbound, before it runs.
        if(useDelay){
            // disable use template button
            useTemplate.setEnabled(false);

            // new Handler() binds to the Looper of the calling thread, here the main thread where
            // the click callbacks run.
            new Handler().postDelayed(() -> {
                // go to next template
                if(mListener != null){
                    mListener.onUseTemplateClick(FaceTemplateFragment.this);
                }
                // enable use template button
                if(useTemplate != null){
                    useTemplate.setEnabled(true);
                }
            }, DELAY_NEXT_TEMPLATE_MILLS);
        } else {
            mListener.onUseTemplateClick(FaceTemplateFragment.this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_face_template, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onViewCreated never ran; unbinding clears the bound views,
        // which is why the delayed task finds useTemplate null.
        if(unbinder != null ){
            unbinder.unbind();
        }
    }

    public interface FaceTemplateFragmentListener {
        void onPhotoLibraryClick(FaceTemplateFragment fragment);
        void onUseTemplateClick(FaceTemplateFragment fragment);
        void onTakePictureClick(FaceTemplateFragment fragment);
    }
}
