/*
 * Checks that a time picked in the billing screen's time-line dialog becomes the invoiced quantity
 * and price of a peeling product. A procedure with one 60-unit jab of a product priced at 2 per
 * unit is saved, and the billing screen shows the quantity as "01:00". A raw tap on the quantity
 * opens the TimeLineInputDialog. A tap on the lower part of its wheel, followed by drawn frames
 * that let the wheel scroll, moves the picker one step. Done then writes back "02:00" and a price
 * of 240.
 */
package com.calnetor.irejuvenation.money;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.billing.BillingFragment;
import com.calnetor.irejuvenation.ui.fragments.vatrate.TimeLineInputDialog;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Collections;

public class TimeLineQuantityTest extends MoneyTestCase {

    @Test
    public void aTimeChosenOnTheTimeLineIsTheInvoicedQuantity() throws Exception {
        MainActivity main = startApp();
        ARJProduct peeling = new ARJProduct();
        peeling.setProductId(ARJHelper.generateEntityId());
        peeling.setName("Peel");
        peeling.setType(ARJProductType.ARJProductTypePeeling);
        peeling.setSellingPricePerUnit(BigDecimal.valueOf(2));
        ARJProcedure procedure = sampleProcedure();
        procedure.addProductInProcedure(peeling);
        ARJJab jab = new ARJJab();
        jab.setProduct(peeling);
        jab.setQuantity(60);
        procedure.setJabs(Collections.singletonList(jab));
        ProcedureRepository.getInstance().save(procedure);
        settle();

        click("Sample Patient");
        click(inRow(PROCEDURE, R.id.btn_billing));
        BillingFragment billing = fragment(main, BillingFragment.class);
        TextView quantity = billing.getView().findViewById(R.id.txt_qty);
        // The 60-unit jab shows as 01:00.
        assertEquals("01:00", quantity.getText().toString());
        long t = SystemClock.uptimeMillis();
        // A down and up pair, 50 ms apart at (2, 2), is delivered straight to the view's touch
        // handling, which opens the dialog.
        quantity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        quantity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        settle();
        TimeLineInputDialog dialog = fragment(main, TimeLineInputDialog.class);
        NumberPicker minutes = dialog.getView().findViewById(R.id.np_minutes);
        screenshot("m2-timeline");
        // a tap below the middle of the wheel turns it one step on
        t = SystemClock.uptimeMillis();
        // Five sixths of the height lands below the middle of the wheel; for a wheel 300 px high
        // that is y = 250.
        float y = minutes.getHeight() * 5 / 6f;
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, minutes.getWidth() / 2f, y, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, minutes.getWidth() / 2f, y, 0));
        // the wheel turns as the screen draws it, frame by frame
        View window = dialog.getDialog().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws at most 40 frames and stops as soon as the picker's value leaves 1, with settle(2)
        // between frames so the scroll can advance.
        for (int i = 0; i < 40 && minutes.getValue() == 1; i++) {
            window.draw(new Canvas(frame));
            settle(2);
        }
        click(dialog.getView().findViewById(R.id.done_button));

        // One step on doubles the quantity to 120 units, and at 2 per unit the price is 120 × 2 =
        // 240, formatted the way the screen formats prices.
        assertEquals("02:00", quantity.getText().toString());
        assertEquals(FormatterUtils.formatPrice(240.0),
                ((TextView) billing.getView().findViewById(R.id.txt_price)).getText().toString());
    }
}
