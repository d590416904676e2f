/*
 * Shows a form row with a caption, an editable value text and a status text on the right.
 * Construction inflates the layout, caches the three texts and renumbers the id of every
 * descendant from this view's id. The attribute constructors then fill the texts. A click listener
 * also fires when the value text is released, and setEnabled removes and restores that listener.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.ARJLogger;

import java.util.ArrayList;
import java.util.List;

public class WidgetRowField extends ConstraintLayout {

    TextView mCaptionText;
    TextView mValueText;
    TextView mRightText;
    /**
     * Holds the last listener passed to setOnClickListener and is kept across disabling so
     * setEnabled(true) can reinstall it.
     */
    private OnClickListener mClickListener;

    public WidgetRowField(@NonNull Context context) {
        super(context);
        initializeInternal();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        mValueText.setEnabled(enabled);
        mRightText.setEnabled(enabled);
        // Disabling drops the click listener, and enabling again restores it.
        if (!enabled) {
            // setOnClickListener(null) clears mClickListener as a side effect, so the listener is
            // saved first and written back afterwards.
            OnClickListener listener = mClickListener;
            setOnClickListener(null);
            mClickListener = listener;
        } else if (mClickListener != null) {
            setOnClickListener(mClickListener);
        }
    }

    public WidgetRowField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeInternal();
        initFromAttributes(context, attrs);
    }

    public WidgetRowField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeInternal();
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, @Nullable AttributeSet attrs) {
        // In the layout editor preview, only the inflated layout is shown.
        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WidgetRowField,
                0,0);

        try {
            // Styleable indices: 1 is the caption, 2 the hint, 5 the value, and 6, 0 and 4 the
            // status text.
            String caption = a.getString(1);
            setCaption(caption);

            String hint = a.getString(2);
            setHint(hint);

            String wrongValue = a.getString(6);
            String acceptValue = a.getString(0);
            String normalValue = a.getString(4);

            // Only one status style applies, with index 6 ahead of 0 and 0 ahead of 4; if all
            // three are absent, the normal style runs with null.
            if (wrongValue != null) {
                setWrongValue(wrongValue);
            } else if (acceptValue != null) {
                setAcceptValue(acceptValue);
            } else {
                setNormalValue(normalValue);
            }

            String textValue = a.getString(5);
            setTextValue(textValue);
        } finally {
            a.recycle();
        }
    }

    protected void initializeInternal() {
        inflate(getContext(), R.layout.custom_view_widget_row_field, this);

        mCaptionText = findViewById(R.id.widget_title_text);
        mValueText = findViewById(R.id.widget_edit_text1);
        mRightText = findViewById(R.id.widget_edit_text2);

        // Runs after inflation so that the new children are included; getId returns whatever id
        // the superclass constructor has set by this point.
        updateChildIds();
    }

    // Gives every descendant a distinct id derived from this view's id.
    private void updateChildIds() {
        int parentId = getId();
        // Numbering starts at parentId shifted left 8 bits, so a row with id 5 gives its
        // descendants 1281, 1282 and so on, and rows with consecutive ids start 256 apart.
        int initialIncrementalId = parentId << 8;

        updateIdRecursive(this, new Id(initialIncrementalId));
    }
    /**
     * Numbers all direct children of a group first, then descends into the child groups in order,
     * sharing one counter so that each descendant gets a different id.
     */
    private void updateIdRecursive(ViewGroup viewGroup, Id incrementalId) {
        if (viewGroup.getChildCount() <= 0) {
            return;
        }

        List<ViewGroup> groups = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                groups.add((ViewGroup)child);
            }

            child.setId(incrementalId.generateNextId());
        }

        if (groups.size() <= 0) {
            return;
        }
        for (ViewGroup currentGroup : groups) {
            updateIdRecursive(currentGroup, incrementalId);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        mClickListener = l;

        // Removing the key listener stops typing in the value text, so touching it acts as a
        // click.
        mValueText.setKeyListener(null);
        // On ACTION_UP the listener is called with the value text as its view; returning false
        // leaves the touch to the value text's normal handling.
        mValueText.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (l != null) {
                        l.onClick(view);
                    }
                    break;
            }

            return false;
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        return parcelable;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setCaption(String title) {
        mCaptionText.setText(title);
    }

    public void setHint(String hint) {
        mValueText.setHint(hint);
    }

    public void setTextValue(String value) {
         ViewGroup.LayoutParams lp = mCaptionText.getLayoutParams();
        // An empty or null value lets the caption wrap its content; otherwise a width of 0 makes
        // it fill its constraints.
        lp.width = (TextUtils.isEmpty(value) ?
                ConstraintLayout.LayoutParams.WRAP_CONTENT : 0);
        mCaptionText.setLayoutParams(lp);

        mValueText.setText(value);
    }

    public String getTextValue() {
        return mValueText.getText().toString();
    }

    public void setWrongValue(String message) {
        mRightText.setTextColor(0xFFFC1A1C);
        mRightText.setText(message);
    }

    public void setAcceptValue(String message) {
        // Unlike the other two status setters, this one forces the status text to be visible.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(0xFF009900);
        mRightText.setText(message);
    }

    public void setNormalValue(String message) {
        // Copies the caption's color state list so the status text matches it in every state.
        mRightText.setTextColor(mCaptionText.getTextColors());
        mRightText.setText(message);
    }

    class Id {
        int incrementalId;
        public Id(int initial) {
            incrementalId = initial;
        }
        public int generateNextId() {
            ++incrementalId;
            return incrementalId;
        }

        public int currentId() { return incrementalId; }
    }

    private void dumpChild(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            ARJLogger.logd("child at " + i + " " + view + " __id:" + view.getId());
        }
    }

    /**
     * Logs this row's children, then those of its first child, which must be a ViewGroup for the
     * cast to succeed.
     */
    private void dumpCurrentViewIds() {
        ARJLogger.logd("---------------------------------------");
        dumpChild(this);
        ARJLogger.logd("-----");
        dumpChild((ViewGroup)this.getChildAt(0));
        ARJLogger.logd("---------------------------------------");
    }
}
