package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;

import org.junit.Test;

public class ProductCatalogueTest extends ProceduresTestCase {

    @Test
    public void createsACustomProductAndPicksIt() throws Exception {
        openPatientFile();
        click("Botox/Fillers/Meso 1");
        clickId(R.id.img_product_change);
        click("Create");
        type("Product name", "Lipfill");
        View lab = withHint("Select laboratory");
        while (!lab.isClickable()) lab = (View) lab.getParent();
        click(lab);
        click("Allergan");
        click("Save");
        ((TextView) find(R.id.product_search_view).findViewById(androidx.appcompat.R.id.search_src_text)).setText("Lipfill");
        screenshot("r4-search");
        click("Lipfill by Allergan");
        String chosen = ((TextView) find(R.id.txt_current_product)).getText().toString();
        assertTrue(chosen, chosen.contains("Lipfill"));
    }
}
