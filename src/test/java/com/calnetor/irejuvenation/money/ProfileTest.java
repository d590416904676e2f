/*
 * Covers the professional profile screen. Opened from the main menu, it saves what is typed.
 * Reached through a PDF export before any profile is filled, it opens after a prompt.
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.profile.ProfessionalProfileFragment;

import org.junit.Test;

public class ProfileTest extends MoneyTestCase {

    @Test
    public void theProfileIsSavedFromTheMainMenu() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.menu_item_professional_profile));
        ProfessionalProfileFragment profile = fragment(main, ProfessionalProfileFragment.class);
        View root = profile.getView();
        ((EditText) root.findViewById(R.id.editTitle)).setText("Dr");
        ((EditText) root.findViewById(R.id.editFirstName)).setText("Ada");
        ((EditText) root.findViewById(R.id.editLastName)).setText("Byron");
        ((EditText) root.findViewById(R.id.edit_company_name)).setText("Clinic");
        screenshot("m5_profile");
        click("Save");
        // Checked in the repository rather than on screen, so this shows that Save stored the
        // profile.
        assertEquals("Byron", ProfileRepository.getInstance().getCurrentProfile().getLastname());
    }

    @Test
    public void anIncompleteProfileIsAskedForBeforeAPdfExport() throws Exception {
        MainActivity main = startApp();
        click("Sample Patient");
        // No profile is filled in this test, so the export stops at the incomplete-profile prompt.
        shadowOf(main).clickMenuItem(R.id.menu_procedures_export_pdf);
        settle();
        assertTrue(showsText(main.getString(R.string.professional_profile_incomplete)));
        click("Yes");
        ProfessionalProfileFragment profile = fragment(main, ProfessionalProfileFragment.class);
        // Reached from this prompt, the profile screen keeps its left navigation button hidden.
        assertFalse(profile.getView().findViewById(R.id.nav_txt_left_button).isShown());
    }
}
