package com.calnetor.irejuvenation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.ImportExportManager;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.ui.accounting.AccountDialog;
import com.calnetor.irejuvenation.ui.customview.CustomMenuItemView;
import com.calnetor.irejuvenation.ui.dialog.RateDialog;
import com.calnetor.irejuvenation.ui.fragments.NavigationManager;
import com.calnetor.irejuvenation.ui.fragments.consents.ConsentsDialog;
import com.calnetor.irejuvenation.ui.fragments.medical.MedicalQuestionDialog;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientListFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportDialog;
import com.calnetor.irejuvenation.ui.fragments.search.AdvancedSearchDialog;
import com.calnetor.irejuvenation.ui.fragments.statistics.StatisticsDialog;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileDialog;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsResHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.MainTooltipsViewModel;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.UserVoiceHelper;
import com.calnetor.irejuvenation.utils.events.LockEvent;
import com.calnetor.irejuvenation.utils.events.UnlockEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen. It hosts the fragment stack in fragmentContent, with the patient list as root,
 * keeps the action-bar entries through the NavigationManager, and owns the side menu that opens
 * the account, profile, questionnaire and consent templates, search, statistics, bulk export,
 * rating and feedback screens. It also shows the PIN lock when the cloud locks the device.
 */
public class MainActivity extends AppCompatActivity {

    static final int REQUEST_CODE_PIN_LOCK = 7001;

    private static final String STATE_PIN_LOCK_SHOWN = "state_pin_lock_shown";

    // Tooltip keys of MainTooltipsViewModel: the menu rows of the first tutorial steps.
    private static final int TOOLTIP_KEY_PROFILE = 1;
    private static final int TOOLTIP_KEY_QUESTIONNAIRES = 2;
    private static final int TOOLTIP_KEY_CONSENTS = 3;

    NavigationManager mScreenManager;

    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    TextView mNoConnectionText;

    MainTooltipsViewModel mTooltipsViewModel;
    TooltipsPool mTooltipsPool;
    int mPendingTooltipKey;
    SignalEmitter.OnNextListener mPendingTooltipNext;

    boolean mPinLockShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MainApplication.getInstance().goApplication();

        mScreenManager = new NavigationManager(this);

        setupActionBar();
        setupMainMenu();
        initTooltips();
        registerObservers();

        getSupportFragmentManager().addOnBackStackChangedListener(this::updateNavigationIcon);

        EventBus.getDefault().register(this);

        if (savedInstanceState == null) {
            mScreenManager.replaceFragment(PatientListFragment.newInstance());

            // A lock sent by the cloud stays in force across restarts.
            if (isGloballyLocked()) {
                lockWIthPinPad();
            }
        } else {
            mScreenManager.onRestoreInstanceState(savedInstanceState);
            mPinLockShown = savedInstanceState.getBoolean(STATE_PIN_LOCK_SHOWN, false);
        }
        updateNavigationIcon();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mScreenManager.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PIN_LOCK_SHOWN, mPinLockShown);
    }

    @Override
    protected void onDestroy() {
        // Registered for the whole life of the activity, so a lock or unlock sent while the PIN
        // screen covers it still arrives.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public NavigationManager getScreenManager() {
        return mScreenManager;
    }

    public void pushFragment(Fragment fragment) {
        mScreenManager.pushFragment(fragment);
    }

    /**
     * Pops the top screen with its action-bar entry. On the root screen there is nothing to pop,
     * and the app is left as with Back.
     */
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mScreenManager.popFragment();
        } else {
            finish();
        }
    }

    public void setSubTitle(String subTitle) {
        mScreenManager.setSubTitle(subTitle);
    }

    /**
     * Covers the app with the PIN screen. Only one PIN screen is started at a time.
     */
    public void lockWIthPinPad() {
        if (mPinLockShown) {
            return;
        }
        mPinLockShown = true;
        startActivityForResult(PinLockActivity.createStartIntent(this), REQUEST_CODE_PIN_LOCK);
    }

    boolean isGloballyLocked() {
        return AppSettings.getInstance().getBoolean(AppConfig.GLOBAL_LOCKED, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PIN_LOCK) {
            mPinLockShown = false;
            // Without the right PIN a locked app is left; it asks again on the next start.
            if (resultCode != RESULT_OK && isGloballyLocked()) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(LockEvent event) {
        lockWIthPinPad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockEvent(UnlockEvent event) {
        // Closes a PIN screen that this activity opened; it reports no RESULT_OK.
        if (mPinLockShown) {
            finishActivity(REQUEST_CODE_PIN_LOCK);
        }
    }

    ////////// Action bar and side menu

    private void setupActionBar() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNoConnectionText = findViewById(R.id.txt_no_connection);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.main_menu_open, R.string.main_menu_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A tap on the title acts as the action_bar_title item, which the editor screens treat as
        // Done. The title has no view of its own, so the taps come from the bar.
        View actionBarView = findViewById(R.id.action_bar);
        if (actionBarView != null) {
            actionBarView.setOnClickListener(v -> onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                    new ActionMenuItem(this, 0, R.id.action_bar_title, 0, 0, getTitle())));
        }
    }

    /**
     * The root screen shows the menu button and the side menu; pushed screens show Back instead.
     */
    void updateNavigationIcon() {
        boolean isRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
        mDrawerToggle.setDrawerIndicatorEnabled(isRoot);
        mDrawerLayout.setDrawerLockMode(isRoot ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (!isRoot) {
            mDrawerLayout.closeDrawer(GravityCompat.START, false);
        }
    }

    private void setupMainMenu() {
        setupMenuItem(R.id.menu_item_account, R.string.main_menu_account, this::openAccount);
        setupMenuItem(R.id.menu_item_professional_profile, R.string.main_menu_professional_profile, this::openProfessionalProfile);
        setupMenuItem(R.id.menu_item_medical_questionnaires, R.string.main_menu_medical_questionnaires, this::openMedicalQuestionnaires);
        setupMenuItem(R.id.menu_item_patient_consents, R.string.main_menu_patient_consents, this::openPatientConsents);
        setupMenuItem(R.id.menu_item_advanced_search, R.string.main_menu_advanced_search, this::openAdvancedSearch);
        setupMenuItem(R.id.menu_item_statistics, R.string.main_menu_statistics, this::openStatistics);
        setupMenuItem(R.id.menu_item_bulk_export, R.string.main_menu_bulk_export, this::openBulkExport);
        // The JSON dump of all data is offered only where the cloud granted the archive capability.
        setupMenuItem(R.id.menu_item_export_all_data, R.string.main_menu_export_all_data, ImportExportManager::exportAllDataToJson);
        findViewById(R.id.menu_item_export_all_data).setVisibility(
                AppSettings.getInstance().getBoolean(AppConfig.ARCHIVE_CAPABILITY, false) ? View.VISIBLE : View.GONE);
        setupMenuItem(R.id.menu_item_rate, R.string.main_menu_rate, this::openRate);
        setupMenuItem(R.id.menu_item_feedback, R.string.main_menu_feedback, this::openFeedback);
    }

    private void setupMenuItem(int viewId, int titleRes, Runnable action) {
        CustomMenuItemView itemView = findViewById(viewId);
        itemView.setTitle(getString(titleRes));
        itemView.setOnClickListener(v -> {
            mTooltipsPool.closeAll();
            mDrawerLayout.closeDrawer(GravityCompat.START);
            action.run();
        });
    }

    void openAccount() {
        new AccountDialog().show(getSupportFragmentManager(), "AccountDialog");
    }

    void openProfessionalProfile() {
        ProfessionalProfileDialog.createDialogForType(ProfessionalProfileFragment.FROM_DRAWER)
                .show(getSupportFragmentManager(), "ProfessionalProfileDialog");
    }

    void openMedicalQuestionnaires() {
        new MedicalQuestionDialog().show(getSupportFragmentManager(), MedicalQuestionDialog.TAG);
    }

    void openPatientConsents() {
        new ConsentsDialog().show(getSupportFragmentManager(), ConsentsDialog.TAG);
    }

    void openAdvancedSearch() {
        new AdvancedSearchDialog().show(getSupportFragmentManager(), AdvancedSearchDialog.TAG);
    }

    void openStatistics() {
        new StatisticsDialog().show(getSupportFragmentManager(), "StatisticsDialog");
    }

    void openBulkExport() {
        ProcedureBulkExportDialog.newInstance().show(getSupportFragmentManager(), ProcedureBulkExportDialog.TAG);
    }

    void openRate() {
        RateDialog.newInstance().show(getSupportFragmentManager(), RateDialog.TAG);
    }

    void openFeedback() {
        UserVoiceHelper.launchUserVoice(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the menu button of the root screen is handled here; every other item, Back
        // included, goes on to the fragments.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached when no fragment handled the Back button of the action bar.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            popFragment();
        } else {
            super.onBackPressed();
        }
    }

    ////////// Broadcasts

    private void registerObservers() {
        BroadcastSender.notificationNoSpaceForSyncLiveData.observe(this, message ->
                DialogUtils.showError(this, getString(R.string.main_no_space_for_sync)));

        // A positive value is how long the cloud has been unreachable; -1 clears the notice.
        BroadcastSender.noCloudConnectionLiveData.observe(this, durationInMills -> {
            if (durationInMills != null && durationInMills > 0) {
                long minutes = durationInMills / 60000;
                mNoConnectionText.setText(getString(R.string.main_no_cloud_connection, minutes));
                mNoConnectionText.setVisibility(View.VISIBLE);
            } else {
                mNoConnectionText.setVisibility(View.GONE);
            }
        });

        ToolTipsHelper.tutorialStartDialogNeededLive.observe(this, this::onTutorialStartDialogNeeded);
    }

    ////////// Tutorial

    private void onTutorialStartDialogNeeded(Boolean needed) {
        if (needed == null || !needed) {
            return;
        }
        if (ToolTipsHelper.showTutorialStartDialog(this, this::startMenuTooltips, null)) {
            ToolTipsHelper.tutorialStartDialogNeededLive.setValue(false);
        }
    }

    private void initTooltips() {
        mTooltipsPool = TooltipsPool.create();
        mTooltipsPool.observe(this);

        mTooltipsViewModel = ViewModelProviders.of(this).get(MainTooltipsViewModel.class);
        mTooltipsViewModel.getMenuTooltipsEmitter().observe(this, this::onMenuTooltipSignal);

        // Each menu tooltip is done once the screen it points to has been used and closed.
        observeTutorialStep(ToolTipsHelper.tutorialProfileFinishedLive, TOOLTIP_KEY_PROFILE);
        observeTutorialStep(ToolTipsHelper.tutorialMedicalQuestionnairesFinishedLive, TOOLTIP_KEY_QUESTIONNAIRES);
        observeTutorialStep(ToolTipsHelper.tutorialPatientConsentsFinishedLive, TOOLTIP_KEY_CONSENTS);
    }

    private void observeTutorialStep(MutableLiveData<Boolean> finishedLive, int key) {
        finishedLive.observe(this, finished -> {
            if (finished != null && finished && mPendingTooltipKey == key && mPendingTooltipNext != null) {
                SignalEmitter.OnNextListener next = mPendingTooltipNext;
                mPendingTooltipKey = 0;
                mPendingTooltipNext = null;
                next.onNext();
            }
        });
    }

    void startMenuTooltips() {
        mTooltipsViewModel.resetEmitter();
        mTooltipsViewModel.getMenuTooltipsEmitter().setEnabled(true);
        mTooltipsViewModel.getMenuTooltipsEmitter().pauseAndResume();
    }

    /**
     * Opens the side menu and points at the row of the current step: 1 the professional profile,
     * 2 the medical questionnaires, 3 the patient consents.
     */
    private void onMenuTooltipSignal(int key, SignalEmitter.OnNextListener onNextListener) {
        ToolTipsResHelper res = ToolTipsResHelper.from(this);
        View anchor;
        String text;
        if (key == TOOLTIP_KEY_PROFILE) {
            anchor = findViewById(R.id.menu_item_professional_profile);
            text = res.getStringTapToFillOrModifyAllData();
        } else if (key == TOOLTIP_KEY_QUESTIONNAIRES) {
            anchor = findViewById(R.id.menu_item_medical_questionnaires);
            text = getString(R.string.main_tooltip_medical_questionnaires);
        } else if (key == TOOLTIP_KEY_CONSENTS) {
            anchor = findViewById(R.id.menu_item_patient_consents);
            text = getString(R.string.main_tooltip_patient_consents);
        } else {
            return;
        }

        mPendingTooltipKey = key;
        mPendingTooltipNext = onNextListener;

        ToolTip toolTip = ToolTipsCreator.create();
        toolTip.setId(key)
                .onHide(v -> mTooltipsPool.remove(toolTip))
                .getProperties()
                .clickToHide(true)
                .text(text);

        mTooltipsPool.closeAll();
        mTooltipsPool.add(toolTip);
        mDrawerLayout.openDrawer(GravityCompat.START, false);
        // Shown once the opened menu has been laid out.
        mDrawerLayout.post(() -> ToolTipsHelper.show(toolTip, anchor));
    }
}
