/*
 * Stand-in for PinLockView (com.andrognito.pinlockview, not served on Maven Central): a row of
 * dots for the digits typed and a 3x4 keypad (1-9, delete, 0); the PIN typed goes to the
 * PinLockListener.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {
    private int pinLength = 4;

    private final StringBuilder pin = new StringBuilder();
    private final DotsView dotsView;
    private PinLockListener pinLockListener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;

        dotsView = new DotsView(context);
        addView(dotsView, new LayoutParams(Math.round(12 * 28 * density), Math.round(32 * density)));

        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "\u232b", "0", ""};
        int keySize = Math.round(64 * density);
        for (String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setTextSize(22);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = keySize;
            params.height = keySize;
            if (key.isEmpty()) {
                button.setVisibility(INVISIBLE);
            } else if (key.equals("\u232b")) {
                button.setContentDescription("Delete");
                button.setOnClickListener(v -> deleteDigit());
            } else {
                button.setOnClickListener(v -> addDigit(key));
            }
            keypad.addView(button, params);
        }
        addView(keypad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        dotsView.invalidate();
    }

    public void resetPinLockView() {
        pin.setLength(0);
        dotsView.invalidate();
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        dotsView.invalidate();
        if (pinLockListener != null) {
            if (pin.length() == pinLength) {
                pinLockListener.onComplete(pin.toString());
            } else {
                pinLockListener.onPinChange(pin.length(), pin.toString());
            }
        }
    }

    private void deleteDigit() {
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        dotsView.invalidate();
        if (pinLockListener != null) {
            if (pin.length() == 0) {
                pinLockListener.onEmpty();
            } else {
                pinLockListener.onPinChange(pin.length(), pin.toString());
            }
        }
    }

    /**
     * One dot per PIN digit, filled for the digits typed.
     */
    private final class DotsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DotsView(Context context) {
            super(context);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = getWidth() / (float) pinLength;
            float radius = Math.min(step, getHeight()) / 4f;
            paint.setColor(Color.DKGRAY);
            for (int i = 0; i < pinLength; i++) {
                paint.setStyle(i < pin.length() ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
            }
        }
    }
}
