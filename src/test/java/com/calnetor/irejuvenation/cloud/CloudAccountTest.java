/*
 * Robolectric tests of the account screen and cloud features run against a CloudStubServer started
 * for each test. The app is pointed at it through the system property irejuvenation.cloud.url,
 * which is set before each test and cleared after. The tests cover login and logout, sync rounds
 * including one against an always-failing server, the full backup offered to a new account,
 * registration codes, lock and PIN commands sent by the server, the local PIN lock screen and the
 * booking web page. Helpers answer dialogs by their text and run a sync round on its own thread.
 * waitFor keeps the app running until a condition holds and reports the server's request log if
 * time runs out.
 */
package com.calnetor.irejuvenation.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.ui.PinLockActivity;
import com.calnetor.irejuvenation.ui.accounting.AccountDialog;
import com.calnetor.irejuvenation.ui.booking.BookingFragment;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.events.UnlockEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.calnetor.irejuvenation.cloud.syncv3.ForegroundSyncService;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calnetor.cloudstub.CloudStubServer;
import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3;
import com.calnetor.irejuvenation.cloud.syncv3.SyncManager;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.cloud.SyncScheduledItem;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.accounting.AccountSettingsFragment;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.Encoding;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * A1: the account screen against the local cloud stand-in on a loopback port.
 */
public class CloudAccountTest extends AppTestCase {
    /**
     * The credentials the server account is created with in startCloud and that the login dialog
     * is given.
     */
    static final String EMAIL = "doctor@example.com";
    static final String PASSWORD = "secret-pw";

    CloudStubServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudStubServer.start();
        cloud.addAccount(EMAIL, PASSWORD);
        // Set before any screen starts, so the app's requests go to this server.
        System.setProperty("irejuvenation.cloud.url", cloud.url());
    }

    @After
    public void stopCloud() {
        // Cleared before the server stops, so no later test inherits the address.
        System.clearProperty("irejuvenation.cloud.url");
        cloud.stop();
    }

    @Test
    public void logInSeesStatusAndLogsOut() throws Exception {
        MainActivity main = startApp();
        openAccount(main);

        // A wrong password leaves the dialog open with an error and leaves the account logged out.
        Dialog login = logIn(EMAIL, "wrong-pw");
        TextView status = login.findViewById(R.id.error_text_view);
        waitFor(() -> "Invalid credentials".contentEquals(status.getText()));
        assertFalse(ARJAccount.getInstance().isLogined());

        // The same dialog is retyped with the right password. Declining the new-account offer
        // skips the full backup.
        typeInLoginDialog(login, EMAIL, PASSWORD);
        answer("New account", AlertDialog.BUTTON_NEGATIVE);
        TextView progress = settings(main).getView().findViewById(R.id.txt_sync_status_percent);
        // The settings screen must show ACTIVE, the email and a 0% sync status.
        waitFor(() -> showsText("ACTIVE") && showsText(EMAIL) && progress.getText().toString().startsWith("0%"));
        screenshot("cloud_account_logged_in");
        assertTrue(ARJAccount.getInstance().isCloudAccess());
        assertEquals(0, ARJAccount.getInstance().getCloudRights());

        click("Logout");
        waitFor(() -> showsText("INACTIVE"));
        assertFalse(ARJAccount.getInstance().isLogined());
    }

    @Test
    public void syncRoundUploadsNewPatientAndAppliesServerItem() throws Exception {
        ARJPatient other = new ARJPatient();
        // A fixed id gives the patient a known path, so the test can later find it locally by that
        // path.
        other.setPatientId("1600000000.000001");
        other.setFirstname("Clara");
        other.setLastname("Cloudborn");
        String path = StorageUtils.getDataPathForPatient(other);
        cloud.putItem(EMAIL, "ARJPatient", path, Encoding.base32StringFromData2(
                Encoding.string2Bytes(CloudEncoder.getInstance().encodeToJson(other))));

        MainActivity main = startApp();
        openAccount(main);
        logIn(EMAIL, PASSWORD);
        waitFor(() -> ARJAccount.getInstance().isLogined() && showsText("ACTIVE"));

        ARJPatient mine = new ARJPatient();
        mine.setFirstname("Nina");
        mine.setLastname("Newpatient");
        // Saving on the background executor and then settling puts the new patient in the up-sync
        // queue.
        APPExecutors.mBackgroundExecutor.execute(() -> PatientRepository.getInstance().updatePatient(mine));
        settle();

        // For one round the cloud answers every request with an error: the patients and images stay queued.
        long patients = queued("ARJPatient");
        long images = queued("UIImage");
        // Binding to port 0 lets the system pick a free port. Every request body is read and
        // answered with 500 and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The app is pointed at the failing server only for one round. The finally block restores
        // the real server's address even if the round throws.
        System.setProperty("irejuvenation.cloud.url", "http://" + failing.getAddress().getAddress().getHostAddress() + ":" + failing.getAddress().getPort() + "/");
        try {
            syncRound();
        } finally {
            failing.stop(0);
            System.setProperty("irejuvenation.cloud.url", cloud.url());
        }
        // patients was counted before the failing round; it holds the sample patient and the new
        // one.
        assertEquals("the sample patient and the new one wait", 2, patients);
        assertEquals("patients queued after a round the cloud failed", patients, queued("ARJPatient"));
        assertEquals("images queued after a round the cloud failed", images, queued("UIImage"));

        // The next round against the real server must upload the queue and apply the server's
        // patient.
        assertEquals(ARJNetworkManagerV3.SYNC_STATUS_SUCCESS, syncRound());

        CloudStubServer.Item uploaded = item(mine.path());
        assertTrue(Encoding.stringDataFromBase32String(uploaded.content).contains("Newpatient"));
        // The server's patient must now be stored locally under its path.
        ARJPatient downloaded = (ARJPatient) PatientRepository.getInstance().loadByPath(path);
        assertNotNull("not applied; cloud saw " + cloud.requests(), downloaded);
        assertEquals("Cloudborn", downloaded.getLastname());
        assertEquals(0, SyncScheduleRepository.getInstance().queueLength());
    }

    @Test
    public void foregroundSyncServiceRunsRoundsWhileTheAppIsInFront() throws Exception {
        MainActivity main = startApp();
        logInNewAccount(main);
        // Clears the services recorded so far, so the next getNextStartedService is the one
        // started by the fresh startApp.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        closeScreens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main = startApp();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundSyncService.class.getName(), start.getComponent().getClassName());

        ARJPatient mine = new ARJPatient();
        mine.setFirstname("Fiona");
        mine.setLastname("Foreground");
        APPExecutors.mBackgroundExecutor.execute(() -> PatientRepository.getInstance().updatePatient(mine));
        settle();
        // The service's round needs free space on the data directory, which is registered here.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // Only create is called; the round it starts is then awaited through the server's items.
        Robolectric.buildService(ForegroundSyncService.class, start).create();

        waitFor(() -> cloud.items(EMAIL).stream().anyMatch(i -> i.path.equals(mine.path())));
        openAccount(main);
        click("Logout");
    }

    @Test
    public void newAccountBackupUploadsEverythingAndBackupNowNeedsPaidPlan() throws Exception {
        MainActivity main = startApp();
        openAccount(main);
        logIn(EMAIL, PASSWORD);
        // Accepting the offer must put the app into backup mode with a non-empty queue.
        answer("New account", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ARJNetworkManagerV3.getInstance().isCurrentlyInBackup() && SyncScheduleRepository.getInstance().queueLength() > 0);
        answer("Backup started", AlertDialog.BUTTON_POSITIVE);

        // A single round must upload everything and end backup mode.
        syncRound();

        assertFalse(ARJNetworkManagerV3.getInstance().isCurrentlyInBackup());
        int patients = PatientRepository.getInstance().getTotalPatients();
        assertTrue(patients > 0);
        long patientItems = cloud.items(EMAIL).stream().filter(i -> "ARJPatient".equals(i.type)).count();
        long images = cloud.items(EMAIL).stream().filter(i -> "UIImage".equals(i.type)).count();
        // One ARJPatient item per local patient must be on the server.
        assertEquals(patients, patientItems);
        assertTrue(images > 0);
        assertEquals(0, SyncScheduleRepository.getInstance().queueLength());

        click("Back up all data now");
        // The account in this test is refused the manual full backup.
        assertTrue(showsText("This feature is not available for your data plan."));
    }

    @Test
    public void registrationCodeSetsProvider() throws Exception {
        // Registers a code on the server that maps to a white-label id.
        cloud.addRegistrationCode("PARTNER-2", AppConfig.WHITE_LABEL_FILORGA);
        MainActivity main = startApp();
        openAccount(main);
        EditText code = settings(main).getView().findViewById(R.id.edit_register_code);

        // An unknown code must bring the error dialog, which is closed with Ok.
        code.setText("NO-SUCH-CODE");
        click("Register");
        waitFor(() -> showsText("Bad registration code"));
        click("Ok");

        code.setText("PARTNER-2");
        click("Register");
        waitFor(() -> showsText("Operation done"));
        assertEquals(AppConfig.WHITE_LABEL_FILORGA, ARJHelper.getWhiteLabelID());
        assertEquals("PARTNER-2", ARJHelper.getRegistrationCode());
    }

    @Test
    public void serverCommandsLockAndUnlockTheApp() throws Exception {
        MainActivity main = startApp();
        logInNewAccount(main);
        // The commands and configuration wait on the server and reach the app in the next sync
        // round.
        cloud.sendCommand(EMAIL, "setpin", "1357");
        cloud.sendCommand(EMAIL, "lock", "YES");
        cloud.sendCommand(EMAIL, "sethashkey", "4242");
        cloud.sendConfiguration(EMAIL, "BOOL", "com.calnetor.irejuvenation.remote_log_mode", "true");

        syncRound();
        settle();

        // Together, the lock, PIN, hash key and configuration values must all be applied, and the
        // locked app must show PinLockActivity on top.
        assertTrue(top() instanceof PinLockActivity);
        assertTrue(AppSettings.getInstance().getBoolean(AppConfig.GLOBAL_LOCKED, false));
        assertEquals("1357", ARJAccount.getInstance().getCodePin());
        assertEquals(4242, ARJHelper.getHashKey());
        assertTrue(AppSettings.getInstance().getBoolean("com.calnetor.irejuvenation.remote_log_mode", false));
        // The server must hold no commands once the app has taken them.
        assertEquals(0, cloud.pendingCommands(EMAIL));

        UnlockSeen unlock = new UnlockSeen();
        // The subscriber is registered before the unlock command's round and unregistered after
        // it, so it sees only that round's UnlockEvent.
        EventBus.getDefault().register(unlock);
        cloud.sendCommand(EMAIL, "lock", "NO");
        syncRound();
        settle();
        EventBus.getDefault().unregister(unlock);

        assertFalse(AppSettings.getInstance().getBoolean(AppConfig.GLOBAL_LOCKED, true));
        assertTrue(unlock.seen);
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void globalPinNeedsAccountAndLockScreenTakesOnlyTheRightPin() throws Exception {
        MainActivity main = startApp();
        openAccount(main);
        View view = settings(main).getView();
        SwitchCompat globalPin = view.findViewById(R.id.switch2);

        click(globalPin);
        // Without a cloud account the PIN switch is refused and the PIN stays off.
        answer("Cannot enable the PIN code", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ARJAccount.getInstance().isCodePinUsage());

        logInNewAccount(main);
        ((EditText) view.findViewById(R.id.editText6)).setText("2468");
        ((EditText) view.findViewById(R.id.editText7)).setText("2468");
        click(globalPin);
        assertTrue(ARJAccount.getInstance().isCodePinUsage());

        click(view.findViewById(R.id.switch_patient_protection));
        // Patient protection is refused on this account's plan and stays off.
        answer("This feature is not available for your data plan.", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ARJAccount.getInstance().isPatientCodePinUsage());

        click("Save");
        // The PIN is stored only after Save, and Save must then disappear.
        waitFor(() -> "2468".equals(ARJAccount.getInstance().getCodePin()) && !showsText("Save"));

        main.lockWIthPinPad();
        settle();
        PinLockActivity lock = (PinLockActivity) top();
        typePin("1111");
        // A wrong PIN shows a toast and leaves the lock screen open.
        assertEquals("Wrong PIN code", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        screenshot("cloud_pin_lock");

        typePin("2468");
        assertTrue(lock.isFinishing());
        // The right PIN finishes the lock screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void bookingPageLoadsServerUrlAndRefusedSubscriptionShowsMessage() throws Exception {
        String page = cloud.url() + "booking/page-1";
        // The server hands this URL to the logged-in account, and the booking screen must load it.
        cloud.setBookingUrl(EMAIL, page);
        MainActivity main = startApp();
        logInNewAccount(main);
        // The account dialog is closed first, so that the menu item can be used.
        fragment(main, AccountDialog.class).dismiss();
        settle();

        shadowOf(main).clickMenuItem(R.id.menu_patients_calendsr);
        settle();
        WebView web = fragment(main, BookingFragment.class).getView().findViewById(R.id.booking_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // With no booking URL on the server, reopening the booking screen must show the refusal
        // instead.
        cloud.setBookingUrl(EMAIL, null);
        main.popFragment();
        settle();
        shadowOf(main).clickMenuItem(R.id.menu_patients_calendsr);
        waitFor(() -> showsText("Online booking is not available for your data plan."));
        assertTrue(showsText("No subscription"));
        screenshot("cloud_booking_refused");
    }

    public static class UnlockSeen {
        /**
         * volatile, so that a write from the bus's delivery thread is seen where the test reads
         * the flag.
         */
        volatile boolean seen;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUnlock(UnlockEvent event) {
            seen = true;
        }
    }

    // Helpers shared by the cloud tests of this package.

    AccountSettingsFragment settings(MainActivity main) {
        return fragment(main, AccountSettingsFragment.class);
    }

    /** One sync round, as SyncWorker and the foreground sync service run it, while the app's main thread goes on. */
    int syncRound() throws Exception {
        // The device's free space (Robolectric reports none): down-sync needs some.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // executeSyncRoundStep runs on a new thread while waitFor drives the main looper. get then
        // returns the round's status, or throws ExecutionException if the round failed.
        FutureTask<Integer> round = new FutureTask<>(() -> SyncManager.INSTANCE.executeSyncRoundStep(null));
        new Thread(round).start();
        waitFor(round::isDone);
        return round.get();
    }

    /** How many items of this type wait in the up-sync queue. */
    long queued(String type) {
        List<SyncScheduledItem> items = SyncScheduleRepository.getInstance().getSyncItemsList();
        // A null list from the repository counts as an empty queue.
        return items == null ? 0 : items.stream().filter(i -> type.equals(i.getType())).count();
    }

    CloudStubServer.Item item(String path) {
        for (CloudStubServer.Item i : cloud.items(EMAIL)) {
            if (i.path.equals(path)) return i;
        }
        // If no item has the path, the test fails and shows every request the server saw.
        throw new AssertionError("the cloud holds no " + path + " but " + cloud.requests());
    }

    /** Logs in from the account screen to the stand-in's empty account and declines its offer of a full backup. */
    void logInNewAccount(MainActivity main) {
        // The account screen is opened only if its Cloud login button is not already showing.
        if (!showsText("Cloud login")) openAccount(main);
        logIn(EMAIL, PASSWORD);
        answer("New account", AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> showsText("ACTIVE"));
    }

    /** Waits for the alert that shows this text (shown dialogs, not only the latest) and presses one of its buttons. */
    void answer(String text, int button) {
        // A one-element array lets the lambda store the dialog it finds. If several showing alerts
        // match, the last one in the list wins.
        AlertDialog[] alert = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && shows(d.getWindow().getDecorView(), text)) alert[0] = (AlertDialog) d;
            }
            return alert[0] != null;
        });
        click(alert[0].getButton(button));
    }

    static boolean shows(View v, String text) {
        // Only exact text counts. The check walks the whole view tree below v, depth first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    void typePin(String pin) {
        // Each digit is typed by clicking the view whose text is that digit.
        for (char digit : pin.toCharArray()) click(String.valueOf(digit));
    }

    void openAccount(MainActivity main) {
        click(main.findViewById(R.id.menu_item_account));
    }

    Dialog logIn(String email, String password) {
        click("Cloud login");
        // The latest dialog is the one that the Cloud login click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        typeInLoginDialog(dialog, email, password);
        return dialog;
    }

    void typeInLoginDialog(Dialog dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.email_edit_text)).setText(email);
        ((TextView) dialog.findViewById(R.id.password_edit_text)).setText(password);
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Lets the app run (main looper, its executors, OkHttp's threads) until the condition holds, at most 60 s. */
    void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, as the app's executors and HTTP threads run in real
        // time.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; cloud saw " + cloud.requests());
            // Each pass runs settle(4) before the condition is checked again.
            settle(4);
        }
    }
}
