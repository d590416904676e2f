/*
 * Holds the current signature as LiveData shared by a signature screen and its parent, and leaves
 * onSign as a hook that subclasses implement for the raw bitmap.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.signature;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class SignatureViewModel extends ViewModel {
    MutableLiveData<Signature> mSignLiveData = new MutableLiveData<>();


    /**
     * postValue may be called from any thread; the value arrives later on the main thread, and
     * when several posts come quickly only the last may be delivered.
     */
    void postSignature(Signature signature) {
        mSignLiveData.postValue(signature);
    }

    public LiveData<Signature> getSignLiveData() {
        return this.mSignLiveData;
    }

    public void setSignBitmap(Bitmap signature) {
        if (signature != null) {
            postSignature(new Signature(signature));
        } else {
            postSignature(null);
        }
    }

    public abstract void onSign(Bitmap signature);
}
