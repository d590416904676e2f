/*
 * Runs the advanced search screen. A submitted query goes to ProcedureRepository, and its observed
 * results either fill AdvancedSearchAdapter or show a "no results" message; they are also stored
 * in an AdvancedSearchModel scoped to the parent fragment so they survive recreation. The right
 * button exports the current results. It builds a plain-text summary grouped by patient and offers
 * it through an email chooser, and the dialog closes when that activity returns. searchResultList
 * is the state shared between search and export, and it is null whenever there is nothing to
 * export.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AdvancedSearchFragment extends NavigationStackFragment {

    @BindView(R.id.procedure_recycler)
    RecyclerView procedureRecycler;
    @BindView(R.id.searchView)
    CustomSearchView searchView;
    @BindView(R.id.message_text)
    TextView messageText;

    private AdvancedSearchAdapter advancedSearchAdapter;
    private List<SearchResult> searchResultList;
    private AdvancedSearchModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is taken from the parent fragment's scope, so it outlives this fragment as
        // long as the parent lives.
        model = ViewModelProviders.of(getParentFragment()).get(AdvancedSearchModel.class);
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_advanced_search_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.advanced_search));
        setRightButtonText(getString(R.string.export));
        // Export stays disabled until a search returns at least one result.
        setEnabledRightButton(false);
        procedureRecycler.setLayoutManager(new StickyHeaderLayoutManager());
        advancedSearchAdapter = new AdvancedSearchAdapter(getContext());
        // Saved results are restored only when the fragment is being recreated. An empty saved
        // list shows the no-results message again.
        if (savedInstanceState != null && model.getSearchResultList() != null) {
            searchResultList = model.getSearchResultList();
            if (searchResultList == null || searchResultList.isEmpty()) {
                procedureRecycler.setVisibility(View.GONE);
                messageText.setText(getString(R.string.no_results));
                setEnabledRightButton(false);
            } else {
                procedureRecycler.setVisibility(View.VISIBLE);
                advancedSearchAdapter.setSearchResults(searchResultList);
                setEnabledRightButton(true);
            }
        } else {
            // On a fresh start the adapter gets an empty list, which leaves it with no sections.
            advancedSearchAdapter.setSearchResults(new ArrayList<>());
        }
        procedureRecycler.setAdapter(advancedSearchAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showProgress();
                // The observer is tied to this fragment's lifecycle, so results that arrive after
                // the fragment is destroyed are not delivered.
                ProcedureRepository.getInstance().loadProcedureByAdvancedSearch(query).observe(AdvancedSearchFragment.this, searchResults -> {
                    dismissProgress();
                    if (searchResults.isEmpty()) {
                        // Setting this to null makes onRightButtonClick skip the export.
                        searchResultList = null;
                        procedureRecycler.setVisibility(View.GONE);
                        messageText.setText(getString(R.string.no_results));
                        setEnabledRightButton(false);
                    } else {
                        searchResultList = searchResults;
                        procedureRecycler.setVisibility(View.VISIBLE);
                        advancedSearchAdapter.setSearchResults(searchResults);
                        setEnabledRightButton(true);
                    }
                    // The model keeps even an empty list, so the restore path can show no-results
                    // again after recreation.
                    model.setSearchResultList(searchResults);
                });
                // Returning false lets the SearchView carry out its default submit action as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, whatever its codes, closes the dialog. This includes the
        // email chooser started with request code 200.
        dismiss();
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        if (searchResultList != null) {
            List<String> patientIds = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (SearchResult result : searchResultList) {
                // Patient details are written once per patient ID, even when that patient's
                // results are not adjacent. Later results of the same patient get only blank lines
                // before their procedure block.
                if (!patientIds.contains(result.getPatientId())) {
                    patientIds.add(result.getPatientId());
                    sb
                            .append("***************************************").append(NEW_LINE)
                            .append(result.getPatientFirstName()).append(" ").append(result.getPatientLastName()).append(NEW_LINE);
                    if (result.getPatientBirthDay() != null) {
                        sb.append(FormatterUtils.formatDateLong(getContext(), result.getPatientBirthDay())).append(NEW_LINE);
                    }
                    if (!TextUtils.isEmpty(result.getPatientPhone())) {
                        sb.append(result.getPatientPhone()).append(NEW_LINE);
                    }
                    if (!TextUtils.isEmpty(result.getPatientEmail())) {
                        sb.append(result.getPatientEmail()).append(NEW_LINE);
                    }
                    if (!TextUtils.isEmpty(result.getPatientAddress1())) {
                        sb.append(result.getPatientAddress1()).append(NEW_LINE);
                    }
                    if (!TextUtils.isEmpty(result.getPatientAddress2())) {
                        sb.append(result.getPatientAddress2()).append(NEW_LINE);
                    }
                    // With both set the line reads zip then city, for example "12345 Townsville".
                    // If only one of them is set, that one gets its own line.
                    if (!TextUtils.isEmpty(result.getPatientCity()) && !TextUtils.isEmpty(result.getPatientZipCode())) {
                        sb.append(result.getPatientZipCode()).append(" ").append(result.getPatientCity()).append(NEW_LINE);
                    } else if (!TextUtils.isEmpty(result.getPatientCity())) {
                        sb.append(result.getPatientCity()).append(NEW_LINE);
                    } else if (!TextUtils.isEmpty(result.getPatientZipCode())) {
                        sb.append(result.getPatientZipCode()).append(NEW_LINE);
                    }
                    if (!TextUtils.isEmpty(result.getPatientCountry())) {
                        sb.append(result.getPatientCountry()).append(NEW_LINE);
                    }
                    sb.append(NEW_LINE).append(NEW_LINE);
                } else {
                    sb.append(NEW_LINE).append(NEW_LINE).append(NEW_LINE);
                }
                // Each result adds a procedure block of name, long-format date, product and
                // quantity with its unit label.
                sb.append("---").append(NEW_LINE).append(getString(R.string.procedure_name) + COLON + result.getProcedureName()).append(NEW_LINE)
                        .append(getString(R.string.date_of_procedure) + COLON + FormatterUtils.formatDateLong(getContext(), result.getProcedureDate())).append(NEW_LINE)
                        .append(getString(R.string.used_product) + COLON + result.getUsedProduct()).append(NEW_LINE)
                        .append(getString(R.string.injected_quantity) + COLON + result.getInjectedQuantity() + " " + getString(R.string.units)).append(NEW_LINE)
                        .append(NEW_LINE).append(NEW_LINE).append(NEW_LINE)
                ;
            }
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/html");
            // The email is addressed to the current profile's own address.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{Session.getCurrentProfile().getEmail()});
            email.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivityForResult(Intent.createChooser(email, "Send Email"), 200);
        }
    }

    public static final String NEW_LINE = "\n";
    /**
     * Colon plus space, for "label: value" lines in the export text.
     */
    public static final String COLON= ": ";
}
