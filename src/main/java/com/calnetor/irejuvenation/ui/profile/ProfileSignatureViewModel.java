package com.calnetor.irejuvenation.ui.profile;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.fragments.procedure.signature.SignatureViewModel;

public class ProfileSignatureViewModel extends SignatureViewModel {

    @Override
    public void onSign(Bitmap bitmap) {

    }

    /**
     * Fetched once per view model and shared by every fragment that uses the same scope.
     */
    LiveData<ARJProfile> mPatientLiveData = null;

    public LiveData<ARJProfile> getPatientLiveData() {
        if (mPatientLiveData == null) {
            // Only the first call reaches the repository. Later calls return the same LiveData.
            mPatientLiveData = ProfileRepository.getInstance().getCurrentProfileLiveData();
        }

        return mPatientLiveData;
    }


    /**
     * Expects getPatientLiveData to have run first, since mPatientLiveData is null until then. The
     * value is null until the profile is loaded.
     */
    public ARJProfile getProfile() {
        return mPatientLiveData.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mPatientLiveData = null;
    }
}
