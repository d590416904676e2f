/*
 * Edits the text of one question in the questionnaire held by a MedicalQuestionModel that is
 * shared through the parent fragment. A position argument of -1 means a new question; any other
 * value indexes the selected questionnaire's question list. Save rejects blank text, then either
 * appends a new question or overwrites the existing one, and pops back. Cancel leaves at once only
 * when an existing question's text is unchanged; otherwise it asks for confirmation first.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicalQuestionDetailFragment extends NavigationStackFragment {

    /**
     * Bundle key under which newInstance stores the position that onViewCreated reads back.
     */
    private static final String MEDICAL_QUESTION_POSITION = "medical_question_position";

    @BindView(R.id.medical_question_edit)
    EditText medicalQuestionEdit;

    private MedicalQuestionModel model;

    private Context context;
    private int position;
    private ARJQuestionnaire selectedQuestionnaire;

    /**
     * Pass -1 to add a question; otherwise pass an index that is valid in the selected
     * questionnaire's question list.
     */
    public static MedicalQuestionDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(MEDICAL_QUESTION_POSITION, position);
        MedicalQuestionDetailFragment fragment = new MedicalQuestionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment, so the list screen and this editor get the same model
        // instance and see the same selected questionnaire.
        model = ViewModelProviders.of(getParentFragment()).get(MedicalQuestionModel.class);
    }

    @Override
    protected int contentResourceId() {
        return R.layout.medical_question_detail_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightButtonText(getString(R.string.Save));
        showBackButton(false);
        setLeftButtonText(getString(R.string.cancel));
        context = getContext();
        position = getArguments().getInt(MEDICAL_QUESTION_POSITION);
        selectedQuestionnaire = model.getSelectedQuestionnaire();
        // Any position other than -1 needs a non-null selected questionnaire, because the else
        // branch dereferences it.
        if (position == -1) {
            setTitle(getString(R.string.new_question));
        } else {
            List<ARJQuestion> questions = selectedQuestionnaire.getQuestions();
            ARJQuestion question = questions.get(position);
            // The 1-based counter comes from indexOf, which returns the first equal element. For
            // example, index 2 in a list of 5 gives the arguments 3 and 5.
            setTitle(getString(R.string.medical_detail_title, questions.indexOf(question) + 1, questions.size()));
            medicalQuestionEdit.setText(question.content);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // Only an exact string match with the stored content skips the prompt. A new question
        // always prompts, even when the field is empty.
        if (position != -1) {
            if (selectedQuestionnaire.getQuestions().get(position).content.equals(medicalQuestionEdit.getText().toString())) {
                super.onLeftButtonClick();
            } else {
                // The confirmation callback calls the base class handler, which is the same call
                // the unchanged case makes to leave the screen.
                DialogUtils.showAlert(context, getString(R.string.are_you_about_quit_without_save), getString(R.string.do_you_want_do_continue), getString(R.string.yes), getString(R.string.no), () -> {
                    MedicalQuestionDetailFragment.super.onLeftButtonClick();
                });
            }
        } else {
            DialogUtils.showAlert(context, getString(R.string.are_you_about_quit_without_save), getString(R.string.do_you_want_do_continue), getString(R.string.yes), getString(R.string.no), () -> {
                MedicalQuestionDetailFragment.super.onLeftButtonClick();
            });
        }
    }

    @Override
    protected void onRightButtonClick() {
        // The base handler runs before validation, so it still runs when the text turns out to be
        // blank.
        super.onRightButtonClick();
        // Trimming is used only for this check; the untrimmed text is what gets stored.
        if (medicalQuestionEdit.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlert(context, context.getString(R.string.information_missing), getString(R.string.you_did_not_write_a_question), null, context.getString(R.string.ok), null);
        } else {
            if (position == -1) {
                ARJQuestion question = new ARJQuestion();
                question.content = medicalQuestionEdit.getText().toString();

                List<ARJQuestion> questions;
                // A null selection means the list screen's New button started this flow. A
                // questionnaire is created and published to the model, so later screens see it,
                // and it starts with a fresh list.
                if (selectedQuestionnaire == null) {
                    model.setSelectedQuestionnaire(new ARJQuestionnaire());
                    selectedQuestionnaire = model.getSelectedQuestionnaire();
                    questions = new ArrayList<>();
                } else {
                    questions = selectedQuestionnaire.getQuestions();
                }

                questions.add(question);
                // For an existing questionnaire this writes back the same list that was appended
                // to; for a new one it attaches the list.
                model.getSelectedQuestionnaire().setQuestions(questions);
            } else {
                // Changes the shared question object in place, so the model's questionnaire
                // reflects the edit without a separate write.
                selectedQuestionnaire.getQuestions().get(position).content = medicalQuestionEdit.getText().toString();
            }
            // Reached only after a successful save; blank input keeps the screen open.
            popFragment();
        }
    }
}
