/*
 * Tests the product catalogue opened from a procedure's product picker. It creates a custom
 * product, optionally with a new unit, then picks, favourites, renames and deletes it. It also
 * checks that the default product and laboratory lists show no duplicates.
 * createLipfillInTheCatalogue builds the shared starting state, and the private count, search and
 * info helpers walk the shown view tree to read and drive the list.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;

import org.junit.Test;

public class ProductCatalogueTest extends ProceduresTestCase {

    @Test
    public void createsACustomProductAndPicksIt() throws Exception {
        createLipfillInTheCatalogue(false);
        screenshot("r4-search");
        click("Lipfill by Allergan");
        String chosen = ((TextView) find(R.id.txt_current_product)).getText().toString();
        assertTrue(chosen, chosen.contains("Lipfill"));

        // The default catalogue of a fresh install holds each product once.
        clickId(R.id.img_product_change);
        search("Teosyal RHA 1");
        viewWithText("Teosyal RHA 1 by Teoxane");
        // count matches whole texts across all windows, so only rows reading exactly this text
        // count, and exactly one must exist.
        assertEquals(1, count("Teosyal RHA 1 by Teoxane"));
    }

    @Test
    public void favoursEditsAndDeletesACustomProductWithANewUnit() throws Exception {
        createLipfillInTheCatalogue(true);
        info("Lipfill by Allergan");
        assertTrue(showsText("Cubic centimetre"));
        click("Add to favorites");
        assertTrue(showsText("Remove from favorites"));
        click("Edit");
        type("Product name", "Lipfill 2");
        click("Save");
        clickId(R.id.nav_txt_left_button);
        // The query is cleared before the screenshot, and the Favorites heading is then expected
        // on screen.
        search("");
        screenshot("r4-favourites");
        assertTrue(showsText("Favorites"));
        info("Lipfill 2 by Allergan");
        click("Edit");
        clickId(R.id.btn_delete_product);
        click("Ok");
        search("Lipfill");
        assertFalse(showsText("Lipfill 2 by Allergan"));
    }

    /** Opens the catalogue from a procedure, creates Lipfill by Allergan (in a new unit, cc) and searches for it. */
    private void createLipfillInTheCatalogue(boolean newUnit) {
        openPatientFile();
        click("Botox/Fillers/Meso 1");
        clickId(R.id.img_product_change);
        click("Create");
        type("Product name", "Lipfill");
        // The hint belongs to a text field inside the row; the loop below climbs its parents until
        // it reaches a clickable view, the one that opens the laboratory list.
        View lab = withHint("Select laboratory");
        while (!lab.isClickable()) lab = (View) lab.getParent();
        click(lab);
        // The laboratories of a fresh install are listed once each.
        viewWithText("Croma");
        // Waiting for Croma first makes these counts run on the loaded list, where 0 or 2 would
        // fail.
        assertEquals(1, count("Croma"));
        assertEquals(1, count("Genzyme Biosurgery"));
        click("Allergan");
        // Only with newUnit is a cc unit created and chosen; otherwise the product is saved with
        // whatever unit the form starts with.
        if (newUnit) {
            click("Units");
            click("Create");
            type("Short name (e.g. ml)", "cc");
            type("Full name (e.g. Milliliter)", "Cubic centimetre");
            click("Save");
            click("Cubic centimetre");
        }
        click("Save");
        search("Lipfill");
    }

    /**
     * Sets the text of the SearchView's inner field directly, which its text listener receives as
     * if typed, then settles so the filtered list is drawn.
     */
    private void search(String text) {
        ((TextView) find(R.id.product_search_view).findViewById(androidx.appcompat.R.id.search_src_text)).setText(text);
        settle();
    }

    /** How many of the shown rows read exactly this text. */
    private int count(String text) {
        int n = 0;
        for (View root : windows()) n += count(root, text);
        return n;
    }

    /**
     * A hidden view stops the descent, and a TextView is a leaf; for example, a row with a shown
     * "Croma" and a hidden copy counts 1.
     */
    private static int count(View v, String text) {
        if (!v.isShown()) return 0;
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    /** Opens the product info from the row's info button. */
    private void info(String row) {
        // Starts at the row's text and climbs its parents until one holds the imageView3 info
        // button, then clicks that button.
        View v = viewWithText(row);
        while (v.findViewById(R.id.imageView3) == null) v = (View) v.getParent();
        click(v.findViewById(R.id.imageView3));
    }
}
