/*
 * Decides on a background thread whether another patient may be created, then routes the outcome
 * to the UI. canCreateNewPatient counts the existing patients plus the new one. Up to five pass
 * without any cloud check; beyond that the account needs cloud access and cloud rights of at least
 * 10. If the rights fall short, it calls the network credentials check once and reads the rights
 * again. checkIfCanAddNewPatientAndHandleAction runs optional hooks around that check, observes
 * the posted result on the given activity, and either runs the allowed action or opens a
 * subscription screen.
 */
package com.calnetor.irejuvenation;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.accounting.AccountSubscriptionDialog;
import com.calnetor.irejuvenation.ui.accounting.AccountSubscriptionFragment;
import com.calnetor.irejuvenation.utils.APPExecutors;

public class MemberSubscriptionManager {

    private static final int MAX_FREE_ALLOWED_PATIENTS_COUNT = 5;

    /**
     * Returns at once with an empty LiveData; the answer arrives later through postValue from the
     * background executor, so observers receive it on the main thread.
     */
    public LiveData<SubscriptionCheckingResult> canCreateNewPatient() {
        MutableLiveData<SubscriptionCheckingResult> data = new MutableLiveData<>();
        APPExecutors.mBackgroundExecutor.execute(() -> {
            // The +1 counts the patient about to be created: with 4 stored patients the total is 5
            // and creation is permitted, with 5 stored the total is 6 and the cloud path is taken.
            int totalPatientsCount =
                    PatientRepository.getInstance().totalPatientCount() + 1;
            if (totalPatientsCount <= MAX_FREE_ALLOWED_PATIENTS_COUNT) {
                data.postValue(SubscriptionCheckingResult.Permit);
            } else {
                ARJAccount account = ARJAccount.getInstance();
                // Without cloud access the check stops here, before any rights or network lookup.
                if (!account.isCloudAccess()) {
                    data.postValue(SubscriptionCheckingResult.NotPermitByNotLinkedToCloudReason);
                    return;
                }
                if (checkUserRightToCreateNewPatient(account.getCloudRights())) {
                    data.postValue(SubscriptionCheckingResult.Permit);
                } else {
                    if (account.isCloudAccess()) {
                        // 255 signals a failed credentials check
                        int connectionResult =
                                ARJNetworkManagerV3.checkCredentials();
                        if (connectionResult != 255) {
                            // Reads the rights from the ARJAccount singleton again instead of
                            // reusing the value tested a few lines above.
                            if (checkUserRightToCreateNewPatient(ARJAccount.getInstance().getCloudRights())) {
                                data.postValue(SubscriptionCheckingResult.Permit);
                            } else {
                                data.postValue(SubscriptionCheckingResult.NotPermitBySubscriptionReason);
                            }
                        } else {
                            data.postValue(SubscriptionCheckingResult.CheckError);
                        }
                    } else {
                        data.postValue(SubscriptionCheckingResult.NotPermitByNotLinkedToCloudReason);
                    }
                }
            }
        });
        return data;
    }

    /**
     * Creates a new instance on every call; the class keeps no fields, so separate instances
     * behave the same.
     */
    public static MemberSubscriptionManager getInstance() {
        return new MemberSubscriptionManager();
    }

    /**
     * beforeCheckRunnable runs synchronously before the check starts, and afterCheckRunnable runs
     * inside the observer once a result arrives. runnableIfAllowed is called without a null test,
     * so callers must pass one. The observer is bound to the activity's lifecycle.
     */
    public void checkIfCanAddNewPatientAndHandleAction(final FragmentActivity activity, final Runnable beforeCheckRunnable, Runnable afterCheckRunnable, Runnable runnableIfAllowed) {
        if (beforeCheckRunnable != null) {
            beforeCheckRunnable.run();
        }
        canCreateNewPatient().observe(activity, subscriptionCheckingResult -> {
            if (afterCheckRunnable != null) {
                afterCheckRunnable.run();
            }
            if (subscriptionCheckingResult != null && subscriptionCheckingResult.isPermit()) {
                runnableIfAllowed.run();
            } else {
                // A denial inside MainActivity pushes a fragment that receives the specific
                // reason; any other activity gets a generic dialog that is not told the reason.
                if (activity instanceof MainActivity) {
                    MainActivity mainActivityInstance = (MainActivity) activity;
                    mainActivityInstance.pushFragment(AccountSubscriptionFragment.newInstance(subscriptionCheckingResult));
                } else {
                    AccountSubscriptionDialog.newInstance().show(activity.getSupportFragmentManager(),"AccountSubscriptionDialog");
                }
            }
        });
    }

    /**
     * Rights are compared against a fixed threshold: 9 is refused, 10 or more is allowed.
     */
    boolean checkUserRightToCreateNewPatient(int cloudRights) {
        return cloudRights >= 10;
    }

    public enum SubscriptionCheckingResult {
        Permit,
        NotPermitBySubscriptionReason,
        NotPermitByNotLinkedToCloudReason,
        CheckError;


        public boolean isPermit() {
            return this == Permit;
        }
    }


}
