/*
 * Turns a list of form field descriptions into RecyclerView rows, showing only visible fields and
 * editing their values in place. FormAdapter keeps a map from visible row positions to list
 * indexes, and FormField holds each value plus getter and setter lambdas that copy it from and to
 * a model object. When a field changes visibility or enablement it calls back into the adapter,
 * which rebuilds the map and redraws every row. The view holders bind a field to a text view, edit
 * text, clickable select row or segmented radio group, and write user input back into the field.
 * Field state can be saved to and restored from a Bundle, keyed by field id.
 */
package com.calnetor.irejuvenation.ui.customview.form;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormAdapter extends RecyclerView.Adapter<FormAdapter.VH> {
    private List<FormField> mFormFields;
    /**
     * Maps visible row position to index in mFormFields; for fields [a visible, b hidden, c
     * visible] it holds 0→0 and 1→2, so getItemCount is 2 and row 1 shows c.
     */
    private SparseIntArray mVisibleIndexes = new SparseIntArray();

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initialize() attaches them to every field.
     */
    private OnInvalidateListener mOnInvalidateListener = FormAdapter.this::notifyFormUpdated;

    /**
     * Forwards a field's value change to the externally registered listener, adding this adapter
     * as the source; does nothing until registerFormFieldUpdateListener is called.
     */
    private OnFieldUpdateListener mOnFiledUpdateListener = (field, value) -> {
        if (FormAdapter.this.mOnFormFieldUpdateListener != null) {
            FormAdapter.this.mOnFormFieldUpdateListener.onFormFieldUpdate(FormAdapter.this, field, value);
        }
    };

    private OnFormFieldUpdateListener mOnFormFieldUpdateListener;

    private Object formObject;

    public FormAdapter(List<FormField> fields) {
        mFormFields = fields;
        initialize();
    }

    /**
     * Stores each field's state in its own sub-Bundle under "form_field_" plus its id; fields
     * without an id all use id -1, so they share one key and only the last one's state is kept.
     */
    public void saveInstanceState(Bundle instanceState) {
        if (instanceState != null) {
            Bundle formStateBundle = new Bundle();
            if (mFormFields != null) {
                for (FormField field : mFormFields) {
                    Bundle bundle = new Bundle();
                    field.saveInstanceState(bundle);
                    formStateBundle.putBundle("form_field_" + field.getId(), bundle);
                }
            }
            instanceState.putBundle("state_form_fields", formStateBundle);
        }
    }

    /**
     * Only fields whose key is present are restored, and the row map is rebuilt afterwards because
     * restored visibility can change which rows exist.
     */
    public void restoreInstanceState(Bundle instanceState) {
        Bundle formStateBundle = instanceState != null ? instanceState.getBundle("state_form_fields") : null;
        if (formStateBundle != null) {
            if (mFormFields != null) {
                for (FormField field : mFormFields) {
                    Bundle fieldBundle = formStateBundle.getBundle("form_field_" + field.getId());
                    if (fieldBundle != null) {
                        field.restoreInstanceState(fieldBundle);
                    }
                }
            }
            notifyFormUpdated();
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong T compiles but throws ClassCastException
     * where the caller uses the result; returns null both for an unknown id and for a null value.
     */
    public <T> T getFormFieldValue(int fieldId) {
        FormField field = getFieldById(fieldId);
        if (field != null) {
            //noinspection unchecked
            return (T) field.getFieldValue();
        }
        return null;
    }

    public String getFormFieldValueAsString(int fieldId) {
        Object value = getFormFieldValue(fieldId);
        return value != null ? value.toString() : null;
    }

    /**
     * A null list is replaced by an empty one so the rest of the adapter can iterate without null
     * checks.
     */
    private void initialize() {
        if (mFormFields == null) {
            mFormFields = new ArrayList<>();
        }
        for (FormField field : mFormFields) {
            field.setInvalidateListener(mOnInvalidateListener);
            field.setUpdateListener(mOnFiledUpdateListener);
        }
        buildIndexes();
    }

    /**
     * Must run after any visibility change; otherwise getItemCount and getItem still report the
     * old rows.
     */
    private void buildIndexes() {
        int visibleIndex = 0;
        mVisibleIndexes.clear();
        for (int i = 0; i < mFormFields.size(); i++) {
            FormField field = mFormFields.get(i);
            if (field.isVisible()) {
                mVisibleIndexes.append(visibleIndex, i);
                visibleIndex++;
            }
        }
    }

    /**
     * Linear search returning the first match; fields built without an id are skipped, so they
     * cannot be found this way.
     */
    public FormField getFieldById(int fieldId) {
        for (FormField field : mFormFields) {
            if (field.fieldId != null && fieldId == field.fieldId) {
                return field;
            }
        }
        return null;
    }

    /**
     * Out-of-range positions give null rather than an exception.
     */
    public FormField getItem(int position) {
        return position >= 0 && position < mVisibleIndexes.size() ? mFormFields.get(mVisibleIndexes.get(position)) : null;
    }

    /**
     * Rebuilds the whole map and redraws every row, since a visibility change can shift the
     * position of all later rows.
     */
    public void notifyFormUpdated() {
        buildIndexes();
        notifyDataSetChanged();
    }

    public void registerFormFieldUpdateListener(OnFormFieldUpdateListener onFormFieldUpdateListener) {
        this.mOnFormFieldUpdateListener = onFormFieldUpdateListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is the FieldType ordinal from getItemViewType, so parse turns it back into the
        // enum; -1 or any unknown number ends in the exception below.
        FieldType fieldType = FieldType.parse(viewType);
        if (fieldType != null) {
            switch (fieldType) {
                case TEXT_VIEW:
                    return new TextViewVH(layoutInflater.inflate(R.layout.form_field_view_text, parent, false));
                case EDIT_TEXT:
                    return new EditTextVH(layoutInflater.inflate(R.layout.form_field_view_edit_text, parent, false));
                case SELECT_VIEW:
                    return new SelectViewVH(layoutInflater.inflate(R.layout.form_field_view_select, parent, false));
                case SEGMENT_VIEW:
                    return new SegmentViewVH(layoutInflater.inflate(R.layout.form_form_view_segment, parent, false));
            }
        }
        throw new IllegalStateException("Not supported typeId: " + viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Passes the current form object along, though the holders shown read only the field.
        FormField field = getItem(position);
        holder.bindField(field, formObject);
    }

    @Override
    public int getItemViewType(int position) {
        FormField field = getItem(position);
        // Ordinal is used as the view type, so reordering FieldType constants changes which layout
        // each type gets; a field built without a type would throw here.
        return field != null ? field.mFieldType.ordinal(): -1;
    }

    /**
     * Hidden fields are skipped, so their values never reach the model even if they hold data.
     */
    public void sendDataFromFormToModel(Object entity) {
        for (FormField field : mFormFields) {
            if (field.isVisible()) {
                field.setValueToModel(entity);
            }
        }
    }

    /**
     * Each field with a getter takes its value from the object with notify true, so the registered
     * update listener fires once per such field; fields without a getter keep their old value.
     */
    public void setFormObject(Object formObject) {
        this.formObject = formObject;
        for (FormField field : mFormFields) {
            field.setValueFromModel(formObject, true);
        }
        notifyFormUpdated();
    }

    @Override
    public int getItemCount() {
        return mVisibleIndexes.size();
    }

    /**
     * Called for value changes that request notification: segment selections and setFormObject,
     * but not typing in an edit text.
     */
    public interface OnFormFieldUpdateListener {
        void onFormFieldUpdate(FormAdapter formAdapter, FormField formField, Object newValue);
    }

    public interface OnFieldClickListener {
        void onFieldClick(FormField field);
    }

    interface OnInvalidateListener {
        void invalidate();
    }

    interface OnFieldUpdateListener {
        void onFieldUpdate(FormField formField, Object value);
    }

    /**
     * Ordinals double as RecyclerView view types, and parse is their inverse; for example 2 gives
     * SELECT_VIEW and 4 gives null.
     */
    public enum FieldType {
        TEXT_VIEW, EDIT_TEXT, SELECT_VIEW, SEGMENT_VIEW;

        public static FieldType parse(int id) {
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }

    public interface ValueToStringMapper {
        CharSequence valueAsString(Object fieldValue);
    }

    public interface Getter<T, V> {
        V getValue(T instance);
    }

    public interface Setter<T, V> {
        void setValue(T instance, V value);
    }

    /**
     * Holds one field's type, value and display settings; the listeners are attached by the
     * adapter, so a field changed before it joins an adapter triggers no refresh.
     */
    public static class FormField {
        FieldType mFieldType;
        Integer fieldId;
        CharSequence placeholder;
        boolean visible = true;
        boolean enabled = true;
        /**
         * Zero means the edit text keeps the input type from its layout, because binding applies
         * only a non-zero mask.
         */
        int inputTypeMask = 0;
        List<Object> mOptionValues;
        Object value;
        /**
         * Raw types let any model class be used, so a getter or setter given the wrong object type
         * fails only at call time.
         */
        Getter mGetter;
        Setter mSetter;

        OnInvalidateListener mOnInvalidateListener;
        OnFieldUpdateListener mUpdateListener;
        OnFieldClickListener mOnFieldClickListener;
        ValueToStringMapper mToStringMapper;

        public boolean isVisible() {
            return visible;
        }

        /**
         * value must be Serializable or null, otherwise the cast throws ClassCastException;
         * visibility, enablement, type and value are saved, while options, listeners and lambdas
         * are not.
         */
        public void saveInstanceState(Bundle outState) {
            if (outState != null) {
                outState.putBoolean("visible", visible);
                outState.putBoolean("enabled", enabled);
                outState.putSerializable("mFieldType", mFieldType);
                outState.putSerializable("value", (Serializable) value);
            }
        }

        /**
         * Writes the fields directly without refresh(); the adapter redraws once after restoring
         * all fields.
         */
        public void restoreInstanceState(Bundle inState) {
            if (inState != null) {
                visible = inState.getBoolean("visible");
                enabled = inState.getBoolean("enabled");
                mFieldType = (FieldType) inState.getSerializable("mFieldType");
                value = inState.getSerializable("value");
            }
        }

        /**
         * Only an actual change triggers refresh(), so setting the same value twice does not
         * rebuild the form.
         */
        public void setVisible(boolean visible) {
            boolean changed = this.visible != visible;
            this.visible = visible;
            if (changed) {
                refresh();
            }
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            boolean changed = this.enabled != enabled;
            this.enabled = enabled;
            if (changed) {
                refresh();
            }
        }

        /**
         * Fields built without an id report -1.
         */
        public int getId() {
            return fieldId != null ? fieldId : -1;
        }

        void setInvalidateListener(OnInvalidateListener onInvalidateListener) {
            this.mOnInvalidateListener = onInvalidateListener;
        }

        public void setUpdateListener(OnFieldUpdateListener updateListener) {
            this.mUpdateListener = updateListener;
        }

        public void refresh() {
            if (mOnInvalidateListener != null) {
                mOnInvalidateListener.invalidate();
            }
        }

        public void notifyUpdate() {
            if (mUpdateListener != null) {
                mUpdateListener.onFieldUpdate(this, value);
            }
        }

        public void setOnClickListener(OnFieldClickListener onClickListener) {
            this.mOnFieldClickListener = onClickListener;
        }

        void dispatchOnClick() {
            if (mOnFieldClickListener != null) {
                mOnFieldClickListener.onFieldClick(this);
            }
        }

        /**
         * Without a getter the call does nothing, leaving the current value.
         */
        public void setValueFromModel(Object entityInstance, boolean notify) {
            if (mGetter != null) {
                setFieldValue(mGetter.getValue(entityInstance), notify);
            }
        }

        /**
         * Passes the raw current value, so the setter receives whatever type the field holds, such
         * as the String stored by typing into an edit text.
         */
        public void setValueToModel(Object entityInstance) {
            if (mSetter != null) {
                //noinspection unchecked
                mSetter.setValue(entityInstance, value);
            }
        }

        public List<Object> getOptionValues() {
            return mOptionValues;
        }

        public Object getFieldValue() {
            return value;
        }

        public String getValueAsString() {
            Object value = getFieldValue();
            return value != null ? value.toString() : null;
        }

        /**
         * Reads the model without changing the field, so callers can compare it with
         * getFieldValue.
         */
        public Object getModelValue(Object entityInstance) {
            return mGetter != null ? mGetter.getValue(entityInstance) : null;
        }

        /**
         * notify false is used for typed text so every keystroke does not reach the external
         * listener.
         */
        public void setFieldValue(Object value, boolean notify) {
            this.value = value;
            if (notify) {
                notifyUpdate();
            }
        }

        /**
         * Used for both the field value and each option label; null maps to null, which leaves the
         * view showing its hint.
         */
        public CharSequence formattedStringValue(Object value) {
            return value != null ? (mToStringMapper != null ? mToStringMapper.valueAsString(value) : value.toString()) : null;
        }

        /**
         * Builds one FormField at a time; build() hands over the current instance and starts a new
         * one, so the same builder can build many independent fields.
         */
        public static class Builder {
            FormField formField;

            public Builder() {
                reset();
            }

            public Builder reset() {
                formField = new FormField();
                return this;
            }

            /**
             * Listeners are not attached yet, so setVisible here changes state without calling
             * refresh().
             */
            public Builder visible(boolean visible) {
                formField.setVisible(visible);
                return this;
            }

            public Builder enabled(boolean enabled) {
                formField.setEnabled(enabled);
                return this;
            }

            public Builder type(FieldType type) {
                this.formField.mFieldType = type;
                return this;
            }

            public Builder onclick(OnFieldClickListener onFieldClickListener) {
                this.formField.mOnFieldClickListener = onFieldClickListener;
                return this;
            }

            public Builder initialValue(Object val) {
                this.formField.value = val;
                return this;
            }

            public Builder textMapper(ValueToStringMapper textMapper) {
                this.formField.mToStringMapper = textMapper;
                return this;
            }

            public Builder placeholder(CharSequence text) {
                this.formField.placeholder = text;
                return this;
            }

            public Builder options(List<Object> options) {
                this.formField.mOptionValues = options;
                return this;
            }

            /**
             * Wraps the varargs array with Arrays.asList, so the list has a fixed size.
             */
            public Builder options(Object... options) {
                return options(Arrays.asList(options));
            }

            public <T, V> Builder setter(Setter<T, V> setter) {
                this.formField.mSetter = setter;
                return this;
            }

            public <T, V> Builder getter(Getter<T, V> getter) {
                this.formField.mGetter = getter;
                return this;
            }

            public Builder id(int fieldId) {
                this.formField.fieldId = fieldId;
                return this;
            }

            /**
             * Mask 0 keeps the input type defined in the edit text layout.
             */
            public Builder editText() {
                return editText(0);
            }

            public Builder editText(int inputTypeMask) {
                this.type(FieldType.EDIT_TEXT);
                this.formField.inputTypeMask = inputTypeMask;
                return this;
            }

            public Builder textView() {
                return this.type(FieldType.TEXT_VIEW);
            }

            public Builder segmentView() {
                return this.type(FieldType.SEGMENT_VIEW);
            }

            public Builder selectView() {
                return this.type(FieldType.SELECT_VIEW);
            }

            public FormField build() {
                FormField formField = this.formField;
                reset();
                return formField;
            }
        }
    }

    /**
     * Holders are made non-recyclable, and a flag set after the first bind lets later binds skip
     * one-time setup such as input type or segment buttons.
     */
    static abstract class VH extends RecyclerView.ViewHolder {
        static final int SECOND_ATTACHED = 1;
        int state = 0;

        public VH(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }

        /**
         * The flag is set only after bindFieldInternal returns, so isFirstAttached is true during
         * the first bind and false during every later one.
         */
        public final void bindField(FormField field, Object entity) {
            bindFieldInternal(field, entity);
            markAsNotFirstAttached();
        }

        protected abstract void bindFieldInternal(FormField field, Object entity);

        private void markAsNotFirstAttached() {
            this.state |= SECOND_ATTACHED;
        }

        public boolean isFirstAttached() {
            return (state & SECOND_ATTACHED) == 0;
        }
    }

    static class TextViewVH extends VH {
        TextView textView;

        public TextViewVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fieldTextView);
        }


        /**
         * Shows the placeholder as hint and the formatted value as text; a null value leaves only
         * the hint visible.
         */
        @Override
        protected void bindFieldInternal(FormField field, Object entity) {
            textView.setHint(field.placeholder);
            Object value = field.getFieldValue();
            textView.setText(field.formattedStringValue(value));
        }
    }

    static class EditTextVH extends VH {
        EditText editText;
        EditTextChangeListener mTextChangeListener;
        public EditTextVH(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.fieldEditText);
            mTextChangeListener = new EditTextChangeListener();
            editText.addTextChangedListener(mTextChangeListener);
        }

        @Override
        protected void bindFieldInternal(FormField field, Object entity) {
            // The input type is applied once, on first bind, and only for a non-zero mask.
            if (isFirstAttached() && field.inputTypeMask != 0) {
                editText.setInputType(field.inputTypeMask);
            }
            editText.setHint(field.placeholder);
            Object value = field.getFieldValue();
            editText.setText(field.formattedStringValue(value));
            // The watcher is pointed at the field only after setText, so on the first bind the
            // text set here is not written back into the field.
            mTextChangeListener.formField = field;
        }

        static class EditTextChangeListener implements TextWatcher {
            FormField formField;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            /**
             * Stores the full text as a String without notifying, so the field value becomes text
             * even if it started as another type.
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (formField != null) {
                    formField.setFieldValue(s.toString(), false);
                }
            }
        }
    }

    static class SelectViewVH extends VH {
        TextView selectView;
        public SelectViewVH(View itemView) {
            super(itemView);
            selectView = (TextView) itemView.findViewById(R.id.fieldSelectView);
        }

        @Override
        protected void bindFieldInternal(FormField field, Object entity) {
            selectView.setHint(field.placeholder);
            Object value = field.getFieldValue();
            selectView.setText(field.formattedStringValue(value));
            // A fresh click listener on each bind dispatches to the field's own click listener,
            // which sets the value, for example after a picker dialog.
            itemView.setOnClickListener((view) -> {
                field.dispatchOnClick();
            });
        }
    }

    static class SegmentViewVH extends VH {

        /**
         * Null until the first bind picks the mono or multi group; later binds reuse that choice,
         * so bindFieldInternal must run its first-bind branch before anything else touches it.
         */
        SegmentedGroup segmentedGroup;

        public SegmentViewVH(View itemView) {
            super(itemView);
        }

        View getCheckedButtonById(int id) {
            for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                View segmentedButton = segmentedGroup.getChildAt(i);
                if (id == segmentedButton.getId()) {
                    return segmentedButton;
                }
            }
            return null;
        }

        /**
         * Each button's tag holds its option value, so a checked id maps back to the option, or
         * null for an unknown id.
         */
        private Object getCheckedButtonValue(int checkedId) {
            View buttonView = getCheckedButtonById(checkedId);
            return buttonView != null ? buttonView.getTag() : null;
        }

        /**
         * Only a value equal to some button's tag changes the selection; null or unmatched values
         * leave the current check, and check() is skipped when that button is already checked.
         */
        private void checkValue(Object value) {
            if (value != null) {
                for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                    View child = segmentedGroup.getChildAt(i);
                    if (value.equals(child.getTag())) {
                        if (segmentedGroup.getCheckedRadioButtonId() != child.getId()) {
                            segmentedGroup.check(child.getId());
                        }
                        return;
                    }
                }
            }
        }

        @Override
        protected void bindFieldInternal(FormField field, Object entity) {
            if (isFirstAttached()) {
                // Null options count as zero; one option uses the mono group and any other count,
                // including zero, uses the multi group.
                int optionsCount = field.mOptionValues != null ? field.mOptionValues.size() : 0;
                SegmentedGroup radioGroupMonoButtons = (SegmentedGroup) itemView.findViewById(R.id.fieldSegmentViewMono);
                SegmentedGroup radioGroupMultiButtons = (SegmentedGroup) itemView.findViewById(R.id.fieldSegmentViewMulti);
                if (optionsCount == 1) {
                    radioGroupMultiButtons.setVisibility(View.GONE);
                    radioGroupMonoButtons.setVisibility(View.VISIBLE);
                    segmentedGroup = radioGroupMonoButtons;
                } else {
                    radioGroupMultiButtons.setVisibility(View.VISIBLE);
                    radioGroupMonoButtons.setVisibility(View.GONE);
                    segmentedGroup = radioGroupMultiButtons;
                }
                if (optionsCount > 1) {
                    // Removes the second child repeatedly, keeping the first and last; with
                    // buttons [A, B, C, D] and two options this removes B then C, leaving [A, D].
                    while (segmentedGroup.getChildCount() > optionsCount) {
                        segmentedGroup.removeViewAt(1);
                    }
                }
                // Each remaining button gets one option's label and value tag in order; if the
                // layout has fewer buttons than options, no labels are set and only a debug log is
                // written.
                if (segmentedGroup.getChildCount() >= optionsCount) {
                    for (int i = 0; i < optionsCount; i++) {
                        Object optionValue = field.mOptionValues.get(i);

                        AppCompatRadioButton radioButton = (AppCompatRadioButton) segmentedGroup.getChildAt(i);
                        radioButton.setText(field.formattedStringValue(optionValue));
                        radioButton.setTag(optionValue);
                    }
                } else {
                    Log.d("FormAdapter", "segmentGroup no have enough buttons");
                }
            }

            // The listener is removed before checking the stored value, so the programmatic check
            // does not call setFieldValue with notify true.
            segmentedGroup.setOnCheckedChangeListener(null);
            checkValue(field.getFieldValue());
            // User selections store the tagged option value and notify, which reaches the external
            // update listener.
            segmentedGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                Object value = getCheckedButtonValue(checkedId);
                field.setFieldValue(value, true);
            });
        }
    }
}
