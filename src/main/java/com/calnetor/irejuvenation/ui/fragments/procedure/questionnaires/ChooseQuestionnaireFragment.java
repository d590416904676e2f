/*
 * Lists questionnaires so one can be picked and opened for answering. The factory seeds a
 * QuestionnaireModel with the list and a ReviewParameter. onCreate reads that model back from the
 * parent fragment's scope, and the overridden item hooks supply each row's title, subtitle and
 * count from it. A tap stores the chosen questionnaire as the parameter's initial value and pushes
 * an editable QuestionnaireFragment, which looks up the model of its own parent fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;

import java.util.List;

public class ChooseQuestionnaireFragment extends ChooseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<ARJQuestionnaire> questionnaireList;
    QuestionnaireModel questionnaireModel;

    /**
     * Seeds the model only when modelScope is a Fragment; any other scope is ignored without
     * error. The new fragment then sees whatever its parent's model already holds.
     */
    public static ChooseQuestionnaireFragment createFragment(Object modelScope, List<ARJQuestionnaire> questionnaires, ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> reviewParameter, String title) {
        if (modelScope instanceof Fragment) {
            QuestionnaireModel model = ViewModelProviders.of((Fragment) modelScope).get(QuestionnaireModel.class);
            model.setReviewParameter(reviewParameter);
            model.setQuestionnaires(questionnaires);
        }

        return createFragment(title);
    }

    public static ChooseQuestionnaireFragment createFragment(String title) {
        ChooseQuestionnaireFragment fragment = new ChooseQuestionnaireFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionnaireModel = ViewModelProviders.of(getParentFragment()).get(QuestionnaireModel.class);
        // The title, subtitle and count hooks and onItemClick all index into this list, taken once
        // here.
        questionnaireList = questionnaireModel.getQuestionnaires();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title comes from the "extra_title" argument written by createFragment.
        if (getArguments() != null) {
            setTitle(getArguments().getString("extra_title"));
        }

        setLeftButtonText(getString(R.string.Back));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String itemTitle(int position) {
        return questionnaireList.get(position).getTitle();
    }

    @Override
    protected String itemSubTitle(int position) {
        return questionnaireList.get(position).generateShortDescription();
    }

    @Override
    protected int itemCount() {
        return questionnaireList.size();
    }

    @Override
    protected void onItemClick(int position) {
        // initial carries the questionnaire to edit. The new screen is opened with readOnly false,
        // so it offers Save unless the parameter already holds a stored value.
        questionnaireModel.getReviewParameter().initial.setValue(questionnaireList.get(position));
        pushFragment(QuestionnaireFragment.createInstance(itemTitle(position), false));
    }
}
