/*
 * Shows the list of questionnaires observed from the repository through ChooseFragment's item
 * callbacks. Choosing an item stores that questionnaire in the parent-scoped MedicalQuestionModel,
 * and the New button stores null; both then push the editor. A tooltip view model emits signals,
 * and each signal shows one tooltip anchored to the right button after any open tooltips are
 * closed.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.MedicalQuestionTooltipsViewModel;

import java.util.List;

public class MedicalQuestionFragment extends ChooseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared with the editor fragments through the parent fragment.
     */
    MedicalQuestionModel model;

    /**
     * Null until the repository first delivers; itemCount treats null as an empty list.
     */
    List<ARJQuestionnaire> questionnaireList;

    private MedicalQuestionTooltipsViewModel tooltipsViewModel;
    private TooltipsPool tooltipsPool;

    public static MedicalQuestionFragment createFragment(String title) {
        MedicalQuestionFragment fragment = new MedicalQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must resolve to the same instance the pushed editors use, so the selection survives
        // the push.
        model = ViewModelProviders.of(getParentFragment()).get(MedicalQuestionModel.class);
        initToolTips();
    }

    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get(MedicalQuestionTooltipsViewModel.class);
        // Each emitted signal arrives with a listener that the tooltip's click handler calls to
        // move on.
        tooltipsViewModel.getSignalEmitter().observe(this, this::onSignalEmmit);
    }

    /**
     * Clicking the tooltip calls listener.onNext, and hiding it removes it from the pool. Closing
     * all open tooltips before adding this one keeps at most one visible.
     */
    private void onSignalEmmit(int signal, SignalEmitter.OnNextListener listener) {
        View view = getView();
        FragmentActivity activity = getActivity();
        TextView button = mRightButton;
        ToolTip tooltip = ToolTipsCreator.create();
        tooltip.setId(R.string.tooltip_if_you_want_to_create_questionnaire)
                .onClick(v -> {
                    listener.onNext();
                })
                .onHide(v -> {
                    tooltipsPool.remove(tooltip);
                })
                .getProperties()
                .clickToHide(true)
                .text(getString(R.string.tooltip_if_you_want_to_create_questionnaire));
        tooltipsPool.closeAll();
        tooltipsPool.add(tooltip);
        ToolTipsHelper.show(tooltip, button, view, activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightButtonText(getString(R.string.new_title));
        showBackButton(true);
        // The progress indicator stays up until the first delivery from the repository.
        showProgress();
        // Bound to the view lifecycle, so the observer detaches when the view is destroyed. Each
        // delivery replaces the list and redraws it.
        QuestionnaireRepository.getInstance().getListOfQuestionnaire().observe(getViewLifecycleOwner(), questionnaireList -> {
            this.questionnaireList = questionnaireList;
            dismissProgress();
            refreshList();
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Null signals the editor flow to build a new questionnaire, as
        // MedicalQuestionDetailFragment does when the selection is null.
        model.setSelectedQuestionnaire(null);
        pushFragment(MedicalEditQuestionFragment.newInstance());
    }

    @Override
    protected String itemTitle(int position) {
        // Positions come from ChooseFragment and stay below itemCount, so the list is non-null
        // here.
        ARJQuestionnaire questionnaire = questionnaireList.get(position);
        return questionnaire.getTitle();
    }

    @Override
    protected String itemSubTitle(int position) {
        ARJQuestionnaire questionnaire = questionnaireList.get(position);
        return questionnaire.generateShortDescription();
    }

    @Override
    protected int itemCount() {
        return questionnaireList == null ? 0 : questionnaireList.size();
    }

    @Override
    protected void onItemClick(int position) {
        // Stores the list's own object, so edits made in the editors change the entry shown here.
        model.setSelectedQuestionnaire(questionnaireList.get(position));
        pushFragment(MedicalEditQuestionFragment.newInstance());
    }
}
