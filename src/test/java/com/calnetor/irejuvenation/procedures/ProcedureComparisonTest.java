/*
 * Opens the procedure comparison from the patient file's menu and checks that
 * ProcedureComparisonActivity comes up on top, showing two procedure names that differ from each
 * other.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.ProcedureComparisonActivity;

import org.junit.Test;

public class ProcedureComparisonTest extends ProceduresTestCase {

    @Test
    public void comparisonShowsTwoProcedures() throws Exception {
        menu(openPatientFile(), R.id.menu_procedures_compare);
        assertEquals(ProcedureComparisonActivity.class, top().getClass());
        screenshot("r6-comparison");
        String first = ((TextView) find(R.id.first_procedure_name)).getText().toString();
        String second = ((TextView) find(R.id.second_procedure_name)).getText().toString();
        assertNotEquals(first, second);
    }
}
