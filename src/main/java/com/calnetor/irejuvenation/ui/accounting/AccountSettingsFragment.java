/*
 * Runs a settings screen for the cloud account: login and logout, account status, the general,
 * patient and procedure PIN switches, the tutorial choice, a registration code and a manual
 * backup. onViewCreated fills the form from the ARJAccount singleton before attaching switch
 * listeners. onResume calls toggleCloud and starts a one-second polling loop that onStop cancels.
 * Network and save work runs on APPExecutors.mBackgroundExecutor, and results are posted back to
 * APPExecutors.mainHandler to touch views. The Save button writes the switch states, a valid PIN
 * and the tutorial choice back, then re-checks credentials when cloud access is on.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3;
import com.calnetor.irejuvenation.cloud.syncv3.SyncManager;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.AccountSettingsTooltipsViewModel;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.Utils;

/**
 * Navigation-stack page whose layout comes from contentResourceId; onResume relabels the right and
 * left buttons as Save and Back, and onRightButtonClick handles Save.
 */
public class AccountSettingsFragment extends NavigationStackFragment {

    @BindView(R.id.btn_login_logout)
    TextView btnLogin;

    @BindView(R.id.contentWrapperLayout)
    View contentWrapperLayout;

    @BindView(R.id.switch2)
    SwitchCompat swEnabledPinCode;

    @BindView(R.id.switch_patient_protection)
    SwitchCompat swEnabledPatientPinCode;

    @BindView(R.id.switch3)
    SwitchCompat swEnabledProcedurePicCode;

    @BindView(R.id.radio_tutorial_enabled)
    RadioButton tutorialEnabledButton;

    @BindView(R.id.radio_tutorial_disabled)
    RadioButton tutorialDisabledButton;

    @BindView(R.id.textView31)
    TextView txtAccountStatus;

    @BindView(R.id.txt_pin_validation_error)
    TextView txtPinValidation;

    @BindView(R.id.editText6)
    EditText editPinCode;

    @BindView(R.id.editText7)
    EditText editRePinCode;

    @BindView(R.id.edit_register_code)
    EditText editRegisterCode;

    @BindView(R.id.cl_register_code_section)
    View registerCodeSection;

    @BindView(R.id.txt_sync_status_percent)
    TextView txtProgress;

    @BindView(R.id.textView33)
    TextView txtSyncStatusLabel;

    /**
     * Not bound by ButterKnife; it is looked up in onViewCreated, cleared whenever the account is
     * found inactive or offline, and filled with the cloud email after a successful credential
     * check.
     */
    TextView cloudEmailTextView;

    /**
     * Shared by the one-second polling loop and by postDelayed, which reverts switches. onStop
     * removes only updateRunnable, so pending switch reverts still run.
     */
    Handler mHandler = new Handler();

    /**
     * tutorialEnable holds the pending radio-button choice; it is written to ToolTipsHelper only
     * on Save and kept across recreation through onSaveInstanceState.
     */
    boolean newPinIsValid, tutorialEnable;
    private AccountSettingsTooltipsViewModel tooltipsViewModel;
    private TooltipsPool tooltipsPool;
    /**
     * Counts refreshUI calls while cloud access is on. Starting at -1 makes the first call land on
     * 0 and query at once. After that only every tenth call queries: 0 queries, 1 to 9 skip, 10 is
     * reset to 0 and queries.
     */
    int timerStep = -1;
    boolean mAccountPassWasChanged = false;

    /**
     * Colour paired with bufNSLS for the status label when a background save finds the user logged
     * out.
     */
    private static int bufColor = Color.parseColor("#0077ff");

    /**
     * Localized inactive text, loaded in onCreate and reused from background-result callbacks in
     * toggleCloud.
     */
    String bufNSLS;

    /**
     * Bundle key under which tutorialEnable survives recreation.
     */
    private static String PARAM_TUTORIAL_ENABLED = "param_tutorial_enabled";

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_account_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bufNSLS = getString(R.string.INACTIVE);

        // A saved value wins over the stored tooltip setting, so an unsaved radio choice survives
        // recreation; on a first start the stored setting is used.
        tutorialEnable = savedInstanceState != null && savedInstanceState.containsKey(PARAM_TUTORIAL_ENABLED) ?
                savedInstanceState.getBoolean(PARAM_TUTORIAL_ENABLED) :
                ToolTipsHelper.isToolTipsEnabled();

        initToolTips();
    }

    /**
     * The pool observes the fragment's lifecycle. The view model's emitter delivers a tag and a
     * next-step listener to onSignalEmmit for each tooltip step.
     */
    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get(AccountSettingsTooltipsViewModel.class);
        tooltipsViewModel.getMenuTooltipsEmitter().observe(this, this::onSignalEmmit);
    }

    /**
     * Maps tags 1 to 4 to a text resource and an anchor view. Any other tag leaves anchorView null
     * and returns without showing anything. Tag 3 also sets position 1, and every tooltip gets the
     * negative arrow height as its distance from the view.
     */
    private void onSignalEmmit(int tag, SignalEmitter.OnNextListener onNextListener) {
        ToolTip toolTip = ToolTipsCreator.create();
        int toolTipsTag = 0;
        View anchorView = null;
        int distance = -getResources().getDimensionPixelSize(R.dimen.tooltip_arrow_height);

        if (tag == 1) {
            toolTipsTag = R.string.tooltip_once_you_will_have_registered_to_calnetor_network_type_your_username;
            anchorView = btnLogin;

        } else if (tag == 2) {
            toolTipsTag = R.string.your_password_here_if_you_have_security_concerns_do_not_hesitate_to_contact_us;
            anchorView = btnLogin;

        } else if (tag == 3) {
            toolTipsTag = R.string.then_activate_your_account;
            anchorView = btnLogin;
            toolTip.getProperties().position(1);

        } else if (tag == 4) {
            toolTipsTag = R.string.because_your_data_safety_is_our_concern_you_can_protect_irejuvenation_with_a_pincode_because_it_can_;
            anchorView = swEnabledPinCode;
        }
        if (anchorView == null) {
            return;
        }

        // The text resource id doubles as the tooltip id. A click hides the tooltip and calls
        // onNext so the emitter can move to its next step.
        toolTip.setId(toolTipsTag).onClick(t -> onNextListener.onNext()).getProperties()
                .clickToHide(true)
                .distanceWithView(distance)
                .text(getString(toolTipsTag));
        // Added to the lifecycle-observing pool before being shown relative to
        // contentWrapperLayout.
        tooltipsPool.add(toolTip);
        ToolTipsHelper.show(toolTip, anchorView, contentWrapperLayout, getActivity());
    }

    /**
     * Sets the login button text from the login state. Both branches relabel the status, persist
     * the account on the background executor and then update the label on the main thread. Only
     * the logged-in branch may then raise prompts. refreshUI runs at the end, right away, before
     * any of that background work finishes.
     */
    private void toggleCloud() {

        btnLogin.setText(ARJAccount.getInstance().isLogined() ? R.string.logout : R.string.cloud_login);

        if (ARJAccount.getInstance().isLogined()) {
            showProgress();

            // Starts its own asynchronous credential check, which runs independently of the save
            // below.
            updateAccountStateLabel(true);

            APPExecutors.mBackgroundExecutor.execute(() -> {

                ARJAccount.getInstance().save();

                APPExecutors.mainHandler.post(() -> {

                    // The save may end with the user no longer logged in; the label is then forced
                    // to the inactive text.
                    if (!ARJAccount.getInstance().isLogined()) {
                        setAccountStateLabel(bufNSLS, bufColor);
                    }

                    // Read before any dialog is built; null means there is no server message to
                    // show.
                    String msg = ARJNetworkManagerV3.getInstance().getLastMessage();
                    dismissProgress();

                    // A valid account with zero megabytes used is treated as a new empty cloud
                    // account and offered a full backup. Cancel does nothing.
                    if (ARJNetworkManagerV3.getInstance().isAccountValid() && ARJNetworkManagerV3.getInstance().getMbUsed() == 0) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.new_account))
                                .setMessage(getString(R.string.calnetor_network_will_now_proceed_to_a_full_backup))
                                .setPositiveButton(getString(R.string.Ok), (dialog, which) -> {
                                    ARJNetworkManagerV3.getInstance().fullBackup(false, getContext());
                                })
                                .setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {

                                }).show();
                    }

                    // isNewDevice is set from the login dialog. It is cleared before the dialog is
                    // shown, so the prompt appears once per login.
                    if (isNewDevice) {
                        isNewDevice = false;
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.new_device))
                                .setMessage(getString(R.string.calnetor_network_will_now_proceed_to_a_full_backup))
                                .setPositiveButton(getString(R.string.Ok), (dialog, which) -> {
                                    ARJNetworkManagerV3.getInstance().fullBackup(false, getContext());
                                }).show();
                    }

                    // Up to three dialogs can stack here: new account, new device and server
                    // message.
                    if (msg != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.calnetor_network_alert))
                                .setMessage(msg)
                                .setPositiveButton(getString(R.string.Ok), null).show();
                    }
                });
            });

        } else {
            // Logged-out branch: it still saves so the reset login is persisted, then always shows
            // the inactive label.
            showProgress();
            updateAccountStateLabel(true);
            APPExecutors.mBackgroundExecutor.execute(() -> {
                ARJAccount.getInstance().save();
                APPExecutors.mainHandler.post(() -> {

                    dismissProgress();
                    setAccountStateLabel(bufNSLS, bufColor);
                });
            });
        }
        refreshUI();
    }


    /**
     * Runs each time the screen becomes visible: re-checks account status, relabels the navigation
     * buttons and restarts polling, which onStop had cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        toggleCloud();
        setRightButtonText(getString(R.string.Save));
        setLeftButtonText(getString(R.string.Back));
        scheduleUpdate();
    }


    @OnClick(R.id.btn_register_code)
    void onRegistrationCodeClick(View view) {
        showProgress();
        String code = editRegisterCode.getText().toString();
        APPExecutors.mBackgroundExecutor.execute(() -> {
            // This code is accepted locally without a server check
            if (code.equals("FilorgaOff")) {
                APPExecutors.mainHandler.post(() -> {
                    // Skips the network and passes result 2, which checkValidationResult treats as
                    // success.
                    checkValidationResult(2, "FilorgaOff");
                    dismissProgress();
                });

            } else {
                // Blocking network call, so it runs on the background executor; -1 or 0 means
                // rejection, any other value is used as the white-label id.
                int result = ARJNetworkManagerV3.checkRegistrationCode(code);
                APPExecutors.mainHandler.post(() -> {
                    checkValidationResult(result, code);
                    APPExecutors.mainHandler.post(() -> dismissProgress());

                });
            }
        });
    }

    /**
     * Any result other than -1 or 0 counts as success; for example 2 from the local code. Both
     * branches store the result and the code through ARJHelper before showing a dialog.
     */
    private void checkValidationResult(int result, String code) {
        if (result == -1 || result == 0) {
            ARJHelper.setWhiteLabelID(result);
            ARJHelper.setRegistrationCode(code);
            new AlertDialog
                    .Builder(getContext())
                    .setTitle(R.string.error)
                    .setMessage(R.string.bad_registration_code)
                    .setPositiveButton(getString(R.string.Ok), null)
                    .show();

        } else {
            ARJHelper.setWhiteLabelID(result);
            ARJHelper.setRegistrationCode(code);
            new AlertDialog
                    .Builder(getContext())
                    .setTitle(R.string.success)
                    .setMessage(R.string.operation_done)
                    .setPositiveButton(getString(R.string.restart_now), (dialogInterface, i) -> {
                        // The success button opens the registration page in the browser and then
                        // closes the application.
                        Utils.openUrlInBrowser(getContext(), ARJHelper.getCloudURLRegister());
                        Utils.closeApplication();
                    })
                    .show();
        }
    }

    /**
     * Self-rescheduling loop: each run refreshes the UI and queues itself one second later, until
     * onStop removes it.
     */
    Runnable updateRunnable = () -> {
        refreshUI();
        scheduleUpdate();
    };

    /**
     * mInitialUpSyncCount keeps the largest upload-queue length seen since the queue was last
     * empty and resets to 0 when it empties. For example, queues of 5 then 3 keep 5, then 0 resets
     * it. Progress 40 with queue 3 while paused reads "40% (up queue:3) Paused".
     */
    private void updateProgress(int progress, int queueSize) {
        String sync = ARJNetworkManagerV3.getInstance().isSyncPaused() ? "Paused" : "";
        if (queueSize > 0) {
            if (mInitialUpSyncCount < queueSize) {
                mInitialUpSyncCount = queueSize;
            }
            txtProgress.setText(String.format("%d%% (up queue:%d) %s", progress, queueSize, sync));
        } else {
            mInitialUpSyncCount = 0;
            txtProgress.setText(String.format("%d%% %s", progress, sync));
        }
    }

    /**
     * Handles three states. During a backup, the backup progress string is shown on every tick.
     * With cloud access, the server is polled every tenth call. Otherwise the text is cleared. The
     * radio buttons are re-synced with tutorialEnable on every call.
     */
    private void refreshUI() {
        if (ARJNetworkManagerV3.getInstance().isCurrentlyInBackup()) {
            txtSyncStatusLabel.setText(getString(R.string.backup_in_progress));
            txtProgress.setText(ARJNetworkManagerV3.getInstance().getBackupSyncProgress());
        } else if (ARJAccount.getInstance().isCloudAccess()) {
            txtSyncStatusLabel.setText(getString(R.string.sync_status));
            timerStep++;
            if (timerStep >= 10 || timerStep == 0) {
                timerStep = 0;
                APPExecutors.mBackgroundExecutor.execute(() -> {

                    ARJAccount account = ARJAccount.getInstance();
                    // Blocking progress query with the stored username and hash; negative results
                    // are error codes.
                    int result = ARJNetworkManagerV3.checkProgress(account.getCloudUsername(), account.getCloudHash());
                    APPExecutors.mainHandler.post(() -> {
                        // Guards against the bound view being null by the time the background
                        // result arrives.
                        if (txtProgress != null) {
                            if (result >= 0) {
                                updateProgress(result, SyncScheduleRepository.getInstance().queueLength());
                            } else {
                                txtProgress.setText(getString(R.string.progress_unknown_with_error_code_pattern, result));
                            }
                        }
                    });
                });
            }

        } else {
            txtProgress.setText("");
        }
        tutorialEnabledButton.setChecked(tutorialEnable);
        tutorialDisabledButton.setChecked(!tutorialEnable);
    }

    /**
     * Removing first leaves at most one pending copy, even when onResume runs several times.
     */
    private void scheduleUpdate() {
        mHandler.removeCallbacks(updateRunnable);
        mHandler.postDelayed(updateRunnable, 1000);
    }

    /**
     * Pairs with scheduleUpdate in onResume, so polling only runs while the screen is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(updateRunnable);
    }

    /**
     * Writes all three switch states. The PIN is stored only when validatePinCode passes, so an
     * empty or mismatched entry keeps the old PIN while the usage flags are still saved. The
     * tooltip setting is written only when it changed. With cloud access, the screen closes only
     * after a background credential check, with progress shown meanwhile.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        ARJAccount account = ARJAccount.getInstance();

        account.setPatientCodePinUsage(swEnabledPatientPinCode.isChecked());
        account.setProcCodePinUsage(swEnabledProcedurePicCode.isChecked());
        account.setCodePinUsage(swEnabledPinCode.isChecked());
        if (validatePinCode()) {
            account.setCodePin(editPinCode.getText().toString());
        }

        boolean isCurrent = ToolTipsHelper.isToolTipsEnabled();
        if (isCurrent != tutorialEnable)
            ToolTipsHelper.setToolTipsEnable(tutorialEnable);

        account.save();

        if (account.isCloudAccess()) {

            showProgress();
            APPExecutors.mBackgroundExecutor.execute(() -> {
                ARJNetworkManagerV3.checkCredentials();
                APPExecutors.mainHandler.post(() -> {
                    dismissProgress();
                    dismiss();
                });

            });
        } else {
            dismiss();
        }
    }

    /**
     * There are three outcomes: no cloud access offers registration, cloud rights below 10 shows
     * the plan error, and anything else starts a full backup. Rights of exactly 10 allow backup
     * here, although the PIN sub-switches reject rights up to 10.
     */
    @OnClick(R.id.btn_backup_now)
    void onBackupDataClick(View view) {
        if (!ARJAccount.getInstance().isCloudAccess()) {
            DialogUtils.showAlert(getContext(),
                    getString(R.string.cannot_backup),
                    getString(R.string.you_need_an_calnetor_network_account_to_backup_data),
                    getString(R.string.Register),
                    getString(R.string.Cancel), () -> {
                        Utils.openUrlInBrowser(getContext(), ARJHelper.getCloudURLRegister());
                    }, () -> {
                    });
        } else if (ARJAccount.getInstance().getCloudRights() < 10) {
            showNotAvailableFeatureDialog();
        } else {
            ARJNetworkManagerV3.getInstance().fullBackup(true, getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(PARAM_TUTORIAL_ENABLED, tutorialEnable);
    }

    /**
     * The form is bound before the listeners are attached, so the setChecked calls in bindForm do
     * not trigger validation, notices or saves.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cloudEmailTextView = view.findViewById(R.id.active_email_text_view);

        bindForm();
        attachListeners();
    }

    /**
     * Both PIN fields get the same stored value, so they start out matching. The registration-code
     * section is shown only while no registration code is stored.
     */
    void bindForm() {
        ARJAccount account = ARJAccount.getInstance();

        String code = AppSettings.getInstance().getString("com.calnetor.irejuvenation.pref.global.accounting_pin_code_key");

        swEnabledPinCode.setChecked(account.isCodePinUsage());
        swEnabledPatientPinCode.setChecked(account.isPatientCodePinUsage());
        swEnabledProcedurePicCode.setChecked(account.isProcCodePinUsage());
        editPinCode.setText(code);
        editRePinCode.setText(code);

        String email = account.getCloudHash();
        if (!TextUtils.isEmpty(email) && email.length() > 8) {
            email = email.substring(0, 8);
        }

        if (TextUtils.isEmpty(ARJHelper.getRegistrationCode())) {
            showRegistrationCodeSection(true);
        } else {
            showRegistrationCodeSection(false);
        }
    }

    private void showRegistrationCodeSection(boolean show) {
        registerCodeSection.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets all three flags and then saves once, so they are persisted together.
     */
    private void saveAccountPinState(boolean usePinCode, boolean usePatientPinCode, boolean useProcedurePicCode) {
        ARJAccount account = ARJAccount.getInstance();
        account.setCodePinUsage(usePinCode);
        account.setPatientCodePinUsage(usePatientPinCode);
        account.setProcCodePinUsage(useProcedurePicCode);
        account.save();
    }

    /**
     * Detaches the listener and then, after postDelayed's 300 ms, sets the value and reattaches
     * it, so this programmatic change does not reach the listener.
     */
    private void setAnimatedSwitchValue(CompoundButton switcher, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, boolean value) {
        switcher.setOnCheckedChangeListener(null);
        postDelayed(() -> {
            switcher.setChecked(value);
            switcher.setOnCheckedChangeListener(onCheckedChangeListener);
        });
    }

    /**
     * Each switch listener detaches itself while it runs and reattaches in finally. Rejected
     * changes are reverted through postDelayed, which fires after the listener is back. So a
     * revert re-enters the listener with false, and that second pass saves the off state.
     */
    private void attachListeners() {
        swEnabledPinCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("!!! swEnabledPinCode.setOnCheckedChangeListener  isChecked:" + isChecked);
                ARJAccount account = ARJAccount.getInstance();

                boolean valueToSave = isChecked;
                boolean usePatientPinCode = account.isPatientCodePinUsage();
                boolean useProcedurePicCode = account.isProcCodePinUsage();

                try {
                    // With the listener removed, changes made during this call do not recurse; the
                    // delayed reverts below run after the finally block has reattached it.
                    buttonView.setOnCheckedChangeListener(null);

                    // Turning on without cloud access is refused. The delayed revert later
                    // re-enters with false, which also switches off both sub-switches.
                    if (isChecked && !account.isCloudAccess()) {
                        postDelayed(() -> buttonView.setChecked(false));
                        valueToSave = false;
                        showPinCodeSecurityNotice();

                    } else {

                        // Turning off also unchecks both sub-switches, whose own listeners save
                        // false, and re-enables Save because no PIN is required any more. The
                        // return still runs finally, which saves all three flags as false.
                        if (!isChecked) {
                            swEnabledPatientPinCode.setChecked(false);
                            swEnabledProcedurePicCode.setChecked(false);
                            setEnabledRightButton(true);
                            return;
                        }

                        // With cloud access, turning on also needs a valid PIN pair; otherwise the
                        // switch is reverted and false is saved.
                        if (!validatePinCode()) {
                            postDelayed(() -> buttonView.setChecked(false));
                            valueToSave = false;
                        }
                    }

                } finally {
                    swEnabledPinCode.setOnCheckedChangeListener(this);
                    // Sub-flags survive only while the main flag stays on; for example, patient
                    // true with valueToSave false is saved as false.
                    boolean usePatientCodePin = usePatientPinCode && valueToSave;
                    boolean useProcCodePin = useProcedurePicCode && valueToSave;

                    saveAccountPinState(valueToSave, usePatientCodePin, useProcCodePin);
                }


            }
        });
        // The patient switch can be turned on only with the general PIN in use, cloud access, and
        // cloud rights above 10; for example, rights 10 are refused and 11 accepted. Each refusal
        // shows a notice and reverts the switch, and unchecking always saves false.
        swEnabledPatientPinCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ARJAccount account = ARJAccount.getInstance();

                boolean valueToSave = isChecked;

                try {
                    buttonView.setOnCheckedChangeListener(null);

                    if (isChecked) {
                        if (!account.isCodePinUsage()) {
                            valueToSave = false;
                            pinCodeNeededNotice();
                            postDelayed(() -> buttonView.setChecked(false));

                        } else if (account.isCloudAccess()) {
                            if (account.getCloudRights() <= 10) {
                                valueToSave = false;
                                pinCodeBadAccountTypeNotice();
                                postDelayed(() -> buttonView.setChecked(false));
                            }

                        } else {
                            valueToSave = false;
                            showPinCodeSecurityNotice();
                            postDelayed(() -> buttonView.setChecked(false));
                        }

                    }
                } finally {
                    buttonView.setOnCheckedChangeListener(this);
                    account.setPatientCodePinUsage(valueToSave);
                    account.save();
                }

            }
        });
        // Same rules as the patient switch. The return in the missing-PIN case still runs finally,
        // which reattaches the listener and saves false.
        swEnabledProcedurePicCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ARJAccount account = ARJAccount.getInstance();
                boolean valueToSave = isChecked;
                try {
                    buttonView.setOnCheckedChangeListener(null);

                    if (isChecked) {
                        if (!account.isCodePinUsage()) {
                            valueToSave = false;
                            pinCodeNeededNotice();
                            postDelayed(() -> buttonView.setChecked(false));
                            return;
                        } else if (account.isCloudAccess()) {
                            if (account.getCloudRights() <= 10) {
                                valueToSave = false;
                                pinCodeBadAccountTypeNotice();
                                postDelayed(() -> buttonView.setChecked(false));
                            }
                        } else {
                            valueToSave = false;
                            showPinCodeSecurityNotice();
                            postDelayed(() -> buttonView.setChecked(false));
                        }
                    }
                } finally {
                    buttonView.setOnCheckedChangeListener(this);
                    account.setProcCodePinUsage(valueToSave);
                    account.save();
                }

            }
        });

        TextWatcher textChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // While the general PIN switch is on, Save is enabled only when both fields form a
            // valid PIN. When it is off, edits leave the button as it is.
            @Override
            public void afterTextChanged(Editable editable) {
                if (swEnabledPinCode.isChecked()) {
                    setEnabledRightButton(validatePinCode());
                }
            }
        };
        editPinCode.addTextChangedListener(textChangeListener);
        editRePinCode.addTextChangedListener(textChangeListener);

    }

    /**
     * Checks run in order: either field empty, first field shorter than 4, then fields differing.
     * Each failure writes its own message into txtPinValidation. For example, "123"/"123" reports
     * too short, and "1234"/"1243" reports no match. Save and the switch listener also call it, so
     * they update the message too.
     */
    private boolean validatePinCode() {
        if (TextUtils.isEmpty(editPinCode.getText().toString()) || TextUtils.isEmpty(editRePinCode.getText().toString())) {
            txtPinValidation.setText(getString(R.string.pin_code_cannot_be_empty));
            return false;
        }
        String p1 = editPinCode.getText().toString();
        String p2 = editRePinCode.getText().toString();
        if (p1.length() < 4) {
            txtPinValidation.setText(R.string.pin_code_to_short);
            return false;
        }

        if (!p1.equals(p2)) {
            txtPinValidation.setText(R.string.pin_code_doesnt_match);
            return false;
        }
        txtPinValidation.setText("");
        newPinIsValid = true;
        return true;
    }

    /**
     * The 300 ms delay lets a revert run after the calling listener has reattached itself in
     * finally.
     */
    void postDelayed(Runnable runnable) {
        mHandler.postDelayed(runnable, 300);
    }

    protected void showNotAvailableFeatureDialog() {
        DialogUtils.showError(getContext(), getString(R.string.error),
                getString(R.string.this_feature_is_not_available_for_your_data_plan));
    }

    private void setAccountStateLabel(String text, int color) {
        setAccountStateLabel(text, color, 0);
    }

    /**
     * An errorCode of 0 shows plain, disabled, non-clickable text. A nonzero code wraps the text
     * in an HTML link and makes the label open the FAQ entry for that code. The null check covers
     * calls made when the view is not bound.
     */
    private void setAccountStateLabel(String text, int color, int errorCode) {
        if (txtAccountStatus != null) {
            txtAccountStatus.setTextColor(color);
            if (errorCode == 0) {
                txtAccountStatus.setText(text);
                txtAccountStatus.setEnabled(false);
                txtAccountStatus.setOnClickListener(null);
            } else {
                String linkText = String.format("<a href=''>%s</a>", text);
                txtAccountStatus.setText(Html.fromHtml(linkText));
                txtAccountStatus.setEnabled(true);
                txtAccountStatus.setOnClickListener(v -> CloudHelper.openFAQWithMoreDetails(requireContext(), errorCode));
            }
        }
    }

    /**
     * Local checks come first. Not logged in shows inactive and clears the valid and cloud-access
     * flags. No connection only changes the label and leaves the flags. A missing username or hash
     * shows inactive in orange, clears both flags and returns early. Otherwise a background
     * credential check sets the label. Every path returns false.
     */
    boolean updateAccountStateLabel(boolean showProgress) {
        if (!ARJAccount.getInstance().isLogined()) {
            cloudEmailTextView.setText("");
            setAccountStateLabel(getString(R.string.INACTIVE), DASColorUtils.colorWithRGB(0.9f, 0.9f, 0.9f, 1.0f));
            ARJNetworkManagerV3.getInstance().setAccountValid(false);
            ARJAccount.getInstance().setCloudAccess(false);
            ARJLogger.logd("Account inactive");

        } else {

            if (!ARJNetworkManagerV3.isCurrentlyConnected()) {
                cloudEmailTextView.setText("");
                setAccountStateLabel(getString(R.string.not_connected), DASColorUtils.ORANGE_COLOR);

            } else {
                ARJAccount account = ARJAccount.getInstance();

                if (TextUtils.isEmpty(account.getCloudUsername()) || TextUtils.isEmpty(account.getCloudHash())) {
                    setAccountStateLabel(getString(R.string.INACTIVE), DASColorUtils.ORANGE_COLOR);
                    ARJNetworkManagerV3.getInstance().setAccountValid(false);
                    account.setCloudAccess(false);
                    cloudEmailTextView.setText("");
                    return false;
                }

                try {
                    Thread.currentThread().sleep(200);
                } catch (InterruptedException e) {
                }

                if (showProgress) {
                    showProgress();
                }

                APPExecutors.mBackgroundExecutor.execute(() -> {
                    // Blocking check with the stored username and hash and mode 1; its result
                    // picks the label in the switch below.
                    int result = ARJNetworkManagerV3.checkCredentialsWithUsername(account.getCloudUsername(), account.getCloudHash(), 1);
                    APPExecutors.mainHandler.post(() -> {
                        // Results arriving after the fragment stopped being resumed are dropped
                        // without touching the views.
                        if (!isResumed())
                            return;

                        if (showProgress) {
                            dismissProgress();
                        }
                        // 0 and 1 both mean active and show the email. 255 blanks the label and
                        // leaves cloud access as it was. Every other code, including unknown ones
                        // shown as "ERROR n", clears cloud access and passes the code on so the
                        // label links to the FAQ.
                        switch (result) {
                            case 1:
                            case 0:
                                setAccountStateLabel(getString(R.string.active_account), getResources().getColor(R.color.colorBlueiOs));
                                cloudEmailTextView.setText(account.getCloudEmail());
                                break;
                            case -11:
                                setAccountStateLabel(getString(R.string.subscription_fetch_error), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                            case -10:
                                setAccountStateLabel(getString(R.string.subscription_error), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                            case -4:
                            case -3:
                                setAccountStateLabel(getString(R.string.device_error), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                            case -2:
                                setAccountStateLabel(getString(R.string.account_error), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                            case 255:
                                setAccountStateLabel("", -1);
                                break;
                            case -1:
                                setAccountStateLabel(getString(R.string.invalid_credentials), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                            default:
                                setAccountStateLabel(String.format("ERROR %d", result), Color.RED, result);
                                account.setCloudAccess(false);
                                break;
                        }
                    });
                });
            }
        }

        return false;
    }

    /**
     * Shown when a PIN switch is turned on without cloud access; the positive button opens the
     * registration page.
     */
    void showPinCodeSecurityNotice() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.cannot_enable_pincode))
                .setMessage(R.string.for_data_safety)
                .setNegativeButton(getString(R.string.Cancel), null)
                .setPositiveButton(getString(R.string.Register), (dialogInterface, i) -> {
                    Utils.openUrlInBrowser(getContext(), ARJHelper.getCloudURLRegister());
                }).show();
    }

    /**
     * Shown when a sub-switch is turned on while the general PIN is off.
     */
    void pinCodeNeededNotice() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.cannot_enable_pincode))
                .setMessage(getString(R.string.you_need_to_activate_the_general_pin_code_before))
                .setNegativeButton(getString(R.string.Cancel), null)
                .setPositiveButton(getString(R.string.Register), (dialogInterface, i) -> {
                    Utils.openUrlInBrowser(getContext(), ARJHelper.getCloudURLRegister());
                }).show();
    }

    /**
     * Shown when a sub-switch is turned on with cloud rights of 10 or less.
     */
    void pinCodeBadAccountTypeNotice() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.cannot_enable_pincode))
                .setMessage(getString(R.string.this_feature_is_not_available_for_your_data_plan))
                .setNegativeButton(getString(R.string.Cancel), null).show();
    }

    void badAccountTypeNotice() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.this_feature_is_not_available_for_your_data_plan))
                .setNegativeButton(getString(R.string.Cancel), null).show();
    }


    /**
     * The radio buttons only change the pending flag; Save writes it, and refreshUI keeps both
     * buttons in step with it.
     */
    @OnClick(R.id.radio_tutorial_enabled)
    protected void onTutorialEnabled() {
        tutorialEnable = true;
    }

    @OnClick(R.id.radio_tutorial_disabled)
    protected void onTutorialDisabled() {
        tutorialEnable = false;
    }

    /**
     * Logout resets the login, clears the backup flag, falls back to the default profile,
     * refreshes the screen through toggleCloud and stops sync. Login opens a dialog whose callback
     * stores isNewDevice before toggleCloud, so the new-device prompt can appear. A successful
     * login then switches to the user's profile and triggers a sync.
     */
    @OnClick(R.id.btn_login_logout)
    void onLoginLogoutBtnClick(View view) {
        ARJAccount account = ARJAccount.getInstance();
        if (account.isLogined()) {
            account.resetLogin();
            ARJNetworkManagerV3.getInstance().setCurrentlyInBackup(false);
            ProfileRepository.getInstance().switchCurrentProfileToDefault();
            toggleCloud();
            SyncManager.INSTANCE.stopSynchronization(getContext());

        } else {
            AccountLoginDialog.newInstance().show((AppCompatActivity) getActivity(), dialog -> {
                isNewDevice = dialog.isNewDevice();
                toggleCloud();
                if (ARJAccount.getInstance().isLogined()) {
                    ProfileRepository.getInstance().switchCurrentProfileFromUserInfo(ARJAccount.getInstance().getCloudUserID());
                    ARJNetworkManagerV3.getInstance().notifySync();
                }
            });
        }
    }

    /**
     * Set from the login dialog and consumed once by toggleCloud's new-device prompt.
     */
    private boolean isNewDevice = false;

    /**
     * Largest upload-queue length seen since the queue was last empty; only updateProgress
     * maintains it.
     */
    int mInitialUpSyncCount = 0;
}
