package com.calnetor.irejuvenation.procedures;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;


/** Runs the procedure screens from the patient file. */
public abstract class ProceduresTestCase extends AppTestCase {
    /** Starts the app and opens the sample patient's file (its procedures). */
    protected MainActivity openPatientFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        click("Sample Patient");
        viewWithText("PRP 1"); // the procedures have loaded
        return main;
    }

    /** Waits for the text too: Room's LiveData loads on its own executor, which settle() does not watch. */
    @Override
    protected android.view.View viewWithText(String text) {
        for (int i = 0; i < 50 && !showsText(text); i++) settle(20);
        return super.viewWithText(text);
    }

    protected void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    /** Clicks the view with this id in the top activity's window or its dialogs. */
    protected void clickId(int id) {
        click(find(id));
    }

    protected android.view.View find(int id) {
        for (int i = 0; i < 50; i++) {
            for (android.view.View root : windows()) {
                android.view.View v = root.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            settle(20);
        }
        dump();
        throw new AssertionError("no view with id " + id);
    }

    /** Takes the three photos a new procedure's camera asks for, each used as taken. */
    protected void takeThreeCameraPhotos() {
        for (int i = 0; i < 3; i++) {
            clickId(R.id.btn_take_picture);
            clickId(R.id.btn_take_photo);
            clickId(R.id.btn_use_picture);
        }
    }

    protected void dump() {
        for (android.view.View root : windows()) {
            System.out.println("WINDOW " + root);
            dump(root, "  ");
        }
    }

    private void dump(android.view.View v, String indent) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** Two taps in quick succession at (x, y) of the view, as a finger does. */
    protected void doubleTap(android.view.View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long at = t + i * 60;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(i < 2 ? t : t + 120, at, actions[i], x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** Types into the text field that shows this hint. */
    protected void type(String hint, String text) {
        withHint(hint).setText(text);
        settle();
    }

    protected android.widget.TextView withHint(String hint) {
        for (android.view.View root : windows()) {
            android.widget.TextView field = withHint(root, hint);
            if (field != null) return field;
        }
        throw new AssertionError("no field " + hint);
    }

    private static android.widget.TextView withHint(android.view.View v, String hint) {
        if (v instanceof android.widget.TextView && v.isShown() && hint.contentEquals(String.valueOf(((android.widget.TextView) v).getHint()))) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = withHint(((android.view.ViewGroup) v).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
