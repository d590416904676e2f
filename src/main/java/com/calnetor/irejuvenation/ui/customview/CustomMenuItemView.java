/*
 * Shows a menu row whose title can be changed: every constructor inflates view_custom_menu_item
 * into this ConstraintLayout and caches its title text view, which setTitle then updates.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnetor.irejuvenation.R;

public class CustomMenuItemView extends ConstraintLayout {

    TextView mCustomMenuItemTitle;

    public CustomMenuItemView(@NonNull Context context) {
        super(context);
        initializeInternal();
    }

    public CustomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeInternal();
    }

    public CustomMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeInternal();
    }

    private void initializeInternal() {
        // Attaching to this as root is what lets the txt_custom_menu_title lookup below find the
        // inflated view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_menu_item, this, true);

        mCustomMenuItemTitle = findViewById(R.id.txt_custom_menu_title);
    }

    /**
     * Writes straight into the cached text view; the title is not stored anywhere else.
     */
    public void setTitle(CharSequence title) {
        mCustomMenuItemTitle.setText(title);
    }
}
