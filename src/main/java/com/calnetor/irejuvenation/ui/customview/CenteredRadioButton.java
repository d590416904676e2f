/*
 * Draws a radio button whose indicator sits near the horizontal center of the view. The
 * two-argument constructor stores a drawable and tint from styled attributes and hides the
 * standard indicator. On each pass, onDraw then positions that drawable and draws it after the
 * normal text.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.calnetor.irejuvenation.R;

/**
 * An implementation of a {@link android.widget.RadioButton} that centers its compound drawable
 * (usually the check mark) inside of its view bounds.
 */
public class CenteredRadioButton extends AppCompatRadioButton {

    /**
     * Set only by the two-argument constructor; otherwise it stays null and onDraw adds nothing.
     */
    Drawable buttonDrawable;

    public CenteredRadioButton(Context context) {
        super(context);
    }

    public CenteredRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenteredRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.CenteredRadioButton, 0, 0);

        // Index 0 supplies the drawable and index 1 its tint; both are read before recycle.
        buttonDrawable = attributes.getDrawable(0);
        ColorStateList colorStateList = attributes.getColorStateList(1);
        attributes.recycle();
        // Replaces the built-in indicator with a transparent one so only the centered copy is
        // visible.
        setButtonDrawable(android.R.color.transparent);
        if (buttonDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            buttonDrawable.setTintList(colorStateList);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A support tint set at runtime overrides the attribute tint and is reapplied on
                // every draw.
                ColorStateList supportTint = getSupportButtonTintList();
                if (supportTint != null) {
                    buttonDrawable.setTintList(supportTint);
                }
            }
            buttonDrawable.setState(getDrawableState());
            // Any gravity other than bottom or center keeps y at 0; a 48px view with a 24px
            // drawable gives 24 for bottom and 12 for center.
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = buttonDrawable.getIntrinsicHeight();

            int y = 0;

            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
            }
            final int buttonWidth = buttonDrawable.getIntrinsicWidth();
            // Centered, then shifted 10 pixels left: a 100px view with a 40px drawable gives left
            // 20.
            final int buttonLeft = (getWidth() - buttonWidth) / 2 - 10;
            buttonDrawable.setBounds(buttonLeft, y, buttonLeft + buttonWidth, y + height);
            buttonDrawable.draw(canvas);
        }
    }
}
