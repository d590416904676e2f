/*
 * Shows one questionnaire as a scrolling list of yes/no questions, each with a note field, and
 * either saves the answers or deletes saved ones. The data travels through a ReviewParameter in a
 * QuestionnaireModel that onViewCreated fetches from the parent fragment. A stored value means
 * preview mode, where saved answers are shown and the right button deletes them; otherwise the
 * initial value is edited and the right button saves. The adapter's listeners write choices and
 * notes straight into the ARJQuestion objects of questionsList, so validation and Save see the
 * edits without copying.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.ResourceUtils;

public class QuestionnaireFragment extends NavigationStackFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    static final String ARG_READ_ONLY = "arg_read_only";

    ARJQuestionnaire questionsList;
    QuestionnaireModel questionnaireModel;
    /**
     * When true, Cancel leaves without a prompt and Delete is disabled; it does not lock the
     * inputs, which only preview mode does.
     */
    boolean readOnly;

    /**
     * Stores reviewParameter in a QuestionnaireModel scoped to modelScope, which must be an
     * AppCompatActivity or a Fragment or this throws IllegalStateException. The fragment later
     * reads the model from its parent fragment, so the value reaches it only when modelScope is
     * that parent; an activity-scoped model is a separate instance.
     */
    public static QuestionnaireFragment createInstance(Object modelScope, String title, ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> reviewParameter,  boolean readOnly) {

        QuestionnaireModel model = null;

        if (modelScope instanceof AppCompatActivity) {
            model = ViewModelProviders.of((AppCompatActivity) modelScope).get(QuestionnaireModel.class);
        } else if (modelScope instanceof Fragment) {
            model = ViewModelProviders.of((Fragment) modelScope).get(QuestionnaireModel.class);
        }

        if (model != null) {
            model.setReviewParameter(reviewParameter);
        } else {
            throw new IllegalStateException("Illegal state of modelScope");
        }

        return createInstance(title, readOnly);
    }

    public static QuestionnaireFragment createInstance(String title, boolean readOnly) {
        QuestionnaireFragment fragment = new QuestionnaireFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putBoolean(ARG_READ_ONLY, readOnly);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, readOnly keeps its default of false.
            readOnly = getArguments().getBoolean(ARG_READ_ONLY, false);
        }
    }

    /**
     * Needs questionnaireModel, which is assigned only in onViewCreated, so calling this earlier
     * throws.
     */
    boolean isPreviewMode() {
        return questionnaireModel.getReviewParameter().getValue() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBackButton(false);
        setLeftButtonText(getString(R.string.cancel));

        // A stored result offers Delete, disabled when readOnly; a fresh form offers Save.
        if (isPreviewMode()) {
            setRightButtonText(getString(R.string.delete));
            setEnabledRightButton(!readOnly);
        } else {
            setRightButtonText(getString(R.string.Save));
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // Editable screens ask first because unsaved answers are lost; popToRoot runs only on the
        // positive choice.
        if (!readOnly) {
            DialogUtils.showAlert(getContext(), getString(R.string.you_are_about_to_quit_without_saving_your_answers), getString(R.string.none_of_the_answers_will_be_saved_do_you_want_to_continue), getString(R.string.yes), getString(R.string.no), this::popToRoot);
        } else {
            popToRoot();
        }
    }

    /**
     * Keeps the questionnaire for the adapter and for validation, then sets the title (empty for
     * null). A null questionnaire yields an adapter with zero rows.
     */
    private void bindData(ARJQuestionnaire questionnaire) {
        questionsList = questionnaire;
        if (questionnaire != null) {
            setTitle(questionnaire.getTitle());
        } else {
            setTitle("");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ARJLogger.logd("childCount: "+parent.getChildCount());
                // Spacing by adapter position: the first row gets 36dp above and 12dp below, the
                // last gets 12dp above and 36dp below, and others get 12dp on both sides. With a
                // single row, position 0 matches the first branch, giving 36dp top and only 12dp
                // bottom.
                int position = parent.getChildAdapterPosition(view);

                if (position == 0) {
                    outRect.top = ResourceUtils.dipSize(getContext(), 36);
                    outRect.bottom = ResourceUtils.dipSize(getContext(), 12);
                }else if (position ==  parent.getAdapter().getItemCount() - 1) {
                    outRect.top = ResourceUtils.dipSize(getContext(), 12);
                    outRect.bottom = ResourceUtils.dipSize(getContext(), 36);
                } else {
                    outRect.top = ResourceUtils.dipSize(getContext(), 12);
                    outRect.bottom = ResourceUtils.dipSize(getContext(), 12);
                }
            }

            // Left empty so no divider lines are drawn; the decoration adds only spacing.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });

        // The adapter captures preview mode once; it decides whether row inputs are locked or
        // wired to the model.
        mRecyclerView.setAdapter(new QuestionnaireAdapter(isPreviewMode()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        questionnaireModel = ViewModelProviders.of(getParentFragment()).get(QuestionnaireModel.class);

        // A stored value is shown for review; otherwise the initial questionnaire, as set by
        // ChooseQuestionnaireFragment's onItemClick, is edited.
        if(questionnaireModel.getReviewParameter().getValue() != null) {
            bindData(questionnaireModel.getReviewParameter().getValue());
        } else {
            bindData(questionnaireModel.getReviewParameter().initial.getValue());
        }
    }

    /**
     * Scrolls an unanswered row into view. Past the visible range it aims further down by the
     * visible span: with rows 2–5 fully visible and position 8, it targets 8 + (5 − 2) = 11, so 8
     * ends up near the top. At or above the last visible row, it targets the position itself.
     */
    private void navigateToPosition(int position) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());

        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int preferredPosition = position > lastPosition ? position + (lastPosition - firstPosition) : position;
        mRecyclerView.smoothScrollToPosition(preferredPosition);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        // Delete path: after confirmation, clearValue drops the stored result and the screen pops
        // to root. Cancel closes the dialog and changes nothing.
        if (isPreviewMode()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.are_you_sure_you_want_to_delete_all_the_patient_answers))
                    .setMessage("This operation cannot be undone")
                    .setPositiveButton(getString(R.string.DEL), (dialog, which) -> {
                        questionnaireModel.getReviewParameter().clearValue();
                        popToRoot();
                    })
                    .setNegativeButton(getString(R.string.Cancel), null)
                    .show();
        } else {
            // Save path: the adapter edited the questions inside questionsList in place, so that
            // same object becomes the value. An invalid form stays on screen.
            if (validateForm()) {
                questionnaireModel.getReviewParameter().setValue(questionsList);
                popToRoot();
            }
        }
    }

    boolean validateForm() {
        ARJQuestion question;
        // Stops at the first unanswered question, shows one error and scrolls to it. A null
        // questionsList has nothing to save.
        if (questionsList == null) {
            return false;
        }
        for (int i = 0; i < questionsList.getQuestions().size(); i++) {
            question = questionsList.getQuestions().get(i);
            // Only yesNoAnswer is tested; the answered flag and the note play no part in
            // validation.
            if (question.yesNoAnswer == null) {
                DialogUtils.showError(getActivity(), "Error", getString(R.string.you_should_answer_to_all_the_questions));
                navigateToPosition(i);
                return false;
            }
        }
        return true;
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_questionnaire;
    }

    /////////////////////////// Inner Adapter
    class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.ViewHolder> {
        /**
         * Fixed when the adapter is built. Each ViewHolder reads it in its constructor to either
         * lock its inputs or attach listeners.
         */
        boolean previewMode;

        public QuestionnaireAdapter(boolean previewMode) {
            this.previewMode = previewMode;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_yesno_question, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // Rows index straight into questionsList; getItemCount returns 0 when it is null, so
            // no binding happens then.
            ARJQuestion question = questionsList.getQuestions().get(position);
            viewHolder.txtTitle.setText(question.content);
            // In edit mode, setText also fires the row's TextWatcher, which writes that text into
            // the question at the holder's adapter position.
            viewHolder.editAdditionalText.setText(question.info);

            // A choice is shown only when the answer is set and marked answered; otherwise the
            // group is cleared. In edit mode the cleared group reports through the listener's
            // default branch, which sets yesNoAnswer to null.
            if (question.yesNoAnswer != null && question.answered) {
                viewHolder.radioGroup.check(question.yesNoAnswer ? R.id.radioButtonYes : R.id.radioButtonNo);
            } else {
                viewHolder.radioGroup.clearCheck();
            }

            final int widthMeasureSpec = View.MeasureSpec .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec = View.MeasureSpec .makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
            // Measures the row with unconstrained width and an exact 500px height before asking
            // for a redraw and a new layout pass.
            viewHolder.itemView.measure(widthMeasureSpec, heightMeasureSpec);

            viewHolder.itemView.invalidate();
            viewHolder.itemView.requestLayout();

        }

        /**
         * The row listeners call this with getAdapterPosition, so they edit the question currently
         * bound to that row.
         */
        ARJQuestion getModelAtPosition(int position) {
            return questionsList.getQuestions().get(position);
        }

        @Override
        public int getItemCount() {
            return questionsList != null ? questionsList.getQuestions().size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            EditText editAdditionalText;
            RadioGroup radioGroup;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.txt_question);
                editAdditionalText = itemView.findViewById(R.id.txt_additional_text);
                radioGroup = itemView.findViewById(R.id.radioGroup);

                // Preview rows disable the group, make each radio button unclickable and lock the
                // note field with no hint. No listeners are attached, so the model cannot change
                // from here.
                if (previewMode) {
                    radioGroup.setEnabled(false);
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        radioGroup.getChildAt(i).setClickable(false);
                    }
                    editAdditionalText.setEnabled(false);
                    editAdditionalText.setHint("");

                } else {
                    // Yes maps to true, No to false, and anything else (a cleared group reports
                    // -1) to null. answered turns true on the first real choice and is never reset
                    // here.
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        ARJQuestion question = getModelAtPosition(getAdapterPosition());
                        switch (checkedId) {
                            case R.id.radioButtonYes:
                                question.yesNoAnswer = true;
                                break;
                            case R.id.radioButtonNo:
                                question.yesNoAnswer = false;
                                break;
                            default:
                                question.yesNoAnswer = null;
                                break;

                        }

                        if (question.yesNoAnswer != null) {
                            question.answered = true;
                        }
                    });

                    // Only onTextChanged acts: each edit replaces the question's info with the
                    // field's full current text.
                    editAdditionalText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ARJQuestion question = getModelAtPosition(getAdapterPosition());
                            question.info = s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

            }
        }
    }
}
