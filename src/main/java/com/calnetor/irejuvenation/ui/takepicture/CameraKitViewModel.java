/*
 * Holds progress visibility as LiveData. Main-thread callers use setValue; other threads use
 * postValue, since setValue must be called on the main thread.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.utils.APPExecutors;

public class CameraKitViewModel extends ViewModel {
    MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();

    public void showProgress() {
        setProgressVisible(true);
    }

    public void dismissProgress() {
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        if (APPExecutors.isMainThread()) {
            progressLiveData.setValue(visible);
        } else {
            progressLiveData.postValue(visible);
        }
    }
}
