/*
 * Shows a cloud login dialog and carries out the login. show() inflates the layout, binds the
 * views and creates an AlertDialog, so it must be called before anything else. Pressing the login
 * button runs loginAction. That method looks up the cloud address for the username, then
 * checkUserCredentials verifies the SHA-512 password hash on a background thread and posts the
 * result code back to the main thread. There the code is turned into a status label and a
 * cloud-access flag; a success saves the account, schedules a sync and closes the dialog. Closing
 * the dialog clears the held references, unbinds the views and then notifies the caller's
 * listener.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3;
import com.calnetor.irejuvenation.cloud.syncv3.SyncManager;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.ui.fragments.DASProgressDialog;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJCryptoUtils;
import com.calnetor.irejuvenation.utils.ConnectivityUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.net.SocketTimeoutException;

public class AccountLoginDialog {

    /**
     * These four views are assigned by ButterKnife in show() and set back to null by unbind in
     * onDismiss.
     */
    @BindView(R.id.email_edit_text)
    TextView mLoginTextView;
    @BindView(R.id.password_edit_text)
    TextView mPasswordTextView;
    @BindView(R.id.btn_error_learn_more)
    TextView mLearnMoreButton;
    @BindView(R.id.error_text_view)
    TextView mStatusTextView;

    /**
     * Non-null only while a progress dialog is showing, so repeated login taps never stack a
     * second spinner.
     */
    DASProgressDialog mProgressDialog;
    private AppCompatActivity mHolderActivity;
    private AlertDialog mAlertDialog;
    private Unbinder mUnbinder;
    private View mContentView;

    /**
     * Set only when the credential check returns 1; callers read it through isNewDevice() once the
     * dismiss listener fires.
     */
    boolean isNewDevice = false;

    /**
     * Only constructs the object; no view or dialog exists until show() is called.
     */
    public static AccountLoginDialog newInstance() {
        AccountLoginDialog fragment = new AccountLoginDialog();
        return fragment;
    }

    void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new DASProgressDialog();
            mProgressDialog.show(mHolderActivity.getSupportFragmentManager(), "TTT");
        }
    }

    void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The host activity doubles as the context; it becomes null after dismissal, so this and
     * getString work only while the dialog is open.
     */
    Context getContext() {
        return mHolderActivity;
    }

    String getString(int resource_id) {
        return getContext().getString(resource_id);
    }

    private void loginAction() {
        Utils.closeKeyboard(mContentView);
        String username = mLoginTextView.getText().toString();
        // The raw password is never sent; only its SHA-512 hash goes on to the credential check.
        String hash_code = ARJCryptoUtils.createSHA512(mPasswordTextView.getText().toString());
        showProgress();
        // The observer is tied to the host activity's lifecycle. A null result is ignored and
        // leaves the progress dialog up.
        ARJNetworkManagerV3.getCloudInterop(username).observe(mHolderActivity, result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    // A successful lookup yields the cloud address, which is handed to the
                    // credential check together with the username and hash.
                    checkUserCredentials(username, hash_code, result.getResult());
                } else {
                    dismissProgress();
                    // Connection failures get the no-internet dialog, and a socket timeout also
                    // writes a label. Any other failure is shown as invalid credentials with code
                    // -1, so the Learn More button appears.
                    if (ConnectivityUtils.isNoConnectionException(result.getError())) {
                        if (result.getError() instanceof SocketTimeoutException) {
                            setAccountStateLabel("Socket timeout exception", Color.RED);
                        }
                        DialogUtils.showError(getContext(),getString(R.string.error_no_internet_connection));
                    } else {
                        setAccountStateLabel(getString(R.string.invalid_credentials), Color.RED, -1);
                    }
                }
            }
        });
    }

    private void checkUserCredentials(final String username, final String hash_code, final String cloud_url) {

        ARJAccount account = ARJAccount.getInstance();

        // The network check runs on the background executor, and every UI change is posted back
        // through mainHandler.
        APPExecutors.mBackgroundExecutor.execute(() -> {
            //  set cloudUrl
            AppSettings.getInstance().setCloudUrl(cloud_url);

            int result = ARJNetworkManagerV3.checkCredentialsWithUsername(username, hash_code, 1);

            APPExecutors.mainHandler.post(() -> {
                boolean success = true;

                // Each negative code, and any code not listed, gives a red label and turns cloud
                // access off. For example, -3 shows device_error, and its Learn More button opens
                // the FAQ entry for -3. Code 255 blanks the label and counts as a failure, but
                // leaves cloud access as it was.
                switch (result) {
                    case -11:
                        //  subscription_fetch_error
                        setAccountStateLabel(getString(R.string.subscription_fetch_error), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                        break;
                    case -10:
                        //  subscription_error
                        setAccountStateLabel(getString(R.string.subscription_error), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                        break;
                    case -3:
                    case -4:
                        //  device_error
                        setAccountStateLabel(getString(R.string.device_error), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                        break;
                    case -2:
                        //  account_error
                        setAccountStateLabel(getString(R.string.account_error), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                        break;
                    case -1:
                        setAccountStateLabel(getString(R.string.invalid_credentials), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                        break;
                    // Codes 0 and 1 both count as success. Code 1 also marks a new device and
                    // turns cloud access back off after the line above enabled it.
                    case 0:
                    case 1:
                        // The two-argument overload passes code 0, which hides the Learn More
                        // button.
                        setAccountStateLabel(getString(R.string.active_account), getContext().getResources().getColor(R.color.colorBlueiOs));
                        account.setCloudAccess(true);
                        if (result == 1) {
                            isNewDevice = true;
                            account.setCloudAccess(false);
                        }
                        break;
                    case 255:
                        setAccountStateLabel("", Color.WHITE, result);
                        success = false;
                        break;
                    default:
                        setAccountStateLabel(String.format("ERROR %d", result), Color.RED, result);
                        account.setCloudAccess(false);
                        success = false;
                }
                // The progress dialog is closed on every branch before the stored address is
                // cleared or the account is saved.
                dismissProgress();

                if (!success) {
                    AppSettings.getInstance().setCloudUrl(null);
                } else {
                    setLoggedAccountAndSave();
                    SyncManager.INSTANCE.scheduleSynchronization(getContext());
                    // Dismissing starts the dismiss listener chain, so the caller is notified
                    // after the account is saved and the sync is scheduled.
                    dismiss();
                }
            });
        });
    }

    /**
     * Reads both fields again and recomputes the hash, then marks the account as logged in and
     * saves it.
     */
    private void setLoggedAccountAndSave() {

        ARJAccount account = ARJAccount.getInstance();
        account.setLogginedStatus(true);
        account.setCloudUsername(mLoginTextView.getText().toString());
        account.setCloudHash(ARJCryptoUtils.createSHA512(mPasswordTextView.getText().toString()));
        account.save();
    }


    private void setAccountStateLabel(final String text, final int color) {
        setAccountStateLabel(text, color, 0);
    }

    /**
     * Any code other than CLOUD_RESULT_CODE_OK shows Learn More, linked to the FAQ for that code.
     * OK hides it with INVISIBLE, which keeps its layout space.
     */
    private void setAccountStateLabel(final String text, final int color, final int result_code) {
        mStatusTextView.setVisibility(View.VISIBLE);
        mStatusTextView.setText(text);
        mStatusTextView.setTextColor(color);
        if (result_code != CloudHelper.CLOUD_RESULT_CODE_OK) {
            mLearnMoreButton.setVisibility(View.VISIBLE);
            mLearnMoreButton.setOnClickListener(v -> openFAQWithMoreDetails(result_code));
        } else {
            mLearnMoreButton.setVisibility(View.INVISIBLE);
            mLearnMoreButton.setOnClickListener(null);
        }
    }


    @OnClick(R.id.forgot_password_text_view)
    void onForgotPasswordClick(View v) {
        Utils.openUrlInBrowser(getContext(), "https://cloud.vendor.example/login?action=lostpassword");
    }

    private void openFAQWithMoreDetails(int result_code) {
        CloudHelper.openFAQWithMoreDetails(getContext(), result_code);
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    /**
     * Runs before the caller's listener. After it, the bound view fields and the host are null, so
     * no UI method may run.
     */
    private void onDismiss() {
        mHolderActivity = null;
        mAlertDialog = null;
        mContentView = null;
        mUnbinder.unbind();
    }

    @SuppressLint("InflateParams")
    public void show(AppCompatActivity hostActivity, final OnDismissListener listener) {
        mHolderActivity = hostActivity;
        mContentView = LayoutInflater.from(mHolderActivity).inflate(R.layout.fragment_account_login, null);

        mUnbinder = ButterKnife.bind(this, mContentView);

        AlertDialog.Builder builder = new AlertDialog.Builder(mHolderActivity);

        builder.setView(mContentView)
                .setTitle(R.string.cloud_login)
                .setPositiveButton(R.string.login, null)
                .setNegativeButton(R.string.Cancel, null);

        mAlertDialog = builder.create();

        // The listener receives this instance, so the caller can still query isNewDevice() after
        // the views are gone.
        mAlertDialog.setOnDismissListener(dialogInterface -> {
            onDismiss();
            if (listener != null) {
                listener.onDismiss(this);
            }
        });

        mAlertDialog.setOnShowListener(dialogInterface -> {
            // The button exists only once the dialog is shown, which is why it is wired here
            // instead of on the builder.
            Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {

                button.setOnClickListener(view -> loginAction());
            }
        });
        mAlertDialog.show();
    }

    public interface OnDismissListener {
        void onDismiss(AccountLoginDialog dialog);
    }

    public boolean isNewDevice() {
        return isNewDevice;
    }
}
