/*
 * Keeps the id of the consultation being edited and loads that consultation from the repository as
 * LiveData only when it is first asked for. Changing the id discards the cached LiveData, so the
 * next getConsultationLiveData call loads again. getModelConsultation only reads a value that is
 * already loaded and returns null before any load.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;

public class ConsultationEditModel extends ViewModel {

    private String mConsultationId;
    private LiveData<ARJConsultation> mConsultationLiveData;

    public String getConsultationId() {
        return mConsultationId;
    }

    public void setConsultationId(String mConsultationId) {
        // TextUtils.equals treats two nulls as equal, so setting the same id again keeps the data
        // that is already loaded.
        if (!TextUtils.equals(this.mConsultationId, mConsultationId)) {
            this.mConsultationId = mConsultationId;
            this.mConsultationLiveData = null;
        }
    }

    public LiveData<ARJConsultation> getConsultationLiveData() {
        if (mConsultationLiveData == null) {
            mConsultationLiveData = ConsultationRepository.getInstance().loadConsultation(mConsultationId);
        }
        return mConsultationLiveData;
    }

    public ARJConsultation getModelConsultation() {
        if (mConsultationLiveData != null) {
            return mConsultationLiveData.getValue();
        }
        return null;
    }
}
