/*
 * Shows four chooser rows. Two statistic types open StatisticsDetailFragment on the navigation
 * stack, and two disabled rows show total patient and procedure counts. The totals are fetched
 * from ReportsRepository in onCreate and read by itemTitle, so rows can be titled only after
 * onCreate has run. Row positions match the POSITION constants: titleRes covers positions 0 and 1,
 * and itemCount adds the two total rows after them.
 */
package com.calnetor.irejuvenation.ui.fragments.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.reports.PatientProcedureConsentQuestionnaireTotals;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.reposotory.reports.StatisticType;
import com.calnetor.irejuvenation.ui.fragments.ChooseFragment;
import com.calnetor.irejuvenation.utils.ARJLogger;

public class StatisticsSelectTypeFragment extends ChooseFragment {

    @Override
    protected void prepareRowIconImage(ImageView view, int position) {
        super.prepareRowIconImage(view, position);
    }

    @Override
    protected void onItemViewDecorated(ChooseAdapter.VH holder, int position) {
        super.onItemViewDecorated(holder, position);
        // Rows from position 2 on are counts only, so they are disabled. Their icons are made
        // INVISIBLE rather than GONE, which keeps their space and leaves titles aligned with the
        // rows above.
        if (position >= POSITION_TYPE_INDEX_TOTAL_PATIENTS) {
            holder.itemView.setEnabled(false);
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    static final int POSITION_TYPE_INDEX_TOP_BY_AMOUNT = 0;
    static final int POSITION_TYPE_INDEX_TOP_BY_VISITS = 1;
    static final int POSITION_TYPE_INDEX_TOTAL_PATIENTS = 2;
    static final int POSITION_TYPE_INDEX_TOTAL_PROCEDURES = 3;

    /**
     * Indexed by position 0 and 1 only. itemTitle's default branch reads it, and itemCount is
     * derived from its length, so a new statistic type needs an entry here.
     */
    int[] titleRes = new int[]{
            R.string.top_patients_by_amount,
            R.string.top_patients_by_visits
    };

    PatientProcedureConsentQuestionnaireTotals totals;

    public static StatisticsSelectTypeFragment newInstance() {
        Bundle arguments = new Bundle();
        StatisticsSelectTypeFragment fragment = new StatisticsSelectTypeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String itemTitle(int position) {
        switch (position) {
            case POSITION_TYPE_INDEX_TOTAL_PATIENTS:
                // Positions 2 and 3 show bare numbers from totals instead of a string resource.
                return String.valueOf(totals.getTotalPatients());
            case POSITION_TYPE_INDEX_TOTAL_PROCEDURES:
                return String.valueOf(totals.getTotalProcedures());
            default:
                return getString(titleRes[position]);
        }
    }

    @Override
    protected String itemSubTitle(int position) {
        return null;
    }

    @Override
    protected int iconImageResource(int position) {
        switch (position) {
            case 0:
                return R.drawable.statistics_by_amount;
            case 1:
                return R.drawable.statistics_by_visits;
            case POSITION_TYPE_INDEX_TOTAL_PATIENTS:
                return R.drawable.icon_patient_picture_front;
            case POSITION_TYPE_INDEX_TOTAL_PROCEDURES:
                return R.drawable.icon_patient_procedure_dark;
            default:
                return -1;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totals = ReportsRepository.newInstance().getPPCQTotals();
    }

    @Override
    protected int itemCount() {
        // Two titled rows plus two total rows make four, so positions stay within 0 to 3.
        return titleRes.length + 2;
    }

    @Override
    protected void onItemClick(int position) {
        switch (position) {
            case POSITION_TYPE_INDEX_TOP_BY_AMOUNT:
                showStatisticByType(StatisticType.TOP_PATIENT_BY_AMOUNT);
                return;
            case POSITION_TYPE_INDEX_TOP_BY_VISITS:
                showStatisticByType(StatisticType.TOP_PATIENT_BY_VISITS);
                return;
            default:
                // Positions 2 and 3 are disabled rows, so they normally never arrive here; any
                // other position is only logged.
                ARJLogger.logd("not supported position: %d", position);
                break;
        }
    }

    private void showStatisticByType(StatisticType type) {
        pushFragment(StatisticsDetailFragment.newInstance(type));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the Close button text and the statistics title are set again
        // each time this fragment becomes active.
        super.onResume();
        setLeftButtonText(getString(R.string.Close));
        setTitle(R.string.statistics);
    }
}
