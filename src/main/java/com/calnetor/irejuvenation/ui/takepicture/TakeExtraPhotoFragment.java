/*
 * A camera screen that saves each shot into an output folder passed in the arguments and hands the
 * saved file's URI to its activity. It nests the base fragment's camera layout inside its own
 * layout, whose close, shutter, camera-switch and flash buttons are bound through ButterKnife. The
 * host activity must implement the listener interface. It is also cast to TakePictureActivity,
 * whose toolbar is switched off while this view exists and back on when the view is destroyed.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.wonderkiln.camerakit.CameraKit;

import java.io.File;

public class TakeExtraPhotoFragment extends CameraKitFragment {

    public interface TakeExtraPhotoFragmentNewListener {
        void onExtraPhotoTaken(@NonNull TakeExtraPhotoFragment fragment, String takenPhotoFileUri);
    }

    public static final String ARGS_OUTPUT_FOLDER = "args_output_folder";
    Unbinder mUnbinder;
    private ImageButton rotateButton;
    private ImageButton flashButton;
    TakeExtraPhotoFragmentNewListener mListener;

    String mOutDir;

    /**
     * The folder travels in the fragment arguments, so it is available again when the fragment is
     * recreated. onCreate copies it into mOutDir.
     */
    public static TakeExtraPhotoFragment createInstance(String outputFolder) {
        TakeExtraPhotoFragment fragment = new TakeExtraPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_OUTPUT_FOLDER, outputFolder);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mOutDir = args.getString(ARGS_OUTPUT_FOLDER);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the activity lacks the listener, instead of at the first
        // photo.
        if (context instanceof TakeExtraPhotoFragmentNewListener) {
            mListener = (TakeExtraPhotoFragmentNewListener) context;
        } else {
            throw new IllegalStateException(("Caller activity must implement interface " + TakeExtraPhotoFragmentNewListener.class));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout is inflated without attaching and then added to cameraHolder. The base
        // onViewCreated therefore still finds the camera, container and progress views in the
        // combined tree.
        View cameraView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_take_extra_photo, container, false);
        ViewGroup cameraHolder = view.findViewById(R.id.cameraHolder);
        cameraHolder.addView(cameraView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done after super so the base lookups have run. The rotate and flash buttons are also
        // fetched by id, so their icons can be changed later.
        mUnbinder = ButterKnife.bind(this, view);

        rotateButton = view.findViewById(R.id.btn_toggle_camera);
        flashButton = view.findViewById(R.id.btn_flash);

        // Precondition: the host must be a TakePictureActivity, or this cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((TakePictureActivity) getActivity()).controlToolbar(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            ((TakePictureActivity) getActivity()).controlToolbar(true);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.btn_close)
    void close(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.btn_take_photo)
    void takePhoto() {
        // A new file named by the current second inside mOutDir, or null when that folder cannot
        // be created.
        File outFile = FileNameUtils.getOutputMediaFile(mOutDir, FileNameUtils.MEDIA_TYPE_IMAGE);
        if (outFile == null) {
            DialogUtils.showError(getContext(), "Can't take photo ");
            return;
        }
        String outFilePath = outFile.getAbsolutePath();

        // Captured now, so the result goes to the activity that was attached at the time of the
        // shot, even if onDetach clears mListener before the capture completes.
        TakeExtraPhotoFragmentNewListener activityListener = mListener;
        this.takePhoto(outFilePath, new CameraKitFragment.TakePhotoCallback() {
            @Override
            public void onPictureTaken(String takenPhotoFileUri) {
                if (activityListener != null) {
                    activityListener.onExtraPhotoTaken(TakeExtraPhotoFragment.this, takenPhotoFileUri);
                }
            }

            @Override
            public void onPictureTakeError(Throwable error) {
                // With a message such as "disk full", the dialog text becomes "Can't take photo
                // (disk full)". A null error leaves only the base text.
                String errorMsg = "";
                if (error != null)
                    errorMsg = "(" + error.getMessage() + ")";
                DialogUtils.showError(getContext(), "Can't take photo " + errorMsg);
            }
        });
    }

    @OnClick(R.id.btn_toggle_camera)
    void toggleCameraClick(View view) {
        // Each branch sets the icon of the facing that was not just selected.
        if (cameraView.isFacingFront()) {
            cameraView.setFacing(CameraKit.Constants.FACING_BACK);
            rotateButton.setImageResource(R.drawable.ic_camera_front_black_24dp);
        } else {
            cameraView.setFacing(CameraKit.Constants.FACING_FRONT);
            rotateButton.setImageResource(R.drawable.ic_camera_rear_black_24dp);
        }
    }

    @OnClick(R.id.btn_flash)
    void flash(View view) {
        // Only FLASH_OFF switches to on. Every other flash mode switches to off.
        if (cameraView.getFlash() == CameraKit.Constants.FLASH_OFF) {
            cameraView.setFlash(CameraKit.Constants.FLASH_ON);
            flashButton.setImageResource(R.drawable.ic_flash_on_black_24dp);
        } else {
            cameraView.setFlash(CameraKit.Constants.FLASH_OFF);
            flashButton.setImageResource(R.drawable.ic_flash_off_black_24dp);
        }
    }
}
