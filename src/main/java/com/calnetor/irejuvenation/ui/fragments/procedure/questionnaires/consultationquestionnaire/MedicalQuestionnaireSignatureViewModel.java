/*
 * Extends the shared signature model with a LiveData that receives each bitmap reported through
 * onSign, including null after a signature is deleted.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.ui.fragments.procedure.signature.SignatureViewModel;

import org.json.JSONArray;

public class MedicalQuestionnaireSignatureViewModel extends SignatureViewModel {

    MutableLiveData<Bitmap> signatureData = new MutableLiveData<>();
    JSONArray medicalConsultationData;
    /**
     * setValue requires the main thread, which is where SignatureFragment's button handlers call
     * it.
     */
    @Override
    public void onSign(Bitmap bitmap) {
        // post signature from fragment
        signatureData.setValue(bitmap);
    }
}
