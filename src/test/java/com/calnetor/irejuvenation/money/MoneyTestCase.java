/*
 * Sets up the sample patient's data for the money tests and gives them view lookups. samplePatient
 * and sampleProcedure read through the repositories on each call, so they see whatever was saved
 * last. withTwoProducts and fillProfile write products, profile and patient details, then settle.
 * inRow relies on scrollTo to bring the row into view before it looks the row up.
 */
package com.calnetor.irejuvenation.money;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;

import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** What the money screens need before a user opens them: the sample patient's data, products and a filled profile. */
abstract class MoneyTestCase extends AppTestCase {

    /**
     * Name of the sample procedure that sampleProcedure looks for and that the tests find rows by.
     */
    static final String PROCEDURE = "Botox/Fillers/Meso 1";

    ARJPatient samplePatient() {
        // The first loaded patient; get(0) throws if no patient is stored.
        return PatientRepository.getInstance().loadAll().get(0);
    }

    ARJProcedure sampleProcedure() {
        for (ARJBaseProcedureConsultation p : PatientRepository.getInstance().getProcedureAndConsultations(samplePatient().getPatientId())) {
            if (PROCEDURE.equals(p.getName())) return (ARJProcedure) p;
        }
        // Fails the calling test outright when no procedure of that name belongs to the sample
        // patient.
        throw new AssertionError("no sample procedure");
    }

    /** Two products drawn on the sample procedure, as the procedure editor stores them. */
    ARJProcedure withTwoProducts(String name1, double price1, double vat1, double qty1, String name2, double price2, double vat2, double qty2) {
        ARJProcedure procedure = sampleProcedure();
        List<ARJJab> jabs = new ArrayList<>();
        jabs.add(jab(procedure, product(name1, price1, vat1), qty1));
        jabs.add(jab(procedure, product(name2, price2, vat2), qty2));
        // Both jabs are set together and the procedure is saved once; jab has already added each
        // product to the procedure.
        procedure.setJabs(jabs);
        ProcedureRepository.getInstance().save(procedure);
        settle();
        return procedure;
    }

    private static ARJProduct product(String name, double price, double vat) {
        ARJProduct product = new ARJProduct();
        product.setProductId(ARJHelper.generateEntityId());
        product.setName(name);
        product.setType(ARJProductType.ARJProductTypeBotox);
        product.setSellingPricePerUnit(BigDecimal.valueOf(price));
        product.setVATRate(BigDecimal.valueOf(vat));
        return product;
    }

    private static ARJJab jab(ARJProcedure procedure, ARJProduct product, double quantity) {
        // The product goes onto the procedure as well as onto the jab, so both hold it.
        procedure.addProductInProcedure(product);
        ARJJab jab = new ARJJab();
        jab.setProduct(product);
        jab.setQuantity(quantity);
        return jab;
    }

    void fillProfile() {
        ARJProfile profile = ProfileRepository.getInstance().getCurrentProfile();
        profile.setCompanyName("Clinic");
        profile.setFirstname("Ada");
        profile.setLastname("Byron");
        profile.setPhone1("0102");
        profile.setAddress1("1 Main St");
        profile.setZipCode("1000");
        profile.setCity("Town");
        profile.setCountry("Land");
        ProfileRepository.getInstance().insertOrReplace(profile, false);
        ARJPatient patient = samplePatient();
        patient.setPhone("0304");
        patient.setAddress1("2 Side St");
        patient.setZipCode("2000");
        patient.setCity("Village");
        patient.setCountry("Land");
        PatientRepository.getInstance().updatePatient(patient);
        settle();
    }

    /** The view with this id in the list row that shows this text. */
    View inRow(String rowText, int id) {
        scrollTo(rowText);
        // v is then raised, parent by parent, to the direct child of the RecyclerView, which is
        // the whole row, so the id lookup below stays within that row.
        View v = viewWithText(rowText);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** The list that holds a row with this text, scrolled to that row. */
    private void scrollTo(String rowText) {
        // Scrolls the first shown RecyclerView by half its height per round, at most 20 rounds,
        // and stops once the text is shown; it does not fail if the text never appears.
        for (int round = 0; round < 20 && !showsText(rowText); round++) {
            RecyclerView list = find(top().getWindow().getDecorView(), RecyclerView.class);
            list.scrollBy(0, list.getHeight() / 2);
            settle();
        }
    }

    static Dialog latestDialog() {
        // Robolectric's record of the last dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, skips hidden subtrees and returns the first shown view of the
        // type, the root included; returns null when there is none.
        if (!root.isShown()) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
