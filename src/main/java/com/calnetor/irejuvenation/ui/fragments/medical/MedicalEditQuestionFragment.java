/*
 * Screen for creating or editing a questionnaire held in a view model shared through the parent
 * fragment. It builds the adapter on the questionnaire's question list, switches the adapter
 * between browse and manage modes from the manage label, and attaches ItemTouchHelper so dragging
 * reorders questions. Save trims the title, refuses an empty one, and otherwise saves through
 * QuestionnaireRepository, leaving the screen once the save result is observed. Delete asks for
 * confirmation first, and tapping a question or the footer pushes a detail screen for that index.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicalEditQuestionFragment extends NavigationStackFragment implements OnSelectedQuestionListener, OnStartDragListener {
    /**
     * Created at the end of onViewCreated; onStartDrag uses it, so no drag can start before the
     * view is set up.
     */
    private ItemTouchHelper itemTouchHelper;
    private MedicalEditQuestionAdapter medicalEditQuestionAdapter;
    private MedicalQuestionModel model;
    @BindView(R.id.questions_recycler)
    RecyclerView questionRecycler;
    @BindView(R.id.delete_button)
    TextView deleteText;
    @BindView(R.id.manage_button)
    TextView manageText;


    public static MedicalEditQuestionFragment newInstance() {
        MedicalEditQuestionFragment fragment = new MedicalEditQuestionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment, so the selected questionnaire is shared with any other
        // fragment that asks the same parent for this model.
        model = ViewModelProviders.of(getParentFragment()).get(MedicalQuestionModel.class);
    }

    @Override
    protected int contentResourceId() {
        return R.layout.medical_question_edit_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightButtonText(getString(R.string.Save));

        // With no selection, an empty questionnaire with an empty question list is created, so the
        // title and question lookups below always have values.
        if (model.getSelectedQuestionnaire() == null) {
            ARJQuestionnaire questionnaire = new ARJQuestionnaire();
            questionnaire.setTitle("");
            questionnaire.setQuestions(new ArrayList<>());
            model.setSelectedQuestionnaire(questionnaire);
        }

        // A null id marks a questionnaire that has not been saved yet. Such a questionnaire gets
        // the new-item title and a cancel button instead of the edit title.
        boolean isNew = model.getSelectedQuestionnaire().getQuestionnaireId() == null;

        if (isNew) {
            setTitle(getString(R.string.new_medical_title));
            setLeftButtonText(getString(R.string.cancel));
            showBackButton(false);
        } else {
            setTitle(getString(R.string.edit_medical_title));
            setLeftButtonText("");
            setLeftButtonVisibility(false);
        }

        String title = model.getSelectedQuestionnaire().getTitle();
        List<ARJQuestion> questions = model.getSelectedQuestionnaire().getQuestions();

        // The fragment serves as both the selection listener and the drag-start listener.
        medicalEditQuestionAdapter = new MedicalEditQuestionAdapter(getContext(), title, questions, this, this);
        manageText.setOnClickListener(v -> {
            // The mode flips first; the label text then shows which way it went, and reading
            // "stop" means manage mode is ending.
            medicalEditQuestionAdapter.changeType();

            if (manageText.getText().equals(getString(R.string.stop))) {//need to save
                // When manage mode ends, the adapter's current list is stored back on the
                // questionnaire.
                model.getSelectedQuestionnaire().setQuestions(medicalEditQuestionAdapter.getQuestions());
                manageText.setText(getString(R.string.manage_questions));
                deleteText.setVisibility(View.VISIBLE);
                setEnabledRightButton(true);
            } else {
                manageText.setText(getString(R.string.stop));
                deleteText.setVisibility(View.INVISIBLE);
                // Save is disabled while managing, so nothing can be saved in the middle of
                // reordering or deleting.
                setEnabledRightButton(false);
            }
        });

        deleteText.setOnClickListener(v -> {
            DialogUtils.showAlert(getContext(), getString(R.string.are_you_sure_you_want_to_delete_this_questionnaire), getString(R.string.operation_cannot_be_undone), getString(R.string.delete), getString(R.string.cancel), () -> {
                // Runs only after the user confirms the dialog; the screen is then popped.
                QuestionnaireRepository.getInstance().delete(model.getSelectedQuestionnaire());
                popFragment();
            });
        });


        questionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        questionRecycler.setAdapter(medicalEditQuestionAdapter);

        // The callback and the adapter share one list, so each accepted drag reorders the
        // questionnaire's questions.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(medicalEditQuestionAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(questionRecycler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies the typed title into the questionnaire whenever the screen stops, so the model
        // holds the latest title even if Save was never pressed.
        String title = medicalEditQuestionAdapter.getTitle();
        model.getSelectedQuestionnaire().setTitle(title);


    }

    @Override
    protected void onLeftButtonClick() {
        // Leaving through the left button needs confirmation; the inherited behaviour runs only if
        // the user answers yes.
        DialogUtils.showAlert(getContext(), getString(R.string.are_you_about_quit_without_save), getString(R.string.do_you_want_do_continue), getString(R.string.yes), getString(R.string.no), () -> {
            super.onLeftButtonClick();
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        String title = medicalEditQuestionAdapter.getTitle();
        // The title is trimmed, so a title made only of spaces counts as empty and is refused.
        title = title.trim();
        if (title.isEmpty()) {
            DialogUtils.showAlert(getContext(), getString(R.string.information_missing), getString(R.string.you_should_provide_name), null, getString(R.string.ok), null );
        } else {
            // Guards against a missing selection, although onViewCreated normally sets one.
            if (model.getSelectedQuestionnaire() == null) {
                model.setSelectedQuestionnaire(new ARJQuestionnaire());
            }
            model.getSelectedQuestionnaire().setTitle(title);
            // The screen is popped only when the save result emits, and that observation is tied
            // to this fragment's lifecycle.
            QuestionnaireRepository.getInstance().save(model.getSelectedQuestionnaire()).observe(this, l -> {
                popFragment();
            });

        }
    }

    @Override
    public void selected(int index) {
        // The index is a question's list index, or -1 when it comes from the footer.
        pushFragment(MedicalQuestionDetailFragment.newInstance(index));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public boolean onBack() {
        return false;
    }

}
