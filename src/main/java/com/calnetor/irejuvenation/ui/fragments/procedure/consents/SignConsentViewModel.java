/*
 * Holds the consent-signing state shared by the fragments of one parent: the patient consent list
 * from the repository, the set of selected consent ids and the position in the signing sequence.
 * It also keeps the signed consents collected so far and the review parameter that hands one
 * consent to the signing screen and its signed copy back. Callers first obtain consentListLiveData
 * and select ids, then call prepareConsentsForSign and step through the selection with
 * loadNextConsentForSign while hasConsentsToSign is true. Selection changes are published through
 * a LiveData of the id set, and onCleared or reset returns the model to its initial state.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consents;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignConsentViewModel extends ViewModel {

    public enum Mode {
        SIGN_CONSENTS_MODE,
        PREVIEW_SIGNED_CONSENTS_MODE
    }

    /**
     * Loaded lazily by consentListLiveData; getConsents and everything built on it need that call
     * first.
     */
    private LiveData<List<ARJConsent>> mConsentsLiveData;
    private MutableLiveData<List<ARJSignedConsent>> mSignedConsentsLiveData = new MutableLiveData<>();
    private MutableLiveData<Set<String>> mSelectionConsentStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Mode> mConsentsModeLiceData;
    private ARJBaseProcedureConsultation mProcedureConsultation;

    /**
     * The selection's source of truth, keyed by consent id; mSelectedConsents caches the matching
     * consents.
     */
    private Set<String> mSelectedConsentsSet = new HashSet<>();
    private List<ARJConsent> mSelectedConsents = new ArrayList<>();
    /**
     * Index into getConsentsForSign() of the consent being signed.
     */
    private int mCurrentSignConsentIndex = 0;
    ReviewParameter<ARJConsent, ARJSignedConsent> mReviewConsent;

    public SignConsentViewModel() {
        mConsentsModeLiceData = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Dropping the cached LiveData makes the next consentListLiveData call fetch it again from
        // the repository.
        mConsentsLiveData = null;
        mSignedConsentsLiveData.setValue(null);
        mSelectedConsentsSet.clear();
        mSelectedConsents = null;
        mCurrentSignConsentIndex = 0;
        mReviewConsent = null;
        mProcedureConsultation = null;
    }

    /**
     * With no procedure or consultation set, consents are treated as editable.
     */
    public boolean isProcedureReadonly() {
        if (mProcedureConsultation != null)
            return mProcedureConsultation.isReadonly();
        return false;
    }

    public void reset() {
        onCleared();
    }

    public void setProcedureConsultation(ARJBaseProcedureConsultation procedureConsultation) {
        this.mProcedureConsultation = procedureConsultation;
    }

    public List<ARJConsent> getSelectedConsents(boolean forceUpdate) {
        // The cache is rebuilt in the order of the consent list, not the order of selection: with
        // consents a, b, c and selected ids {c, a}, the result is [a, c].
        if (forceUpdate || Utils.isEmpty(mSelectedConsents)) {

            mSelectedConsents = new ArrayList<>();

            for (ARJConsent consent : getConsents()) {
                if (hasSelectedConsent(consent.getId()))
                    mSelectedConsents.add(consent);
            }
        }
        return mSelectedConsents;
    }

    /**
     * Restarts at the first of the consents selected now and clears the previous signed value
     * before setting the new initial consent. With no selection, initial becomes null.
     */
    public void prepareConsentsForSign() {
        mSelectedConsents = null;
        mCurrentSignConsentIndex = 0;
        if(mReviewConsent == null) {
            mReviewConsent = new ReviewParameter<>();
        }
        mReviewConsent.setValue(null);
        mReviewConsent.setInitial(getCurrentConsentForSign());
    }

    public void setReviewConsent(ReviewParameter<ARJConsent, ARJSignedConsent> reviewConsent) {
        this.mReviewConsent = reviewConsent;
    }

    public ReviewParameter<ARJConsent, ARJSignedConsent> getReviewConsent() {
        if(mReviewConsent == null) {
            mReviewConsent = new ReviewParameter<>();
        }
        return this.mReviewConsent;
    }

    public List<ARJConsent> getConsentsForSign() {
        return getSelectedConsents(false);
    }

    public int getTotalConsentsToSign() {
        return getConsentsForSign().size();
    }

    public int getCurrentSingConsentIndex() {
        return mCurrentSignConsentIndex;
    }

    public ARJConsent getCurrentConsentForSign() {
        // Returns null once the index reaches the number of selected consents, for example when
        // nothing is selected.
        if (mCurrentSignConsentIndex < getConsentsForSign().size())
            return getConsentsForSign().get(mCurrentSignConsentIndex);

        return null;
    }

    /**
     * Needs mReviewConsent to be set first, through prepareConsentsForSign, setReviewConsent or
     * getReviewConsent.
     */
    public void loadNextConsentForSign() {
        if (hasConsentsToSign()){
            mCurrentSignConsentIndex++;
            // Clearing the value before setting the new initial consent keeps the previous
            // signature from being paired with the next consent.
            mReviewConsent.setValue(null);
            mReviewConsent.setInitial(getCurrentConsentForSign());
        }
    }

    public boolean hasConsentsToSign() {
        // True only while a consent follows the current one: with three selected, index 0 and 1
        // give true and index 2 gives false, so loadNextConsentForSign stops at the last consent.
        return mCurrentSignConsentIndex + 1 < getConsentsForSign().size();
    }

    public boolean hasSelectedConsent(String id) {
        return mSelectedConsentsSet.contains(id);
    }

    public void selectConsent(String id) {
        // Set.add and remove report whether the set changed, so observers are notified only on a
        // real change; toggleSelection, by contrast, always notifies.
        if(mSelectedConsentsSet.add(id)) {
            notifySelectionUpdate();
        }
    }

    public void deselectConsent(String id) {
        if(mSelectedConsentsSet.remove(id)) {
            notifySelectionUpdate();
        }
    }

    public void selectAllConsents() {
        // With no consents the set is still cleared, but no update is published.
        mSelectedConsentsSet.clear();
        List<ARJConsent> consents = getConsents();
        if (!Utils.isEmpty(consents)) {
            for (ARJConsent consent : consents)
                mSelectedConsentsSet.add(consent.getId());
            notifySelectionUpdate();
        }
    }

    public void deselectAllConsents() {
        boolean hasSelection = mSelectedConsentsSet.size() > 0;
        if (hasSelection) {
            mSelectedConsentsSet.clear();
            notifySelectionUpdate();
        }
    }

    public void toggleSelection(String id) {
        if (mSelectedConsentsSet.contains(id)) {
            mSelectedConsentsSet.remove(id);
        } else {
            mSelectedConsentsSet.add(id);
        }
        notifySelectionUpdate();
    }

    private void notifySelectionUpdate() {
        // Publishes the same set instance each time, so observers see later changes to it even
        // before the next notification; LiveData.setValue must be called on the main thread.
        mSelectionConsentStateLiveData.setValue(mSelectedConsentsSet);
    }

    public void clearSignedConsents() {
        mSignedConsentsLiveData.setValue(null);
    }

    public MutableLiveData<List<ARJSignedConsent>> signedConsentsLiveData() {
        return mSignedConsentsLiveData;
    }

    /**
     * Null input is ignored. Only the first add publishes a new list; later adds append to that
     * list in place without another setValue.
     */
    public void addSignedConsent(ARJSignedConsent signedConsent) {
        if (signedConsent != null) {
            List<ARJSignedConsent> consents = mSignedConsentsLiveData.getValue();
            if (consents == null) {
                consents = new ArrayList<>();
                mSignedConsentsLiveData.setValue(consents);
            }
            consents.add(signedConsent);
        }
    }

    public List<ARJConsent> getConsents() {
        return mConsentsLiveData.getValue();
    }

    public boolean isSignConsentsMode() {
        // getMode checks only for null, so an empty non-null list counts as preview mode there.
        return Utils.isEmpty(mSignedConsentsLiveData.getValue());
    }

    public Mode getMode() {
        if (mSignedConsentsLiveData.getValue() != null)
            return Mode.PREVIEW_SIGNED_CONSENTS_MODE;
        return Mode.SIGN_CONSENTS_MODE;
    }

    public LiveData<List<ARJConsent>> consentListLiveData() {
        if (mConsentsLiveData == null)
            mConsentsLiveData = ConsentsRepository.getInstance().getPatientConsents();
        return mConsentsLiveData;
    }

    public LiveData<Set<String>> selectionConsentLiveData() {
        return mSelectionConsentStateLiveData;
    }

}
