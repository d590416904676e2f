/*
 * A DialogFragment base that can dismiss itself when a press lands outside its window's decor
 * view. onStart installs the touch listener, and setCanceledOnTouchOutside sets the flag that
 * onTouchOutside checks. The flag survives recreation by being saved in onSaveInstanceState and
 * read back in onCreate.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.calnetor.irejuvenation.utils.Utils;

public class BaseDialogFragment extends DialogFragment {

    boolean canceledOnTouchOutside = false;

    static final String STATE_CANCEL_DIALOG_ON_TOUCH_OUTSIDE = "STATE_CANCEL_DIALOG_ON_TOUCH_OUTSIDE";

    @Override
    public void onStart() {
        super.onStart();

        // Read in onStart, after the dialog exists; a null window or decor view leaves no
        // outside-press handling.
        Window window = getDialog().getWindow();
        if(window == null){
            return;
        }

        View view = window.getDecorView();

        if(view == null){
            return;
        }

        view.setOnTouchListener((v, ev) -> {
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                float x = ev.getRawX();
                float y = ev.getRawY();

                if(v == null){
                    return false;
                }

                int[] location = new int[2];
                v.getLocationOnScreen(location);

                // Edges count as inside. Example: decor at (100, 200) sized 300 by 400; a press at
                // raw x 50 is outside, x 400 is inside. An outside press hides the keyboard,
                // clears focus, calls onTouchOutside and is consumed; other events return false.
                if (x < location[0] || x > location[0] + v.getWidth() ||
                        y < location[1] || y > location[1] + v.getHeight() ){

                    Utils.closeKeyboard(v);
                    v.clearFocus();

                    onTouchOutside();
                    return true;
                }
            }
            return false;
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null){
            canceledOnTouchOutside = savedInstanceState.getBoolean(STATE_CANCEL_DIALOG_ON_TOUCH_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_CANCEL_DIALOG_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
    }


    public void setCanceledOnTouchOutside(boolean cancel){
        canceledOnTouchOutside = cancel;
    }

    protected void onTouchOutside() {
        // 如果允许触摸空白处消失
        if(canceledOnTouchOutside) {
            dismiss();
        }

    }
}
