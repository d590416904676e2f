/*
 * Shows a camera preview inside a fragment and writes a captured JPEG to a path the caller
 * chooses. The camera starts in onResume. On pause it is stopped on a background executor, and a
 * lock plus a resumed flag keep a late stop from undoing a newer start. Progress visibility goes
 * through an activity-scoped view model, observed only between onStart and onStop. takePhoto keeps
 * the path and callback in fields, captures on the background executor, writes the file in the
 * capture callback and reports the result on the main thread.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.OrientedCameraView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraKitFragment extends Fragment {
    private static final String TAG = "camera_kit_fragment";

    protected OrientedCameraView cameraView;
    /**
     * Guards mCameraResumed and the background stop decision, so onResume and the queued stop task
     * never interleave.
     */
    private final Object mCameraLock = new Object();
    private boolean mCameraResumed;
    FrameLayout cameraContainer;
    ProgressDialog mProgress;

    CameraKitViewModel cameraKitViewModel;

    /**
     * These belong to the capture in flight. A second takePhoto before the first capture finishes
     * overwrites both, so the earlier capture is written to the newer path.
     */
    String mPictureOutFilePath;
    TakePhotoCallback mTakePhotoCallback;

    public interface TakePhotoCallback {
        void onPictureTaken(String takenPhotoFileUri);
        void onPictureTakeError(Throwable error);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kit_camera, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scoped to the activity, not the fragment, so every fragment of that activity that asks
        // for this class gets the same instance and progress state.
        cameraKitViewModel = ViewModelProviders.of(getActivity()).get(CameraKitViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView = view.findViewById(R.id.camera);
        cameraContainer = view.findViewById(R.id.cameraContainer);
        progressView = view.findViewById(R.id.progress);
    }

    View progressView;
    private void registerObservers() {
        // The fragment is the owner, and a null value counts as hidden. Observing from onStart
        // until onStop keeps updates to progressView within the started period.
        cameraKitViewModel.progressLiveData.observe(this, progressVisible -> {
            boolean isVisible = progressVisible != null && progressVisible;
            progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        });
    }

    private void unregisterObservers() {
        cameraKitViewModel.progressLiveData.removeObservers(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerObservers();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag before start, under the lock, lets a stop already queued by stopCamera
        // see the resume and skip stopping.
        synchronized (mCameraLock) {
            mCameraResumed = true;
            cameraView.start();
        }
    }

    /**
     * Copies cameraView before queuing, so the task stops the view that was current at pause time.
     * The stop itself runs off the main thread.
     */
    private void stopCamera() {
        OrientedCameraView camera = cameraView;
        synchronized (mCameraLock) {
            mCameraResumed = false;
        }
        APPExecutors.mBackgroundExecutor.execute(() -> {
            synchronized (mCameraLock) {
                // A resume that already restarted this view wins over the pending stop.
                if (!mCameraResumed || cameraView != camera)
                    camera.stop();
            }
        });
    }

    @Override
    public void onPause() {
        stopCamera();
        super.onPause();
    }

    private void showProgress() {
        cameraKitViewModel.showProgress();
    }
    private void dismissProgress() {
        cameraKitViewModel.dismissProgress();
    }

    public void takePhoto(String pictureOutFilePath, TakePhotoCallback callback) {
        mPictureOutFilePath = pictureOutFilePath;
        mTakePhotoCallback = callback;

        // Shown on the calling thread. It is dismissed only inside the main-thread runnables
        // posted after the write succeeds or fails.
        showProgress();
        APPExecutors.mBackgroundExecutor.execute(() -> {
            // The capture result arrives here. The output path is read from the field at this
            // moment, not from the method argument.
            cameraView.captureImage(capturedImage -> {

                if (mPictureOutFilePath == null) {
                    ARJLogger.logd("out picture file path is null!");
                    return;
                }

                File pictureFile = new File(mPictureOutFilePath);

                // A failed mkdirs is only logged. Opening the stream in a missing directory then
                // throws FileNotFoundException, which the first catch handles.
                if (!pictureFile.getParentFile().exists()) {
                    boolean success = pictureFile.getParentFile().mkdirs();
                    ARJLogger.logd("create out dir: " + pictureFile.getParentFile().getPath() + " success:" + success);
                }

                Exception error = null;

                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    // The inner finally closes the stream even when write throws, and that
                    // IOException still reaches the catches below.
                    try {
                        fos.write(capturedImage.getJpeg());
                    } finally {
                        fos.close();
                    }

                    ARJLogger.logd("File was saved to: " + pictureFile.getAbsolutePath());
                    // Copied so the posted runnable reports to this capture's callback. It clears
                    // the field afterwards only if no newer takePhoto has replaced it.
                    TakePhotoCallback takenCallback = mTakePhotoCallback;
                    if (takenCallback != null)
                        APPExecutors.mainHandler.post(() -> {
                            dismissProgress();
                            takenCallback.onPictureTaken(Uri.fromFile(pictureFile).toString());
                            if (mTakePhotoCallback == takenCallback)
                                mTakePhotoCallback = null;
                        });

                    // The path is cleared before the posted callback runs. The outer finally still
                    // executes after this return, but error is null, so no error is reported.
                    mPictureOutFilePath = null;
                    return;
                } catch (FileNotFoundException e) {
                    error = e;
                    Log.d(TAG, "File not found: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    error = e;
                    Log.d(TAG, "Error accessing file: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // FileNotFoundException is caught before IOException because it is a subclass.
                    // Either way, error is set and, when a callback is registered, a main-thread
                    // error report is posted.
                    if (error != null && mTakePhotoCallback != null) {
                        Exception e = error;
                        APPExecutors.mainHandler.post(() -> {
                            dismissProgress();
                            mTakePhotoCallback.onPictureTakeError(e);
                        });
                    }
                }
            });
        });
    }

    private void savePhoto(CameraKitImage capturedImage) {
        if (mPictureOutFilePath == null) {
            ARJLogger.logd("out picture file path is null!");
            return;
        }

        File pictureFile = new File(mPictureOutFilePath);

        if (!pictureFile.getParentFile().exists()) {
            boolean success = pictureFile.getParentFile().mkdirs();
            ARJLogger.logd("create out dir: " + pictureFile.getParentFile().getPath() + " success:" + success);
        }

        Exception error = null;
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(capturedImage.getJpeg());
            fos.close();

            ARJLogger.logd("File was saved to: " + pictureFile.getAbsolutePath());
            if (mTakePhotoCallback != null)
                mTakePhotoCallback.onPictureTaken(Uri.fromFile(pictureFile).toString());

            mTakePhotoCallback = null;
            mPictureOutFilePath = null;
            return;
        } catch (FileNotFoundException e) {
            error = e;
            Log.d(TAG, "File not found: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            error = e;
            Log.d(TAG, "Error accessing file: " + error.getMessage());
            error.printStackTrace();
        } finally {
            if (error != null && mTakePhotoCallback != null) {
                mTakePhotoCallback.onPictureTakeError(error);
            }
        }
    }
}
