/*
 * Checks the advanced search from the main menu against the products put on the sample procedure.
 * A name it lacks gives no results, a lowercase prefix of one product finds the procedure, and the
 * export button hands a plain-text mail naming the patient to the system.
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.widget.SearchView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.search.AdvancedSearchFragment;

import org.junit.Test;

public class AdvancedSearchTest extends MoneyTestCase {

    @Test
    public void aProcedureIsFoundByProductNameAndNotByAWordItLacks() throws Exception {
        MainActivity main = startApp();
        withTwoProducts("Azzalure", 10, 20, 5, "Restylane", 100, 10, 1);
        click(main.findViewById(R.id.menu_item_advanced_search));
        AdvancedSearchFragment search = fragment(main, AdvancedSearchFragment.class);
        SearchView field = find(search.getView(), SearchView.class);

        field.setQuery("Sculptra", true);
        settle();
        assertTrue(showsText(main.getString(R.string.no_results)));

        // The query is lowercase and partial, so a match here ignores case and needs only part of
        // the name.
        field.setQuery("azza", true);
        settle();
        screenshot("m4_advanced_search");
        assertTrue(showsText(PROCEDURE));

        click(main.getString(R.string.export));
        // Takes the last intent recorded, the one this tap started.
        Intent mail = external.get(external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Sample Patient"));
    }
}
