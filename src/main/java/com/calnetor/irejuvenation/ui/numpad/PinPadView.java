/*
 * Numeric keypad view that builds a decimal string from button presses and shows it in a text
 * view. Clicks on the inflated buttons go through onClick into handleButtonAction, which appends
 * to, clears or trims internalValue and then redraws through updateStateValue. Enter hands the
 * value to the listener only if it passes validateValue. An accepted string must match
 * VALIDATION_REGEX and, when maxValue is set, not exceed it. A select-all flag highlights the
 * whole value, and the next non-enter key then replaces it instead of appending.
 */
package com.calnetor.irejuvenation.ui.numpad;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic numeric PIN pad keyboard
 *
 */

public class PinPadView extends RelativeLayout implements View.OnClickListener {

    private static final String EMPTY_SYMBOL_HOLDER = "";
    /**
     * Accepts up to six digits, optionally followed by a dot and up to two more digits:
     * "123456.78", "12." and "." match, while "1234567" and "1.234" do not. The empty string also
     * matches.
     */
    static final String VALIDATION_REGEX = "(\\d){0,6}|\\d{0,6}\\.\\d{0,2}";

    static final Pattern PATTERN= Pattern.compile(VALIDATION_REGEX);
    /**
     * Delay in milliseconds between the last scheduleUpdate call and the listener being notified.
     */
    private final static int NOTIFY_LISTENER_DELAY_INTERVAL_MILLS = 500;
    /**
     * Command codes that onClick passes to handleButtonAction to choose between append, clear,
     * backspace and enter.
     */
    private static final int CMD_ACTION_UPDATE = 0;
    private static final int CMD_ACTION_DELETE = 1;
    private static final int CMD_ACTION_BACKSPACE = 2;
    private static final int CMD_ACTION_ENTER = 3;
    private Handler mHandler;
    private String initialValue;

    private KeyboardListener listener;
    private Double maxValue;
    private Double minValue;
    private TextView displayTextView;

    /**
     * When true, the value is drawn highlighted, and the next non-enter key discards it before
     * acting.
     */
    boolean mSelectAll = false;

    private View disableViewHolder;

    private String internalValue = EMPTY_SYMBOL_HOLDER;

    /**
     * Held in a field so that the same Runnable instance can later be removed from the handler's
     * queue.
     */
    private Runnable updateAction = this::notifyUpdateListener;

    public PinPadView(Context context) {
        super(context);
        initInternal();
    }

    public PinPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternal();
    }

    public PinPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInternal();
    }

    @TargetApi(21)
    public PinPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInternal();
    }

    public void setMinValue(Double value) {
        minValue = value;
    }

    public void setMaxValue(Double value) {
        maxValue = value;
    }

    /**
     * The value is stored as is but shown only if validateValue accepts it, and it is then
     * pre-selected so that the first keypress replaces it. If it exceeds maxValue, validateValue
     * instead puts the text of maxValue in the display, highlighted.
     */
    public void setInitialValue(String value) {
        initialValue = value;

        if (validateValue(value)) {
            mSelectAll = true;
            internalValue = initialValue;
            updateStateValue();
        }

    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Digit and dot buttons pass their own label as the text to append, so the label must be
        // the character to insert.
        switch (v.getId()) {
            case R.id.btn_0:
            case R.id.btn_dot:
            case R.id.btn_1:
            case R.id.btn_2:
            case R.id.btn_3:
            case R.id.btn_4:
            case R.id.btn_5:
            case R.id.btn_6:
            case R.id.btn_7:
            case R.id.btn_8:
            case R.id.btn_9:
                if (v instanceof Button) {
                    handleButtonAction(CMD_ACTION_UPDATE, ((Button) v).getText().toString());
                }
                break;
            case R.id.btn_clear:
                handleButtonAction(CMD_ACTION_DELETE, EMPTY_SYMBOL_HOLDER);
                break;
            case R.id.btn_backspace:
                handleButtonAction(CMD_ACTION_BACKSPACE, EMPTY_SYMBOL_HOLDER);
                break;
            case R.id.btn_enter:
                handleButtonAction(CMD_ACTION_ENTER, EMPTY_SYMBOL_HOLDER);
                break;
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getValue() {
        return internalValue;
    }

    private void updateStateValue() {
        displayTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        if (mSelectAll) {
            SpannableString spannable = new SpannableString(this.internalValue);
            // The AND keeps the accent's RGB and caps its alpha at 0x70. An opaque 0xFFrrggbb
            // becomes 0x70rrggbb, about 44% opacity, so the text stays readable through the
            // highlight.
            int color = 0x70FFFFFF & getContext().getResources().getColor(R.color.colorAccent);
            BackgroundColorSpan span = new BackgroundColorSpan(color);
            spannable.setSpan(span, 0, this.internalValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            displayTextView.setText(spannable);
        } else {
            displayTextView.setText(this.internalValue);
        }
    }

    void setInternalValue(String value, boolean validate) {
        setInternalValue(value, false, validate);
    }

    /**
     * With validate set, an invalid value is dropped, but the selection flag is still applied and
     * the display redrawn.
     */
    void setInternalValue(String value, boolean selectAll, boolean validate) {
        if (validate) {
            if (validateValue(value)) {
                internalValue = value;
            }
        } else {
            internalValue = value;
        }
        mSelectAll = selectAll;
        updateStateValue();
    }

    /**
     * Only maxValue is compared. With moveToCorrect, an overflow replaces the entry with the text
     * of maxValue and selects it: with max 100 and "15" shown, pressing 5 leaves maxValue
     * highlighted instead of "150".
     */
    private boolean validateMinMaxValue(String newValue, boolean moveToCorrect) {
        double value = Utils.stringToDouble(newValue);

        if (maxValue != null && value > maxValue) {
            if (moveToCorrect) {
                setInternalValue(Utils.doubleToString(maxValue), false);
                selectAll();
            }
            return false;

        }
        return true;
    }

    /**
     * The regex check runs first, and the bound check only when a bound is set. A passing check
     * has no side effects, but an overflow rewrites the display as described above.
     */
    private boolean validateValue(String newValue) {
        Matcher matcher = PATTERN.matcher(newValue);
        if (!matcher.matches()) {
            return false;
        }
        if (minValue == null && maxValue == null) {
            return true;
        }
        return validateMinMaxValue(newValue, true);

    }

    void selectAll() {
        mSelectAll = true;
        updateStateValue();
    }

    private void handleEnter() {
        // Sends the value through onValueResult, and only when a listener is set and the value
        // still validates.
        if (validateValue(internalValue) && listener != null) {
            listener.onValueResult(internalValue);
        }
    }

    private void handleButtonAction(int actionId, String buttonText) {
        // Any key except enter first throws away a highlighted value: typing 5 over a selected
        // "120" gives "5", and backspace or clear leave it empty.
        if (actionId != CMD_ACTION_ENTER && mSelectAll) {
            mSelectAll = false;
            resetValue();
        }

        String newValue = internalValue;

        switch (actionId) {
            case CMD_ACTION_UPDATE:
                newValue += buttonText;
                break;
            case CMD_ACTION_DELETE:
                newValue = EMPTY_SYMBOL_HOLDER;
                resetValue();
                break;
            case CMD_ACTION_BACKSPACE:
                // A single character, or an empty string, becomes empty, which avoids calling
                // substring with an end of -1 on an empty value.
                if (newValue.length() > 1) {
                    newValue = newValue.substring(0, newValue.length() - 1);
                } else {
                    newValue = EMPTY_SYMBOL_HOLDER;
                }
                break;
            case CMD_ACTION_ENTER:
                handleEnter();
                return;
        }

        // Only appended input is validated, and a rejected keypress leaves the previous value
        // untouched.
        if (actionId == CMD_ACTION_UPDATE) {
            if (validateValue(newValue)) {
                internalValue = newValue;
            }
        } else {
            internalValue = newValue;
        }

        updateStateValue();
    }

    /**
     * Clears the entry without redrawing; the display changes only when updateStateValue runs
     * afterwards.
     */
    public void resetValue() {
        internalValue = EMPTY_SYMBOL_HOLDER;
    }

    private void scheduleUpdate() {
        if (listener != null) {
            // Removing the pending callback before posting means that rapid calls produce a single
            // notification, 500 ms after the last one.
            mHandler.removeCallbacks(updateAction);
            mHandler.postDelayed(updateAction, NOTIFY_LISTENER_DELAY_INTERVAL_MILLS);
        }
    }

    private void notifyUpdateListener() {
        if (listener != null) {
            listener.onValueResult(internalValue);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        resetValue();
    }

    public void hide() {
        setVisibility(View.GONE);

        // Redraws only when something was entered, so the display is left blank for the next show.
        if (!TextUtils.isEmpty(internalValue)) {
            resetValue();
            updateStateValue();
        }
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Tapping the display turns the highlight on or off, which decides whether the next key
     * replaces or extends the value.
     */
    private void toggleSelection() {
        mSelectAll = !mSelectAll;
        updateStateValue();
    }

    private void initInternal() {
        // Runs from every constructor; Handler() binds to the looper of the thread that constructs
        // the view.
        mHandler = new Handler();

        // Inflates with this view as the parent so that the layout's children attach directly to
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.pinpad_layout, this);

        displayTextView = findViewById(R.id.displayText);
        displayTextView.setOnClickListener(view -> toggleSelection());
        disableViewHolder = findViewById(R.id.disableLayout);

        // Every button reports to this view's onClick, which routes it by id.
        findViewById(R.id.btn_dot).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_backspace).setOnClickListener(this);
        findViewById(R.id.btn_enter).setOnClickListener(this);

    }

    /**
     * Callbacks for entered values; onValueResult receives the current string on enter and from
     * the delayed update.
     */
    public interface KeyboardListener {

        void onEnterPressed();

        void onValueResult(String number);
    }
}
