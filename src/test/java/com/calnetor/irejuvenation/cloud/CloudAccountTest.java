package com.calnetor.irejuvenation.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.accounting.AccountSettingsFragment;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.Encoding;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * A1: the account screen against the local cloud stand-in on a loopback port.
 */
public class CloudAccountTest extends AppTestCase {
    static final String EMAIL = "doctor@example.com";
    static final String PASSWORD = "secret-pw";

    CloudStubServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudStubServer.start();
        cloud.addAccount(EMAIL, PASSWORD);
        System.setProperty("irejuvenation.cloud.url", cloud.url());
    }

    @After
    public void stopCloud() {
        System.clearProperty("irejuvenation.cloud.url");
        cloud.stop();
    }

    @Test
    public void logInSeesStatusAndLogsOut() throws Exception {
        MainActivity main = startApp();
        openAccount(main);

        Dialog login = logIn(EMAIL, "wrong-pw");
        TextView status = login.findViewById(R.id.error_text_view);
        waitFor(() -> "Invalid credentials".contentEquals(status.getText()));
        assertFalse(ARJAccount.getInstance().isLogined());

        typeInLoginDialog(login, EMAIL, PASSWORD);
        waitFor(() -> ARJAccount.getInstance().isLogined() && showsText("New account"));
        click("Cancel");
        TextView progress = settings(main).getView().findViewById(R.id.txt_sync_status_percent);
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
        APPExecutors.mBackgroundExecutor.execute(() -> PatientRepository.getInstance().updatePatient(mine));
        settle();

        assertEquals(ARJNetworkManagerV3.SYNC_STATUS_SUCCESS, syncRound());

        CloudStubServer.Item uploaded = item(mine.path());
        assertTrue(Encoding.stringDataFromBase32String(uploaded.content).contains("Newpatient"));
        ARJPatient downloaded = (ARJPatient) PatientRepository.getInstance().loadByPath(path);
        assertNotNull("not applied; cloud saw " + cloud.requests(), downloaded);
        assertEquals("Cloudborn", downloaded.getLastname());
        assertEquals(0, SyncScheduleRepository.getInstance().queueLength());
    }

    @Test
    public void newAccountBackupUploadsEverythingAndBackupNowNeedsPaidPlan() throws Exception {
        MainActivity main = startApp();
        openAccount(main);
        logIn(EMAIL, PASSWORD);
        waitFor(() -> showsText("New account"));
        click("Ok");
        waitFor(() -> ARJNetworkManagerV3.getInstance().isCurrentlyInBackup() && SyncScheduleRepository.getInstance().queueLength() > 0);
        waitFor(() -> showsText("Backup started"));
        click("OK");

        syncRound();

        assertFalse(ARJNetworkManagerV3.getInstance().isCurrentlyInBackup());
        int patients = PatientRepository.getInstance().getTotalPatients();
        assertTrue(patients > 0);
        long patientItems = cloud.items(EMAIL).stream().filter(i -> "ARJPatient".equals(i.type)).count();
        long images = cloud.items(EMAIL).stream().filter(i -> "UIImage".equals(i.type)).count();
        assertEquals(patients, patientItems);
        assertTrue(images > 0);
        assertEquals(0, SyncScheduleRepository.getInstance().queueLength());

        click("Back up all data now");
        assertTrue(showsText("This feature is not available for your data plan."));
    }

    // Helpers shared by the cloud tests of this package.

    AccountSettingsFragment settings(MainActivity main) {
        return fragment(main, AccountSettingsFragment.class);
    }

    /** One sync round, as SyncWorker and the foreground sync service run it, while the app's main thread goes on. */
    int syncRound() throws Exception {
        // The device's free space (Robolectric reports none): down-sync needs some.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        FutureTask<Integer> round = new FutureTask<>(() -> SyncManager.INSTANCE.executeSyncRoundStep(null));
        new Thread(round).start();
        waitFor(round::isDone);
        return round.get();
    }

    CloudStubServer.Item item(String path) {
        for (CloudStubServer.Item i : cloud.items(EMAIL)) {
            if (i.path.equals(path)) return i;
        }
        throw new AssertionError("the cloud holds no " + path + " but " + cloud.requests());
    }

    void openAccount(MainActivity main) {
        click(main.findViewById(R.id.menu_item_account));
    }

    Dialog logIn(String email, String password) {
        click("Cloud login");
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
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; cloud saw " + cloud.requests());
            settle(4);
        }
    }
}
