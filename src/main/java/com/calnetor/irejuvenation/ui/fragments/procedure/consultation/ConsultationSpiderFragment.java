/*
 * Shows a consultation's chart values in a SpiderView and saves the edited values back. When its
 * view is created it takes the activity-scoped ConsultationEditModel, so it shares the
 * consultation with other fragments of the same activity, and it rebinds the spider view each time
 * the consultation live data changes. The home or title item starts a save: a one-shot observer
 * reads the current consultation, copies the spider view's chart values into it, saves it through
 * ConsultationRepository and pops the fragment. Cancel pops the fragment without saving.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.utils.Utils;

public class ConsultationSpiderFragment extends BaseFragment {

    @BindView(R.id.spiderView)
    SpiderView spiderView;


    ConsultationEditModel consultationEditModel;

    private Observer<ARJConsultation> saveObserver;

    public ConsultationSpiderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consultation_spider_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The model is scoped to the activity, so it holds the consultation that other fragments
        // loaded.
        consultationEditModel = ViewModelProviders.of(getActivity()).get(ConsultationEditModel.class);

        // The observer is attached only on a fresh creation; after recreation from saved state,
        // the spider view is not bound from the model here.
        if (null == savedInstanceState) {
            consultationEditModel.getConsultationLiveData().observe(this, consultation -> {
                bindValue(consultation);
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_consultation_spider_fragment, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setSubTitle("");
        getActivity().setTitle(getString(R.string.Done));
        Utils.closeKeyboard(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_bar_title) {
            handleSaveConsultation();
            return true;
        } else if (item.getItemId() == R.id.menu_item_cancel) {
            onCancelClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleSaveConsultation() {
        // A non-null saveObserver means a save is already pending, so repeated taps neither add a
        // second observer nor save twice.
        if (saveObserver != null) {
            return;
        }
        // LiveData sends the current value to a new active observer, so this runs on the
        // consultation already held; it removes itself first so later updates don't save again,
        // and with a null consultation it only pops the fragment.
        saveObserver = consultation -> {
            consultationEditModel.getConsultationLiveData().removeObserver(saveObserver);
            if (consultation != null) {
                consultation.setChartValues(spiderView.getConsultationChartValues());
                ConsultationRepository.getInstance().save(consultation);
            }
            popFragment();
        };
        consultationEditModel.getConsultationLiveData().observe(this, saveObserver);
    }

    private void onCancelClick() {
        popFragment();
    }

    private void bindValue(ARJConsultation consultation) {
        if (consultation != null) {
            spiderView.setConsultationChartValues(consultation.getChartValues());
            // Read-only consultations show their values but disable editing.
            spiderView.setEnabled(!consultation.isReadonly());
        }
    }

}
