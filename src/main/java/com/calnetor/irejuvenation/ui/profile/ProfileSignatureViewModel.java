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
    LiveData<ARJProfile> mProfileLiveData = null;

    public LiveData<ARJProfile> getProfileLiveData() {
        if (mProfileLiveData == null) {
            // Only the first call reaches the repository. Later calls return the same LiveData.
            mProfileLiveData = ProfileRepository.getInstance().getCurrentProfileLiveData();
        }

        return mProfileLiveData;
    }


    /**
     * Expects getProfileLiveData to have run first, since mProfileLiveData is null until then. The
     * value is null until the profile is loaded.
     */
    public ARJProfile getProfile() {
        return mProfileLiveData.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mProfileLiveData = null;
    }
}
