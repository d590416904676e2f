/*
 * Drives the main screen's side menu under Robolectric: each row opens its dialog, "Rate the app"
 * counts a later answer, and "Feedback" points to the forum. The tutorial start dialog opens the
 * drawer with a tooltip, and a cloud lock shows a single pin screen. Every test starts the app and
 * keeps the activity in the field the helpers read. openMenu() opens the drawer from the toolbar's
 * home item and draws frames until it is open. opens() then taps a row, finds the dialog fragment,
 * dismisses it and waits for the drawer to close, so the next call starts from a closed drawer.
 */
package com.calnetor.irejuvenation.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.PinLockActivity;
import com.calnetor.irejuvenation.utils.events.LockEvent;
import com.calnetor.irejuvenation.ui.accounting.AccountDialog;
import com.calnetor.irejuvenation.ui.dialog.RateDialog;
import com.calnetor.irejuvenation.ui.fragments.consents.ConsentsDialog;
import com.calnetor.irejuvenation.ui.fragments.medical.MedicalQuestionDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportDialog;
import com.calnetor.irejuvenation.ui.fragments.search.AdvancedSearchDialog;
import com.calnetor.irejuvenation.ui.fragments.statistics.StatisticsDialog;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileDialog;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The main screen's side menu, the tutorial start dialog and walkthrough, rating and feedback. */
public class MainMenuTest extends AppRun {

    private MainActivity main;

    @Test
    public void eachSideMenuRowOpensItsScreen() throws Exception {
        main = startApp();
        // Dismissing the tutorial start dialog turns tooltips off before the menu is used.
        click("Dismiss");
        assertFalse(ToolTipsHelper.isToolTipsEnabled());
        opens("Account", AccountDialog.class);
        opens("Professional profile", ProfessionalProfileDialog.class);
        opens("Medical questionnaires", MedicalQuestionDialog.class);
        opens("Patient consents", ConsentsDialog.class);
        opens("Advanced search", AdvancedSearchDialog.class);
        opens("Statistics", StatisticsDialog.class);
        opens("Bulk export", ProcedureBulkExportDialog.class);
        opens("Rate the app", RateDialog.class);
    }

    @Test
    public void rateLaterIsCountedAndFeedbackGoesToTheForum() throws Exception {
        main = startApp();
        click("Dismiss");
        openMenu();
        click("Rate the app");
        screenshot("menu-rate");
        click(main.getString(R.string.maybe_later));
        // One "maybe later" answer moves the count under this settings key from 0 to 1.
        assertEquals(1, com.calnetor.irejuvenation.reposotory.AppSettings.getInstance()
                .getInt("com.calnetor.irejuvenation.maybe_later_count_key", 0).intValue());

        openMenu();
        click("Feedback");
        // The latest toast must carry the forum path, and its text doubles as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("/forums/241339"));
    }

    @Test
    public void theTutorialStartsFromTheStartDialogAndPointsAtTheMenu() throws Exception {
        main = startApp();
        screenshot("menu-tutorial-dialog");
        // Starting the tutorial enables tutorials and leaves the drawer open with a tooltip shown
        // over it.
        click("Start");
        assertTrue(ToolTipsHelper.canDisplayTutorials());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        screenshot("menu-tutorial-tooltip");
        assertTrue(inAWindow(main.getString(R.string.tooltip_tap_to_fill_or_modify_all_data)));

        shadowOf(main).clickMenuItem(R.id.menu_patients_tutorials);
        settle();
        // The tutorials item starts an outside intent whose data is the tutorials URL resource.
        Intent browser = external.get(external.size() - 1);
        assertEquals(main.getString(R.string.const_tutorials_web_url), browser.getDataString());
    }

    @Test
    public void aLockFromTheCloudCoversTheAppWithOnePinScreen() throws Exception {
        main = startApp();
        EventBus.getDefault().post(new LockEvent());
        // The same lock event posted twice must still leave a single PinLockActivity on top.
        EventBus.getDefault().post(new LockEvent());
        settle();
        assertTrue(top() instanceof PinLockActivity);
        assertEquals(1, activities.stream().filter(a -> a instanceof PinLockActivity).count());
    }

    /** Whether a window (a tooltip's pop-up included) shows this text. */
    private boolean inAWindow(String text) {
        for (View w : windows()) {
            ArrayList<View> found = new ArrayList<>();
            w.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Only the first view matching the text in each window is checked for being shown.
            if (!found.isEmpty() && found.get(0).isShown()) return true;
        }
        return false;
    }

    private void openMenu() {
        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // drawUntil gives up after 200 frames of 16 ms without failing, so the drawer state is
        // asserted after it.
        drawUntil(() -> drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    private void opens(String row, Class<? extends DialogFragment> screen) throws Exception {
        openMenu();
        click(row);
        DialogFragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one in the manager's list is kept.
            if (screen.isInstance(f)) shown = (DialogFragment) f;
        }
        assertTrue(row, shown != null && shown.getDialog() != null && shown.getDialog().isShowing());
        screenshot("menu-" + screen.getSimpleName());
        shown.dismiss();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Waits for the drawer to be fully off screen, not just no longer open, so the next
        // openMenu starts from a closed drawer.
        drawUntil(() -> !drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }
}
