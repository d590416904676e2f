/*
 * Shows the camera preview from CameraKitFragment inside this fragment's own layout, optionally
 * overlaid with a face-outline mask. The mask is picked by the photo number given to newInstance
 * and sized to a 3:4 box once the view has been laid out. The capture button asks the superclass
 * to write a photo to a new output file. A landscape result is turned upright by rotating it 90
 * degrees and rewriting the same file, then the file Uri goes to the host. The host activity must
 * implement TakeFacePhotoFragmentListener, which onAttach enforces, and it also receives
 * template-button taps.
 */
package com.calnetor.irejuvenation.ui.takepicture.facepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.ui.takepicture.CameraKitFragment;
import com.calnetor.irejuvenation.ui.takepicture.FaceOrientation;
import com.calnetor.irejuvenation.ui.takepicture.FileNameUtils;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.DialogUtils;

import java.io.File;

public class TakeFacePhotoFragment extends CameraKitFragment {

    /**
     * Argument keys written by newInstance; onCreate reads the photo number and mask flag back
     * under the same keys.
     */
    private static final String PHOTO_NUMBER = "photo_number";
    private static final String EXTRA_PORTRAIT_MODE = "EXTRA_PORTRAIT_MODE";
    private static final String EXTRA_SHOW_MASK = "extra_show_mask";

    private TakeFacePhotoFragmentListener mListener;

    private FaceOrientation mFaceOrientation = FaceOrientation.FACE_ORIENTATION_LEFT;

    /**
     * Starts as true, so the mask shows when the fragment has no arguments.
     */
    private boolean showMask = true;
    /**
     * Selects the mask drawable: 0 front, 1 right, 2 left; any other value sets no image in
     * onViewCreated.
     */
    private int photoNumber;
    private ImageView mask;

    /**
     * Settings travel in the arguments Bundle, which survives the system recreating the fragment,
     * so onCreate can always recover them.
     */
    public static TakeFacePhotoFragment newInstance(int photoNumber, boolean portraitMode, boolean showMask) {
        Bundle arguments = new Bundle();
        arguments.putInt(PHOTO_NUMBER, photoNumber);
        arguments.putBoolean(EXTRA_PORTRAIT_MODE, portraitMode);
        arguments.putBoolean(EXTRA_SHOW_MASK, showMask);
        TakeFacePhotoFragment fragment = new TakeFacePhotoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing at attach time lets the template button and handleOnImageTaken call the listener
        // without checking for null first.
        if (context instanceof TakeFacePhotoFragmentListener) {
            mListener = (TakeFacePhotoFragmentListener) context;
        } else {
            throw new IllegalStateException("context must implement interface: " + TakeFacePhotoFragmentListener.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            photoNumber = arguments.getInt(PHOTO_NUMBER);
            showMask = arguments.getBoolean(EXTRA_SHOW_MASK, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the camera preview, which is added into this layout's container so
        // the mask and buttons from fragment_face_take_photo sit with it.
        View cameraLayout = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_face_take_photo, container, false);
        ViewGroup containerLayout = view.findViewById(R.id.container);
        containerLayout.addView(cameraLayout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mask = view.findViewById(R.id.mask);
        if(showMask) {
            mask.setVisibility(View.VISIBLE);
            switch (photoNumber) {
                case 0:
                    mask.setImageResource(R.drawable.picture_mask_front);
                    break;
                case 1:
                    mask.setImageResource(R.drawable.picture_mask_right);
                    break;
                case 2:
                    mask.setImageResource(R.drawable.picture_mask_left);
                    break;
            }
            // Measured sizes exist only after layout, so the mask is resized in a global layout
            // callback.
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        // Unregistering makes the resize run once instead of on every later layout
                        // pass; removeOnGlobalLayoutListener exists only from API 16.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    float previewWidth = view.getMeasuredWidth();
                    float previewHeight = view.getMeasuredHeight();

                    // Only a portrait view is adjusted; in landscape the mask keeps its layout
                    // params. The box is the largest 3:4 (width:height) area that fits. For
                    // 1080x1920 the ratio is 0.5625 < 0.75, so height becomes 1080 / 0.75 = 1440
                    // and width stays 1080. For 1200x1500 the ratio is 0.8, so width becomes 1500
                    // * 0.75 = 1125 and height stays 1500.
                    if(previewHeight > previewWidth) {
                        int width = (int) previewWidth;
                        int height = (int) previewHeight;
                        double aspectRatio = 3 / 4d;
                        float actualAspectRatio = previewWidth / previewHeight;

                        if (actualAspectRatio >= aspectRatio) {
                            width = (int) (previewHeight * aspectRatio);
                        } else {
                            height = (int) (previewWidth / aspectRatio);
                        }
                        ViewGroup.LayoutParams layoutParams = mask.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        mask.setLayoutParams(layoutParams);
                    }
                }
            });
        } else {
            mask.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_take_photo).setOnClickListener((v) -> {
            // A null file means no output location could be made, so no capture is started.
            final File file =FileNameUtils.getOutputMediaFile(1);
            if (file == null) {
                DialogUtils.showError(getContext(), "Can't take photo ");
                return;
            }
            takePhoto(file.getAbsolutePath(), new TakePhotoCallback() {
                        @Override
                        public void onPictureTaken(String filePath) {
                            // The callback gives a plain path; handleOnImageTaken gets it back
                            // from the Uri with getPath.
                            Uri uri = Uri.parse(filePath);
                            handleOnImageTaken(uri);
                        }

                        @Override
                        public void onPictureTakeError(Throwable throwable) {
                            // Adds the cause's message in parentheses only when a throwable is
                            // supplied.
                            String message = throwable != null ? "(" + throwable.getMessage() + ")" : "";
                            DialogUtils.showError(getContext(), "Can't take photo " + message);
                        }
                    });
        });
        view.findViewById(R.id.btn_template).setOnClickListener((v) -> {
            mListener.onTemplateClick(this);
        });
        cameraView.enableDisplayOrientationDetector(false);
    }

    /**
     * Decodes only the bounds first, so pixels are loaded just for a landscape image (width >
     * height). That image is rotated and saved over the same path, so 4000x3000 becomes 3000x4000.
     * The listener gets the Uri whichever branch ran, even when decoding or saving failed.
     */
    void handleOnImageTaken(Uri uri) {
        String imageUriPath = uri.getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUriPath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // BitmapFactory reports -1 dimensions when the file can't be decoded as an image.
        if (imageWidth != -1) {
            ARJLogger.logd("Image dimensions is: " + imageWidth + "x" + imageHeight);
            boolean rotateImage = imageWidth > imageHeight;
            if (rotateImage) {
                ARJLogger.logd("Rotate image");
                Bitmap bitmap = BitmapFactory.decodeFile(imageUriPath);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // Using the full width and height keeps the whole image; the true flag asks
                    // for filtering while rotating.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
                    ARJLogger.logd("new image dimensions: " + rotatedBitmap.getWidth() + "x" + rotatedBitmap.getHeight());
                    boolean success = FileManager.saveImage(imageUriPath, rotatedBitmap);
                    ARJLogger.logd("save image in file result: " + success);
                } else {
                    ARJLogger.logd("can't load image: " + imageUriPath);
                }
            }
        } else {
            ARJLogger.logd("can't decode image: " + imageUriPath);
        }

        mListener.onPictureTaken(this, uri);
    }

    public interface TakeFacePhotoFragmentListener {
        void onTemplateClick(TakeFacePhotoFragment fragment);

        void onPictureTaken(TakeFacePhotoFragment fragment, Uri uri);
    }
}
