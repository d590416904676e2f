/*
 * Shows a medical questionnaire, held as a JSON array of question objects, in a RecyclerView with
 * one section per question, and writes each answer straight back into those JSON objects as the
 * user edits. onViewCreated loads the array from saved state, from the shared model's stored
 * answers, or from its initial template. getSectionModels then turns each object into a yes/no,
 * checkbox-list or radio-list section through createSectionViewModelForType. The right button
 * either deletes stored answers (preview mode) or runs validateForm, stores the JSON string and
 * pushes the signature screen, whose bitmap comes back through a shared view model and pops this
 * fragment. Both view models are looked up on the parent fragment, so the settings written by
 * createInstance are seen only when its root_view is that parent.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionHeaderViewModel;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionViewAdapter;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionViewModel;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.MedicalQuestionnaireFragmentModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.signature.SignatureFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MedicalQuestionnaireFragment  extends NavigationStackFragment {

    /**
     * Bundle key under which onSaveInstanceState keeps the working JSON array, read back in
     * onViewCreated after recreation.
     */
    private static final String JSON_MODEL = "json_model";

    static final long jsonDataID = 2002;
    /**
     * Values of a question's "type" key; createSectionViewModelForType and validateForm match the
     * same literal strings in their switches.
     */
    static final String TYPE_YESNO = "yes/no";
    static final String TYPE_CHECKBOX_LIST = "checkbox-list";
    static final String TYPE_RADOI_LIST = "radio-button-list";
    static final String FIELD_TYPE = "type";
    /**
     * The answer flag is stored under "value" on a question or choice object, the same key name
     * that nested options objects use for comment text.
     */
    static final String FIELD_CHECKED = "value";

    /**
     * Key for a checkbox choice's comment text on the choice itself; inside options objects the
     * same name holds the boolean that says whether a comment is asked for.
     */
    static final String FIELD_COMMENT = "comment";

    /**
     * Working copy of the questionnaire: every view holder edits these objects in place, so
     * answers survive row recycling and are what saveForm and onSaveInstanceState serialize.
     */
    JSONArray jsonModelData;
    @BindView(R.id.rv_medical_consultations)
    RecyclerView mRecyclerView;
    SectionViewAdapter sectionViewAdapter;
    MedicalQuestionnaireFragmentModel model;
    /**
     * Array indexes of the questions that failed the last validateForm; holders compare sort-order
     * minus one against it, so a question with sort-order 3 turns yellow when index 2 is in the
     * set.
     */
    private Set<Integer> wrongPositionSet;
    /**
     * Kept in a field so validateForm can scroll the list to the first failing question.
     */
    private LinearLayoutManager layoutManager;
    public MedicalQuestionnaireFragment() {
        // Required empty public constructor
    }

    /**
     * Shared with the signature screen through the parent fragment's scope; it receives the answer
     * array and carries the signed bitmap back.
     */
    MedicalQuestionnaireSignatureViewModel mSignViewModel;

    /**
     * The fragment gets no arguments; preview, read-only and the stored answers are written into
     * the view model of root_view, where onViewCreated later finds them.
     */
    public static MedicalQuestionnaireFragment createInstance(Fragment root_view, ReviewParameter<String, Pair<String, Bitmap>> medicalQuestionnaire, boolean previewMode, boolean readOnly) {

        MedicalQuestionnaireFragment fragment = new MedicalQuestionnaireFragment();
        MedicalQuestionnaireFragmentModel model = ViewModelProviders.of(root_view).get(MedicalQuestionnaireFragmentModel.class);
        model.setReviewMedicalQuestionnaire(medicalQuestionnaire);
        model.setReadOnly(readOnly);
        model.setPreviewMode(previewMode);
        return fragment;
    }

    /**
     * Preview mode counts only when stored answers exist, so a questionnaire flagged for preview
     * but still empty opens as an editable form.
     */
    private boolean isPreviewMode() {
        return model.getReviewMedicalQuestionnaire().getValue() != null && model.isPreviewMode();
    }

    private boolean isReadOnly() {
        return model.isReadOnly();
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_medical_questionnaire;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager );
        // Looked up on the parent fragment, the same scope the signature screen and createInstance
        // use, so all of them share one model instance.
        model = ViewModelProviders.of(getParentFragment()).get(MedicalQuestionnaireFragmentModel.class);
        mSignViewModel = ViewModelProviders.of(getParentFragment()).get(MedicalQuestionnaireSignatureViewModel.class);
        // On first creation, stored answers (the first element of the pair, a JSON string) take
        // priority over the blank template.
        if(savedInstanceState == null) {
            if (model.getReviewMedicalQuestionnaire().getValue() != null) {
                try {
                    jsonModelData = new JSONArray(model.getReviewMedicalQuestionnaire().getValue().first); //json string
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Falls back to the initial template when there are no stored answers or they fail to
            // parse.
            if (jsonModelData == null) {
                try {
                    jsonModelData = new JSONArray(model.getReviewMedicalQuestionnaire().initial.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // After recreation, the in-progress edits saved by onSaveInstanceState replace both
            // sources, so unsaved answers survive a configuration change.
            String state = savedInstanceState.getString(JSON_MODEL);
            if (state != null) {
                try {
                    jsonModelData = new JSONArray(state); //json string
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        List<SectionViewModel> sectionModels = getSectionModels();
        sectionViewAdapter = new SectionViewAdapter(sectionModels, !isPreviewMode());
        mRecyclerView.setAdapter(sectionViewAdapter);
        // In preview the right button offers deletion; otherwise it saves, and read-only mode
        // disables it in either case.
        setRightButtonText(isPreviewMode() ? getString(R.string.DEL) : "Save");
        setEnabledRightButton(!isReadOnly());
        // When the signature screen posts a bitmap, it is paired with the JSON that saveForm
        // stored. The pop is posted to run after the current dispatch, and signatureData is reset
        // to null, which this observer ignores, so the same bitmap does not fire again.
        mSignViewModel.signatureData.observe(this, bitmap -> {
            if(bitmap != null) {
                Pair<String,Bitmap> value = model.getReviewMedicalQuestionnaire().getValue();
                model.getReviewMedicalQuestionnaire().setValue(new Pair<String, Bitmap>(value.first,bitmap));
                view.post(() -> {
                    popFragment();
                    mSignViewModel.signatureData.setValue(null);
                });
            }
        });
        // Used only for spacing: 16dp above and 8dp below the first adapter row, 16dp below the
        // last, and 8dp above and below yes/no rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                boolean padding = false;
                if(pos == 0){
                    outRect.top = ResourceUtils.dipSize(getContext(),16);
                    outRect.bottom = ResourceUtils.dipSize(getContext(),8);
                }else if ( pos == parent.getAdapter().getItemCount() - 1){
                    outRect.bottom = ResourceUtils.dipSize(getContext(),16);
                }else {
                    try {
                        // A throwaway section is built for the JSON object at index pos only to
                        // test its type; its only use is the instanceof check below.
                        JSONObject model = jsonModelData.getJSONObject(pos);
                        SectionViewModel s = createSectionViewModelForType(model.getString(FIELD_TYPE), model);
                        if (s instanceof YesNoViewModel)
                            padding = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (padding) {
                        outRect.top = ResourceUtils.dipSize(getContext(),8);
                        outRect.bottom = ResourceUtils.dipSize(getContext(),8);
                    }
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // dividers are not drawn, only the offsets are applied
            }
        });
    }



    /**
     * Renders one yes/no question as its section header view, with a Yes/No radio group and an
     * optional comment field.
     */
    class YesNoViewModel extends SectionHeaderViewModel<YesNoViewModel.VH> {

        private JSONObject jsonObject;

        public YesNoViewModel(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        /**
         * One holder listens to its own radio group and text field and writes into whichever
         * question object was bound last, so edits follow the current question after recycling.
         */
        class VH extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener, TextWatcher {

            TextView txtTitle;
            EditText editAdditionalText;
            RadioGroup  radioGroup;
            JSONObject model;
            public VH(View v) {
                super(v);
                txtTitle = (TextView) v.findViewById(R.id.txt_question);
                editAdditionalText = (EditText) v.findViewById(R.id.txt_additional_text);
                radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
                // Registered once at creation; the check and clearCheck calls in bindView also
                // fire it, which writes the same answer back into the bound object.
                radioGroup.setOnCheckedChangeListener(this::onCheckedChanged);
                editAdditionalText.addTextChangedListener(this);
            }

            public void bindView(JSONObject model){
                try {
                    this.model = model;
                    txtTitle.setText(model.getString("title"));
                    // sort-order is a 1-based string while wrongPositionSet holds 0-based array
                    // indexes, hence the minus one.
                    int i = Integer.parseInt(this.model.getString("sort-order"));
                    boolean isInAlertPosition = wrongPositionSet != null && wrongPositionSet.contains(i - 1);
                    Context currentContext = getContext();
                    if(isInAlertPosition) {
                        itemView.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.colorIosYellow));
                    }
                    else {
                        itemView.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.colorWhite));
                    }
                    // An answered question checks Yes or No. An unanswered one is cleared, which
                    // reports id -1 to onCheckedChanged and removes the key again.
                    if(model.has(MedicalQuestionnaireFragment.FIELD_CHECKED)) {
                        boolean status = model.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED);
                        radioGroup.check(status ? R.id.radioButtonYes : R.id.radioButtonNo);
                    }else
                        radioGroup.clearCheck();

                    // The comment field appears only when options.comment is true; its text comes
                    // from options.value and its hint from comment-placeholder.
                    if (model.has("options")) {
                        JSONObject options = model.getJSONObject("options");
                        if (options != null) {
                            if (options.getBoolean("comment")) {
                                if (options.has("value")) {
                                    editAdditionalText.setText(options.getString("value"));
                                } else {
                                    // setText writes "" back through the watcher; an unanswered comment stays absent.
                                    editAdditionalText.setText(null);
                                    // Needed because setText(null) fires onTextChanged, which
                                    // writes "" into options.value; removing it keeps an
                                    // unanswered comment absent.
                                    options.remove("value");
                                }
                                editAdditionalText.setVisibility(View.VISIBLE);
                                editAdditionalText.setHint(options.getString("comment-placeholder"));
                            } else {
                                editAdditionalText.setVisibility(View.GONE);
                            }
                        } else {
                            editAdditionalText.setVisibility(View.GONE);
                        }
                    } else {
                        editAdditionalText.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, so the answer key is removed and validateForm will
                // flag the question as unanswered.
                if(checkedId == R.id.radioButtonYes || checkedId == R.id.radioButtonNo) {
                    boolean isYesCheck = checkedId == R.id.radioButtonYes;
                    try {
                        model.put(MedicalQuestionnaireFragment.FIELD_CHECKED, isYesCheck);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    model.remove(MedicalQuestionnaireFragment.FIELD_CHECKED);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Stored in the options object's "value", the key validateForm checks. A
                    // question without options makes getJSONObject throw, and the edit is dropped.
                    model.getJSONObject("options").put("value", s.toString()) ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_yesno_question, parent, false));
        }

        @Override
        public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            ((VH)holder).bindView(jsonObject);
        }

        @Override
        public void onBindRowViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
            // Yes/no questions use only the header view; row binding is left to the base class.
            super.onBindRowViewHolder(holder, section, row);
        }
    }

    /**
     * Shared base for list questions: jsonObject is the question, whose title is shown as a
     * header, and jsonArray is its choices, with one row per choice.
     */
    class BaseChooseViewModel extends SectionHeaderViewModel<RecyclerView.ViewHolder> {

        JSONObject jsonObject;
        JSONArray jsonArray;

        public BaseChooseViewModel(JSONObject jsonObject, JSONArray jsonArray) {
            this.jsonObject = jsonObject;
            this.jsonArray = jsonArray;
        }

        class CheckBoxHeaderViewHolder extends RecyclerView.ViewHolder{

            TextView txtTitle;
            public CheckBoxHeaderViewHolder(View v) {
                super(v);
                txtTitle = (TextView) v.findViewById(R.id.txt_mq_title);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
            return new CheckBoxHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_mq_header, parent, false));
        }

        @Override
        public int viewsCountInSection(int section) {
            // One row per choice, so row index equals choice index in onBindRowViewHolder.
            return jsonArray.length();
        }

        @Override
        public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            try {
                String title = jsonObject.getString("title");
                ((CheckBoxHeaderViewHolder)holder).txtTitle.setText(title);
                // Same highlight rule as the yes/no holder: sort-order minus one against the
                // failed indexes.
                int sortOrder = Integer.parseInt(jsonObject.getString("sort-order"));
                boolean isInAlertPosition = wrongPositionSet != null && wrongPositionSet.contains(sortOrder - 1);
                Context currentContext = getContext();
                if(isInAlertPosition) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.colorIosYellow));
                }
                else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.colorWhite));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Multi-select question: each choice row toggles its own "value", limited by
     * options.max-choices, with an optional per-choice comment.
     */
    class CheckBoxListViewModel extends BaseChooseViewModel {

        public CheckBoxListViewModel(JSONObject jsonObject, JSONArray jsonArray) {
            super(jsonObject, jsonArray);
        }

        class CheckViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, TextWatcher {

            TextView mTitle;
            JSONObject model;
            EditText editComment;
            ToggleButton checkBox;
            public CheckViewHolder(View v) {
                super(v);
                mTitle = (TextView) v.findViewById(R.id.txt_radio_title);
                editComment = (EditText) v.findViewById(R.id.edit_comment);
                checkBox =  (ToggleButton) v.findViewById(R.id.check_box);
                checkBox.setOnCheckedChangeListener(this);
                editComment.addTextChangedListener(this);
            }

            public void bindObject(JSONObject model){
                try {
                    this.model = model;
                    mTitle.setText(model.getString("title"));
                    checkBox.setTag(model);
                    boolean status = model.has(MedicalQuestionnaireFragment.FIELD_CHECKED) ? model.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED) : false;
                    // Programmatic setChecked fires onCheckedChanged, but isPressed is false
                    // during binding, so the model is not touched.
                    checkBox.setChecked(status);
                    bindCommentFiled();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * The comment field is shown whenever choice-options.comment is true but is enabled
             * and hinted only while the choice is checked. Any exception, such as a missing key,
             * is swallowed and leaves the field as it was.
             */
            private void bindCommentFiled(){
                try {
                    boolean status = model.has(MedicalQuestionnaireFragment.FIELD_CHECKED) ? model.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED) : false;
                    if (model.has("choice-options")) {
                        JSONObject options = model.getJSONObject("choice-options");
                        boolean isHaveComment = options.getBoolean("comment");
                        if (isHaveComment) {
                            editComment.setVisibility(View.VISIBLE);
                            if (status) {
                                editComment.setHint(options.getString("comment-placeholder"));
                            } else {
                                editComment.setHint("");
                            }
                            String contant = null;
                            if (options.has("value")) {
                                contant = options.getString("value");
                            }
                            // setText fires the watcher, so the saved text is written back
                            // unchanged, or "" is written to both comment keys when none was
                            // saved.
                            editComment.setText(contant);
                            editComment.setEnabled(status);
                        } else {
                            editComment.setVisibility(View.GONE);
                        }
                    } else {
                        editComment.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // isPressed limits changes to user taps; setChecked calls made while binding
                    // fall through without editing the model.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            // The tapped choice is not yet stored, so the count covers only the
                            // others. For example, with max-choices 2 and two already checked, the
                            // count is 2, which is not below 2, so an alert is shown and the
                            // toggle is reverted.
                            if (canSelectOption()) {
                                model.put(MedicalQuestionnaireFragment.FIELD_CHECKED, isChecked);
                            } else {
                                DialogUtils.showAlert(getContext(), getString(R.string.Warning), "ARJQuestion#" + jsonObject.getString("sort-order") + ": You can select only 2 options", null, getString(R.string.ok), null);
                                // Detaching the listener keeps the revert from re-entering this
                                // method while the button is still pressed.
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                            }
                        } else {
                            model.remove(MedicalQuestionnaireFragment.FIELD_CHECKED);
                        }
                        // Refreshes the comment field's enabled state and hint to match the new
                        // checked state.
                        bindCommentFiled();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Comment text goes to two places, "comment" on the choice and "value" in its
                    // choice-options. A choice without choice-options makes the second put throw
                    // after the first has succeeded.
                    model.put(FIELD_COMMENT, s.toString());
                    model.getJSONObject("choice-options").put("value", s.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            /**
             * Returns true when the question has no options or when min-choices and max-choices
             * are not both positive. A missing or non-integer limit returns false, which blocks
             * every check in that question.
             */
            private boolean canSelectOption(){
                if(jsonObject.has("options")){
                    try {
                        JSONObject options = jsonObject.getJSONObject("options");
                        int minChoices = options.getInt("min-choices");
                        int maxChoices = options.getInt("max-choices");
                        if (minChoices > 0 && maxChoices > 0){
                            int count = 0;
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.has(FIELD_CHECKED) && object.getBoolean(FIELD_CHECKED)){
                                    count++;
                                }
                            }
                            return count < maxChoices;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int row) {
            return new CheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_mq_checkbox_item, parent, false));
        }

        @Override
        public void onBindRowViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
            try {
                // Row index is used directly as the choice index, matching viewsCountInSection.
                JSONObject jsonObject = jsonArray.getJSONObject(row);
                ((CheckViewHolder)holder).bindObject(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Single-select question: tapping a choice clears every other choice in the list and marks the
     * tapped one.
     */
    class RadioButtonList extends BaseChooseViewModel {

        public RadioButtonList(JSONObject jsonObject, JSONArray jsonArray) {
            super(jsonObject, jsonArray);
        }

        class RadioButtonItemHolder extends RecyclerView.ViewHolder {

            TextView txtTitle;
            ToggleButton radioButton;
            EditText editComment;
            JSONObject model;

            public RadioButtonItemHolder(View v) {
                super(v);
                txtTitle = (TextView) v.findViewById(R.id.txt_radio_title);
                editComment = (EditText) v.findViewById(R.id.edit_comment);
                radioButton = (ToggleButton) v.findViewById(R.id.check_box);
                // A click listener is used instead of a checked-change listener. Tapping an
                // already-selected choice toggles the button off visually, but the model still
                // marks it, and the rebind checks it again.
                radioButton.setOnClickListener(view -> {
                    try {
                        clearSelectionInList();
                        model.put(MedicalQuestionnaireFragment.FIELD_CHECKED, true);
                        // The whole adapter is rebound so that rows of previously selected choices
                        // show as unchecked.
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });
            }

            /**
             * The key is removed rather than set to false, so unselected choices carry no "value"
             * at all.
             */
            private void clearSelectionInList(){
                for(int i = 0; i < jsonArray.length(); i++){
                    try {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        temp.remove(MedicalQuestionnaireFragment.FIELD_CHECKED);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void bindValue(JSONObject model) throws JSONException {
                this.model = model;
                try {
                    txtTitle.setText(model.getString("title"));
                    boolean isCheck = model.has(MedicalQuestionnaireFragment.FIELD_CHECKED) ? model.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED) : false;
                    radioButton.setChecked(isCheck);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int row) {
            return new RadioButtonItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_mq_radio_item, parent, false));
        }

        @Override
        public void onBindRowViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(row);
                ((RadioButtonItemHolder)holder).bindValue(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an unknown type or when a list question lacks a "choices" array; callers
     * skip null, so such questions get no rows.
     */
    @Nullable
    private SectionViewModel createSectionViewModelForType(String type, JSONObject jsonObject){
        switch (type){
            case "radio-button-list":
                try {
                    return new RadioButtonList(jsonObject, jsonObject.getJSONArray("choices"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            case "checkbox-list":
                try {
                    return new CheckBoxListViewModel(jsonObject, jsonObject.getJSONArray("choices"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            case "yes/no":
                return new YesNoViewModel(jsonObject);
            default:
                return null;
        }
    }

    boolean validateJSON(JSONObject jsonModel){
        return true;
    }


    boolean validateJsonModel(JSONObject jsonModel){
       try {
            String type = jsonModel.getString("type");
            if(TYPE_CHECKBOX_LIST.equals(type)){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return true;
    }


    /**
     * Walks every question, collects the failing indexes and keeps only the first message together
     * with its index go. On any failure it repaints, scrolls to that question, alerts and returns
     * false.
     */
    boolean validateForm() {
        int  i;
        JSONObject jsonObject;
        String message = null;
        if (wrongPositionSet != null) {
            wrongPositionSet = null;
        }
        // Rebuilt on every call, so questions that have been corrected lose their highlight on the
        // next repaint.
        wrongPositionSet = new HashSet<>();
        int go = -1;
        for (i = 0; i < jsonModelData.length(); i++) {
            try {
                jsonObject = jsonModelData.getJSONObject(i);
                String type = jsonObject.getString(FIELD_TYPE);
                String order = jsonObject.getString("sort-order");
                switch (type) {
                    case "yes/no":
                        // A yes/no question fails when unanswered, or when answered Yes while
                        // options.comment is true and the comment text is missing or empty. A No
                        // answer never needs a comment.
                        if(jsonObject.has(FIELD_CHECKED)){
                            if (jsonObject.getBoolean(FIELD_CHECKED) && jsonObject.has("options")) {
                                JSONObject option = jsonObject.getJSONObject("options");
                                boolean isEmpty = (!option.has("value") || option.getString("value").isEmpty());
                                if (option.getBoolean(FIELD_COMMENT) && isEmpty) {
                                    wrongPositionSet.add(i);
                                    if (message == null) {
                                        message = "ARJQuestion #" + order + ": Please specify additional information";
                                        go = i;
                                    }
                                }
                            }
                        }else {
                          wrongPositionSet.add(i);
                            if (message == null) {
                                message = "Please answer question #" + order;
                                go = i;
                            }
                        }
                        break;
                    // Checked only when options exist and max-choices is not -1. For example,
                    // three choices with one checked gives a count of 1, which fails with "select
                    // 2 options".
                    case "checkbox-list":
                        if(jsonObject.has("options")){
                            JSONObject options = jsonObject.getJSONObject("options");
                            int maxChoices = options.getInt("max-choices");
                            if (maxChoices != -1) {
                                JSONArray choices = jsonObject.getJSONArray("choices");
                                int count = 0;
                                boolean haveError = false;
                                for (int j = 0; j < choices.length(); j++) {
                                    JSONObject temp =  choices.getJSONObject(j);
                                    if(temp.has(MedicalQuestionnaireFragment.FIELD_CHECKED)){
                                        if(temp.has("choice-options")){
                                            JSONObject choiceOptions = temp.getJSONObject("choice-options");
                                                    if(choiceOptions.getBoolean(FIELD_COMMENT)){
                                                        if (!choiceOptions.has("value") || temp.getString("value").isEmpty()) {
                                                             haveError = true;
                                                             if(message == null){
                                                                message = "ARJQuestion #" + order + ": Please specify additional information for option #" + (j + 1);
                                                                 go = i;
                                                             }
                                                        }else if(choiceOptions.getString("value").isEmpty()){
                                                            haveError = true;
                                                            if (message == null) {
                                                                message = "ARJQuestion #" + order + ": Please specify additional information for option #" + (j + 1);
                                                                go = i;
                                                            }
                                                        }
                                            }
                                        }
                                        boolean isChecked = temp.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED);
                                        if (isChecked) {
                                            count ++;
                                        }
                                    }
                                }
                                // The minimum is fixed at two checked choices whatever max-choices
                                // holds; a missing comment error is reported the same way.
                                boolean right = count >= 2;
                                if (!right || haveError) {
                                    wrongPositionSet.add(i);
                                    if (message == null) {
                                        message = "ARJQuestion #" + order + ": Please select 2 options";
                                        go = i;
                                    }
                                }
                            }

                        }
                        break;
                    // A radio list passes when at least one choice has "value" true; missing keys
                    // count as unselected.
                    case "radio-button-list":
                        JSONArray choices = jsonObject.getJSONArray("choices");
                        boolean isChecked = false;
                        for(int j = 0; j < choices.length(); j ++){
                            JSONObject temp =  choices.getJSONObject(j);
                            if(temp.has(MedicalQuestionnaireFragment.FIELD_CHECKED) ){
                                isChecked |= temp.getBoolean(MedicalQuestionnaireFragment.FIELD_CHECKED);
                            }
                        }
                        if(!isChecked){
                            wrongPositionSet.add(i);
                            if (message == null) {
                                message = "ARJQuestion #" + order + ": Please select 1 options";
                                go = i;
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                // A JSON error in one question skips the rest of its checks and leaves it
                // unflagged.
                e.printStackTrace();
            }
        }
        // Every branch that adds an index sets go when the first message is chosen, so go is a
        // valid index here.
        if(!wrongPositionSet.isEmpty()){
            // Rebinding makes each header repaint its yellow or white background from the new set.
            sectionViewAdapter.notifyDataSetChanged();
            // go is an index into jsonModelData; the rows of the questions before it (a list
            // question has a row per choice) give its adapter position.
            int position = 0;
            for (int j = 0; j < go; j++) {
                JSONObject question = jsonModelData.optJSONObject(j);
                SectionViewModel section = createSectionViewModelForType(question.optString(FIELD_TYPE), question);
                if (section != null)
                    position += section.totalModelRowsCount();
            }
            // Offset 0 puts the failing question's first row at the top of the list.
            layoutManager.scrollToPositionWithOffset(position,0);
            DialogUtils.showAlert(getContext(), message, null, null, getString(R.string.ok),null);
            return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live edits, not the stored answers, so recreation restores exactly what was on
        // screen.
        outState.putString(JSON_MODEL, jsonModelData.toString());

    }

    /**
     * Stores the answers with a null bitmap, so any earlier signature is dropped until the
     * signature screen returns a new one through the observer in onViewCreated.
     */
    private void saveForm() {
        String json = jsonModelData.toString();
        model.getReviewMedicalQuestionnaire().setValue(new Pair(json, null));

    }

    /**
     * Builds one section per question in array order; questions with an unknown type are left out
     * of the list.
     */
    List<SectionViewModel> getSectionModels() {
        List<SectionViewModel> sectionViewModelList = new ArrayList<>();
        // Gives the signature view model the same array reference that the holders edit, not a
        // copy.
        mSignViewModel.medicalConsultationData = jsonModelData;
        for(int i = 0; i < jsonModelData.length(); i++){
            try {
                JSONObject object = jsonModelData.getJSONObject(i);
                SectionViewModel model = createSectionViewModelForType(object.getString("type"), object);
                if(model != null)
                    sectionViewModelList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sectionViewModelList;
    }



    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        if (isPreviewMode()) {
            DialogUtils.showAlert(getContext(), "Are you sure want to delete all the patient answers?", getString(R.string.operation_cannot_be_undone), getString(R.string.delete), getString(R.string.cancel), () -> {
                model.getReviewMedicalQuestionnaire().clearValue();
                mSignViewModel.getSignLiveData().removeObservers(this);
                mSignViewModel.setSignBitmap(null);
                popFragment();
            });
        } else if (validateForm()) {
            saveForm();
            // The signature screen is told which view model class to use, the same one this
            // fragment observes, so its result reaches the observer in onViewCreated.
            pushFragment(SignatureFragment.createInstanceForSignConsent(MedicalQuestionnaireSignatureViewModel.class));
        }
    }

}
