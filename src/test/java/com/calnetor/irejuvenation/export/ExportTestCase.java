package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

/** What the export screens need around them: a device with free space, a filled-in profile, a WebView that prints. */
@Config(shadows = AppTestCase.PrintingWebView.class)
public abstract class ExportTestCase extends AppTestCase {

    /** A data partition with 1 GB free (the export asks for 300 MB). */
    static void freeSpace() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    /** The professional profile that PDF export asks for, as the profile screen saves it. */
    static void completeProfile() {
        ARJProfile profile = ProfileRepository.getInstance().getCurrentProfile();
        profile.setCompanyName("Clinic");
        profile.setPhone1("0123");
        profile.setAddress1("1 Main Street");
        profile.setZipCode("1000");
        profile.setCity("Town");
        profile.setCountry("Country");
        profile.setFirstname("Jane");
        profile.setLastname("Doctor");
        ProfileRepository.getInstance().insertOrReplace(profile, true);
    }

    /** Runs the app until the condition holds, for at most about a minute. */
    void await(BooleanSupplier condition, String what) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    /** The shown view under root with exactly this text, or null. */
    static View textIn(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = textIn(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row or button that shows this text under root. */
    void clickIn(View root, String text) {
        View v = textIn(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }
}
