/*
 * Lets the user pick a patient from a list, search the list, edit a patient, or create one through
 * a separate activity. SelectPatientViewModel supplies the items, and onItemsChanged shows them
 * behind a null header row. Tapping a patient calls selectPatient, tapping its edit button calls
 * editPatient, and tapping the header starts the patient edit dialog for a result. A patient
 * returned with RESULT_OK is then selected the same way as a tapped row. Typed search text is
 * debounced through mHandler and searchAction, and emptying or closing the search reloads the full
 * list.
 */
package com.external.appointment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.R;
import com.external.appointment.models.PatientDto;
import com.external.appointment.viewmodels.SelectPatientViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class SelectPatientFragment extends Fragment {

    /**
     * Request code that onActivityResult checks to recognize the result of the patient dialog.
     */
    public static final int CREATE_PATIENT_REQUEST_CODE = 10101;

    /**
     * Delay before a typed query is searched; each keystroke within it restarts the wait.
     */
    static final int SEARCH_TIMEOUT = 300; //milliseconds

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView listView;

    private PatientListAdapter listAdapter;

    private SelectPatientViewModel viewModel;

    /**
     * The pending debounced search, kept so that the next keystroke or an emptied query can cancel
     * it.
     */
    Runnable searchAction = null;
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment, so delayed
     * searches run on that thread.
     */
    private Handler mHandler = new Handler();

    public static SelectPatientFragment newInstance() {
        Bundle bundle = new Bundle();

        SelectPatientFragment dialog = new SelectPatientFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Source-only int constants for the two row kinds. PatientListAdapter maps position 0 to
     * HEADER and every other position to ITEM.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ItemViewType.HEADER,
            ItemViewType.ITEM,
    })
    private @interface ItemViewType {
        int HEADER = 1;
        int ITEM = 2;
    }

    public SelectPatientFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewModel = ViewModelProviders.of(this).get(SelectPatientViewModel.class);
        // Observed with the fragment as owner, so the observer stays registered across view
        // recreation until the fragment is destroyed.
        this.viewModel.getItems().observe(this, this::onItemsChanged);
    }

    private void onItemsChanged(List<PatientDto> items) {
        // The first row is the header
        List<PatientDto> dataList = new ArrayList<>();
        // For example, three patients give four rows, with the header at position 0. A null list
        // gives the header alone.
        dataList.add(0, null);
        if (items != null) {
            dataList.addAll(items);
        }

        this.listAdapter.setData(dataList);
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.patient_list, container, false);

        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.listView = (RecyclerView) view.findViewById(R.id.listView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.appBarLayout = null;
        this.toolbar = null;
        this.listView = null;
        this.listAdapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initListView();

        // Requested only after initListView, so that the items the refresh produces have an
        // adapter to go into.
        this.viewModel.refreshData();
    }

    private void initToolbar() {
        Context context = this.toolbar.getContext();

        int colorId = R.color.appointmentBgLight;
        ViewHelper.setToolbarNavigationIconTintByColorResId(this.toolbar, colorId);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.exit();
            }
        });
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setTitle(R.string.select_patient);

        this.toolbar.inflateMenu(R.menu.select_patient_menu);
        int color = ContextCompat.getColor(context, R.color.appointmentPrimaryDark);
        // If the search item is missing from the menu, no search listeners are set.
        MenuItem menuItem = this.toolbar.getMenu().findItem(R.id.menuActionSearch);
        if (menuItem != null) {
            menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Closing the search view reloads the unfiltered list. Returning true lets the
                    // item collapse, just as the expand handler lets it expand.
                    viewModel.loadData();
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });

            View actionView = menuItem.getActionView();
            // Query listeners are set only when the action view is the androidx SearchView.
            if (actionView instanceof SearchView) {
                ((SearchView) actionView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting searches at once, without waiting for the delay.
                        searchPatientByFilter(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // An emptied query cancels any pending search and reloads the full list
                        // right away; any other text schedules a search. Returning false leaves
                        // the default query handling to SearchView.
                        if (TextUtils.isEmpty(query)) {
                            mHandler.removeCallbacks(searchAction);
                            viewModel.loadData();
                        } else {
                            scheduleSearchAction(query);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Debounces by removing any pending search and posting a new one SEARCH_TIMEOUT ms out. For
     * example, typing a, ab and abc in quick succession runs only the search for abc, 300 ms after
     * the last key. Each runnable captures its own filter, so it searches the text it was made
     * for.
     */
    private void scheduleSearchAction(final String filter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(searchAction);
        }
        searchAction = () -> {
            searchPatientByFilter(filter);
        };
        mHandler.postDelayed(searchAction, SEARCH_TIMEOUT);
    }

    private void searchPatientByFilter(String filter) {
        this.viewModel.searchPatient(filter);
    }

    private void initListView() {
        Context context = this.listView.getContext();

        // Header rows get a static holder. Patient rows get a holder whose edit button reports its
        // patient to onItemEdit.
        this.listAdapter = new PatientListAdapter((parent, viewType) -> {
            View view;
            if (ItemViewType.HEADER == viewType) {
                view = LayoutInflater.from(context).inflate(R.layout.patient_item_header, parent, false);
                return new HeaderViewHolder(view);
            }

            view = LayoutInflater.from(context).inflate(R.layout.patient_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.setOnEditListener((dto) -> onItemEdit(dto));
            return viewHolder;
        });
        // The index is ignored, and a null item marks the header row.
        this.listAdapter.setListener((dto, index) -> onItemSelected(dto));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.listView.setLayoutManager(layoutManager);
        this.listView.setAdapter(this.listAdapter);
    }

    private void onItemSelected(PatientDto dto) {
        // The header row opens the patient dialog
        if (dto == null) {
            // A header tap starts the patient dialog, whose answer comes back through
            // onActivityResult.
            openEditPatientDialog(dto);
            return;
        }
        this.viewModel.selectPatient(dto);
    }

    private void onItemEdit(PatientDto dto) {
        this.viewModel.editPatient(dto);
    }

    private void openEditPatientDialog(PatientDto dto) {
        // The intent comes from AppointmentFacade. The fragment's own startActivityForResult is
        // used, so the result is delivered to this fragment's onActivityResult.
        Intent intent = AppointmentFacade.getInstance().getOpenPatientEditDialog().getIntent();
        startActivityForResult(intent, CREATE_PATIENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code is handled; every result still passes on
        // to super.
        if (CREATE_PATIENT_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // The patient is read as a Serializable under "extra_data". When present, it is
            // non-null, so onItemSelected selects it as if its row had been tapped.
            PatientDto patientDto = (PatientDto) data.getSerializableExtra("extra_data");

            if (patientDto != null) {
                onItemSelected(patientDto);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class HeaderViewHolder extends BaseRecyclerAdapter.ViewHolder<PatientDto> {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<PatientDto> {

        private OnItemListener<PatientDto> onEditListener;
        private TextView titleView;
        private View editButton;

        public ViewHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.titleView);

            this.editButton = view.findViewById(R.id.editButton);
            // The click reads getItem() when it happens, so a recycled holder reports the patient
            // it currently shows. Nothing happens until setOnEditListener has been called.
            editButton.setOnClickListener(view1 -> {
                if (onEditListener != null) {
                    onEditListener.onItemAction(getItem());
                }
            });
        }

        @Override
        protected void reviewData() {
            // A null item gives a null title, which TextView shows as empty text.
            String title = getItem() != null ? getItem().getName() : null;

            this.titleView.setText(title);
        }

        public void setOnEditListener(OnItemListener<PatientDto> listener) {
            this.onEditListener = listener;
        }
    }

    /**
     * Typed on the base holder so the factory may return either the header holder or the patient
     * row holder.
     */
    public static class PatientListAdapter extends BaseRecyclerAdapter<PatientDto, BaseRecyclerAdapter.ViewHolder<PatientDto>> {

        public PatientListAdapter(ViewHolderFactory<PatientDto, ViewHolder<PatientDto>> viewHolderFactory) {
            super(viewHolderFactory);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ItemViewType.HEADER : ItemViewType.ITEM;
        }
    }

    /**
     * Single-method callback that the row's edit button uses to hand over the row's patient.
     */
    public interface OnItemListener<T> {
        void onItemAction(T data);
    }
}
