/*
 * Lists the patient consents and opens ConsentsEditFragment to create or edit one, passing the
 * choice through a ConsentsModel shared via the parent fragment. Each delivery of repository data
 * builds short descriptions on a background executor, then stores the list and refreshes on the
 * main thread. The ChooseFragment item callbacks read from that stored list. A tooltip view model
 * can emit a signal that shows a tooltip on the right button.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.ConsentsTooltipsViewModel;
import com.calnetor.irejuvenation.utils.APPExecutors;

import java.util.List;

public class ConsentsFragment extends ChooseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Null until the first data arrives. itemCount treats null as an empty list.
     */
    List<ARJConsent> consentList;

    ConsentsModel model;
    private ConsentsTooltipsViewModel tooltipsViewModel;

    /**
     * The title goes into the arguments under "extra_title".
     */
    public static ConsentsFragment createFragment(String title) {
        final ConsentsFragment frag = new ConsentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = ViewModelProviders.of(getParentFragment()).get(ConsentsModel.class);
        initToolTips();
    }


    /**
     * Created in onCreate and set to observe this fragment. It holds the tooltips that are
     * currently added.
     */
    private TooltipsPool tooltipsPool;
    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get(ConsentsTooltipsViewModel.class);
        tooltipsViewModel.getSignalEmitter().observe(this, (code, onNextListener) -> {
            onSignalEmmit(code, onNextListener);
        });
    }

    /**
     * Closes any open tooltips before adding this one. Clicking the tooltip hands control on
     * through onNextListener, and hiding it removes it from the pool.
     */
    private void onSignalEmmit(int code, SignalEmitter.OnNextListener onNextListener){
        ToolTip toolTip = ToolTipsCreator.create();
        toolTip.setId(R.string.tooltip_to_add_new_consent)
                .onClick((view) -> {
                    onNextListener.onNext();
                })
                .onHide((view) -> {
                    tooltipsPool.remove(toolTip);
                }).getProperties().clickToHide(true).text(getString(R.string.tooltip_to_add_new_consent));
        tooltipsPool.closeAll();
        tooltipsPool.add(toolTip);
        ToolTipsHelper.show(toolTip, mRightButton, getView(), getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightButtonText(getString(R.string.new_title));
        showBackButton(true);
        showProgress();
        // Observing with the view lifecycle owner means a recreated view registers its own
        // observer, and the observer for the old view is dropped.
        ConsentsRepository.getInstance().getPatientConsents().observe(getViewLifecycleOwner(), (data) -> {
            // Short descriptions are built off the main thread. The list is assigned with the
            // refresh, back on the main thread.
            APPExecutors.mBackgroundExecutor.execute(() -> {
                // The data may be null. In that case consentList becomes null and itemCount
                // returns 0.
                if (data != null) {
                    for (ARJConsent consent : data) {
                        consent.loadShortDescription();
                    }
                }

                APPExecutors.mainHandler.post(() -> {
                    consentList = data;
                    dismissProgress();
                    refreshList();
                });
            });
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Clears both the selection and the title, so the edit fragment starts from a fresh empty
        // consent.
        model.setSelectedConsent(null);
        model.setTitle(null);
        pushFragment(ConsentsEditFragment.newInstance());
    }

    @Override
    protected CharSequence itemTitle(int position) {
        return consentList.get(position).getTitle();
    }

    @Override
    protected CharSequence itemSubTitle(int position) {
        return consentList.get(position).getShortDescription();
    }

    @Override
    protected int itemCount() {
        return consentList == null ? 0 : consentList.size();
    }

    @Override
    protected void onItemClick(int position) {
        // The model gets the same object that is held in the list, so any fields the edit fragment
        // sets on it also show up in this list's item.
        model.setSelectedConsent(consentList.get(position));
        model.setTitle(consentList.get(position).getTitle());
        pushFragment(ConsentsEditFragment.newInstance());
    }
}
