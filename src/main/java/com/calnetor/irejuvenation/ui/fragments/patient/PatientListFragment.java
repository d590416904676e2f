/*
 * Shows the patients in a grid, grouped into alphabetical sections by the first letter of the last
 * name, and switches to one unnamed section while the search box holds text. Each query change
 * detaches the LiveData observed so far, observes a new one from PatientRepository, builds a
 * SectionedAdapterModel from each delivered list and installs a fresh PatientSectionAdapter. A
 * scroll listener keeps a floating separator text in step with the section of the first visible
 * cell. Tapping a patient stores it in Session and pushes that patient's procedure list. A
 * tutorial layer, driven by a signal emitter and ToolTipsHelper live flags, shows tooltips over
 * two pointer views.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.sectionedrecyclerview.ItemCoord;
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.calnetor.irejuvenation.MemberSubscriptionManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.booking.BookingFragment;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.ui.fragments.SharedViewModel;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.ProcedureAndConsultationListFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.PatientListTooltipsViewModel;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.HtmlUtil;
import com.calnetor.irejuvenation.utils.Utils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PatientListFragment extends BaseFragment {

    /**
     * Only results carrying this request code are read here; any other code goes to
     * super.onActivityResult.
     */
    static final int REQUEST_CODE_SELECT_VAT_RATE = 100101;

    @BindView(R.id.patientListRootView)
    View patientListRootView;

    //Tooltips
    @BindView(R.id.tooltipNewPatientPointerView)
    View tooltipNewPatientPointerView;

    @BindView(R.id.tooltipSearchPointerView)
    View tooltipSearchPointerView;

    private PatientListTooltipsViewModel tooltipsViewModel;
    private TooltipsPool tooltipsPool;
    /**
     * The list observed at the moment, either every patient or a search result; kept so
     * removePatientsObservers can detach it before the next one is observed.
     */
    private LiveData<List<ARJPatient>> mPatientsLiveData;

    @BindView(R.id.rv_patients_grid)
    RecyclerView mPatientsGrid;

    @BindView(R.id.txt_current_header_separator)
    TextView mCurrentSeparatorTextView;

    @BindView(R.id.searchView)
    CustomSearchView mPatientSearchView;

    /**
     * Scoped to the activity, so other fragments of that activity share it; its managed patient id
     * tells loadPatientList which patient to scroll to once.
     */
    SharedViewModel sharedViewModel;

    public static PatientListFragment newInstance() {
        PatientListFragment patientListFragment = new PatientListFragment();
        return patientListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        sharedViewModel = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);

        // The tooltip observers use the fragment as owner, so they stay registered from here until
        // the fragment itself is destroyed.
        initToolTips();
    }

    private void initToolTips() {


        // The pool holds the tips now open, so a new signal can close them before showing its own.
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);

        //tooltips
        tooltipsViewModel = ViewModelProviders.of(this).get(PatientListTooltipsViewModel.class);
        // The emitter stays silent until the consents tutorial is finished;
        // onTutorialPatientConsentsFinished enables it later if that happens while this screen
        // exists.
        tooltipsViewModel.getSignalEmitter().setEnabled(ToolTipsHelper.isTutorialPatientConsentsFinished());
        tooltipsViewModel.getSignalEmitter().observe(this, (id, onNextListener) -> {
            onSignalEmmit(id, onNextListener);
        });

        ToolTipsHelper.tutorialPatientConsentsFinishedLive.observe(this, (aBoolean) -> {
            onTutorialPatientConsentsFinished(aBoolean);
        });

        ToolTipsHelper.newPatientCreatedLive.observe(this, aBoolean -> {
            onNewPatientCreated(aBoolean);
        });

    }

    /**
     * Maps a signal id to a text and a pointer view; any id other than 1 or 2 leaves targetView
     * null and returns without showing anything.
     */
    private void onSignalEmmit(int id, SignalEmitter.OnNextListener onNextListener) {
        View targetView = null;
        View rootView = patientListRootView;

        int textId = 0;

        ToolTip tip = ToolTipsCreator.create();

        // 1: search walkthrough, 2: new patient walkthrough
        if (id == 1) {
            textId = R.string.tap_here_if_you_are_searching_for_a_medical_file_search_can_be_done_using_patients_names_type_of_pro;
            targetView = tooltipSearchPointerView;

        } else if (id == 2) {
            textId = R.string.now_we_are_going_to_create_a_patient_file_and_start_a_procedure_tap_on_the_new_patient_button_in_the;
            targetView = tooltipNewPatientPointerView;
        }

        if (targetView == null) {
            return;
        }


        // The arrow height, negated, is passed as the distance between tip and pointer view.
        int margin = -getResources().getDimensionPixelSize(R.dimen.tooltip_arrow_height);

        tip.setId(textId)
                .onClick((targetView1) -> {
                    // Only the new-patient tip marks its tutorial as finished, and it does so
                    // before the emitter moves on to the next signal.
                    if (id == 2) {
                        ToolTipsHelper.tutorialNewPatientFinishedLive.setValue(true);
                    }
                    onNextListener.onNext();
                })
                .onHide(view -> tooltipsPool.remove(tip))
                .getProperties()
                .clickToHide(true)
                .distanceWithView(margin)
                .position(8)
                .text(getString(textId));

        // Closing first keeps at most one tip from this pool on screen; the onHide callback takes
        // the tip out of the pool again.
        tooltipsPool.closeAll();
        tooltipsPool.add(tip);
        ToolTipsHelper.show(tip, targetView, rootView, getActivity());

    }

    /**
     * A null value counts as false, and nothing happens once the new-patient tutorial is finished.
     */
    private void onTutorialPatientConsentsFinished(Boolean aBoolean) {
        if (!(aBoolean != null && aBoolean && !ToolTipsHelper.isTutorialNewPatientFinished())) {
            return;
        }

        // The started flag is set right away, so a later true value does not restart the sequence;
        // the emitter is reset, enabled and resumed to replay its signals.
        if (!ToolTipsHelper.isTutorialNewPatientStarted()) {
            ToolTipsHelper.tutorialNewPatientStartedLive.setValue(true);
            tooltipsViewModel.resetEmitter();
            tooltipsViewModel.getSignalEmitter().setEnabled(true);
            tooltipsViewModel.getSignalEmitter().pauseAndResume();
        }
    }

    private void onNewPatientCreated(Boolean aBoolean) {
        // Runs only for a true flag while tutorials may be shown.
        if (!(aBoolean != null && aBoolean && ToolTipsHelper.canDisplayTutorials())) {
            return;
        }
        // The flag is set back to false before the alert, so each true value produces one alert.
        ToolTipsHelper.newPatientCreatedLive.setValue(false);

        DialogUtils.showAlert(getContext(), getString(R.string.new_patient), getString(R.string.you_have_created_the_patient_s_file_you_can_now_open_it), null, getString(R.string.ok), null);

    }

    /**
     * Shows the returned rate and extra object in a toast.
     */
    private void handleVatRateUpdate(double vatValue, Serializable extra) {
        DialogUtils.showToast(getContext(), "onVatRateSelect: " + vatValue + " extra:" + extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_VAT_RATE) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 is the default when the extra is absent, and such a result is ignored.
                double vatValue = data.getDoubleExtra("EXTRA_VAT_RATE_VALUE", -1);
                if (vatValue != -1) {
                    handleVatRateUpdate(vatValue, data.getSerializableExtra("EXTRA_OBJECT"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_patients_fragment, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is the app name coloured black through HTML, and the subtitle is cleared; both
        // casts require the host activity to be a MainActivity.
        String screenText = getString(R.string.app_name);
        screenText = HtmlUtil.textWithHtmlColor(screenText, Color.BLACK);
        ((MainActivity) getActivity()).getScreenManager().setTitle(screenText);
        ((MainActivity) getActivity()).getScreenManager().setSubTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_patients_calendsr:
                handleOnCalendarClick();
                return true;

            case R.id.menu_patients_new_patient:
                handleAddNewPatient();
                return true;
            case R.id.menu_patients_tutorials:
                Utils.openUrlInBrowser(getContext(), getString(R.string.const_tutorials_web_url));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void handleOnCalendarClick() {
        // A null context means the fragment is detached, so there is no activity to push onto.
        if (getContext() == null) {
            return;
        }
        ((MainActivity) getActivity()).pushFragment(new BookingFragment());
    }

    private void handleAddNewPatient() {

        // The manager receives progress show and dismiss callbacks plus a final action; the
        // patient dialog, given null for a new patient, is only created when that action runs.
        MemberSubscriptionManager.getInstance().checkIfCanAddNewPatientAndHandleAction(getActivity(), this::showProgress, this::dismissProgress, () -> {
            PatientEditDialog patientEditDialog = PatientEditDialog.newInstance(null);
            patientEditDialog.show(getFragmentManager(), "PatientEditDialog");
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_list, container, false);
    }

    /**
     * Read from resources, so the column count can differ per configuration.
     */
    private int getSpanCount() {
        return getResources().getInteger(R.integer.patient_list_patient_columns_count);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mCurrentSeparatorTextView = v.findViewById(R.id.txt_current_header_separator);


        mPatientSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed with no extra work, because every text change has already
                // reloaded the list.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query)) {
                    // If nothing entered, then load default list.
                    loadPatientList();
                } else {
                    searchPatients(query);
                }
                return true;
            }
        });

        // The same layout manager is handed to each new adapter in updateSectionModel.
        int spanCount = getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mPatientsGrid.setLayoutManager(layoutManager);


        mPatientsGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step recomputes the section name shown in the separator.
                updateTopSectionHeader();
            }
        });

        // Down and move events close the keyboard; returning false lets the grid still scroll and
        // the cells still get their clicks.
        mPatientsGrid.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN ||
                    motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                Utils.closeKeyboard(getActivity());
            }

            return false;
        });
        // Observers are registered before the first load so a broadcast during loading already
        // finds the grid.
        registerObservers();
        loadPatientList();
    }

    /**
     * Tied to the view lifecycle, so the observer ends when the view is destroyed and
     * onViewCreated can add it again without stacking.
     */
    private void registerObservers() {
        //notify listener
        BroadcastSender.cloudFileDownloadLiveData.observe(getViewLifecycleOwner(), o -> {
            RecyclerView.Adapter adapter = mPatientsGrid.getAdapter();
            if (adapter == null) {
                return;
            }
            // Rebinds every cell when the broadcast fires, whatever its payload.
            adapter.notifyDataSetChanged();
        });

    }

    /**
     * Keeps the separator text in step with the grid: hidden when empty, blank in search mode,
     * otherwise the name of the section holding the first visible cell.
     */
    private void updateTopSectionHeader() {
        GridLayoutManager layoutManager = (GridLayoutManager) mPatientsGrid.getLayoutManager();
        RecyclerView.Adapter adapter = mPatientsGrid.getAdapter();
        if (adapter == null) {
            return;
        }

        int itemCount = adapter.getItemCount();
        boolean hasItems = itemCount > 0;
        // INVISIBLE, not GONE, so the separator keeps its space in the layout when the list is
        // empty.
        mCurrentSeparatorTextView.setVisibility(hasItems ? View.VISIBLE : View.INVISIBLE);

        if (!hasItems) {
            return;
        }

        boolean isSearchResult = !TextUtils.isEmpty(mPatientSearchView.getQuery());
        if (isSearchResult) {
            mCurrentSeparatorTextView.setText("");

        } else if (adapter instanceof PatientSectionAdapter) {
            PatientSectionAdapter sectionedAdapter = (PatientSectionAdapter) adapter;
            // Right after setAdapter nothing may be laid out yet and this returns -1; the text
            // then stays as it was until the next scroll.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition >= 0) {
                // Converts an adapter position, which counts header rows, into a section index;
                // with a header per section and no footers, sections holding 2 and 3 patients give
                // positions 0 header, 1 to 2 items, 3 header, so position 3 maps to section 1.
                int relativePosition = sectionedAdapter.getRelativePosition(firstVisiblePosition).section();
                String currentSectionName = sectionedAdapter.getModel().sectionName(relativePosition);
                // Setting the text only when the section name differs spares a redraw on every
                // scroll pixel.
                if (!currentSectionName.equalsIgnoreCase(mCurrentSeparatorTextView.getText().toString())) {
                    mCurrentSeparatorTextView.setText(currentSectionName);
                }
            }
        }
    }

    private void navigateToPatient(String patientId) {
        // Expects the grid to hold a PatientSectionAdapter, which loadPatientList has just
        // installed.
        PatientSectionAdapter patientSectionAdapter = (PatientSectionAdapter) mPatientsGrid.getAdapter();
        int[] coordinates = patientSectionAdapter.getModel().findCoordinatesById(patientId);
        // A patient id not in the list leaves the scroll position as it is.
        if (coordinates == null) {
            return;
        }
        // Turns the section and index back into an adapter position that counts the header rows.
        int position = patientSectionAdapter.getAbsolutePosition(coordinates[0], coordinates[1]);
        mPatientsGrid.smoothScrollToPosition(position);
    }

    private void loadPatientList() {
        // The list observed before (whole list or a search) is let go first. Every query calls
        // this or searchPatients again, and without the removal each earlier list would stay
        // observed, run again when the patients change and could fill the grid last.
        removePatientsObservers();
        mPatientsLiveData = PatientRepository
                .getInstance()
                .listOfAllPatientsLiveData();
        mPatientsLiveData.observe(this, (patients) -> {
                    // A null patient list gives a null model, and the adapter then reports zero
                    // sections.
                    SectionedAdapterModel sectionedAdapterModel = SectionedAdapterModel.buildSectionModelAsNormalMode(patients);
                    updateSectionModel(sectionedAdapterModel);


                    // The pending id scrolls the grid once and is then cleared, so later
                    // deliveries of the list do not scroll again.
                    String patientId = sharedViewModel.getManagedPatientModel().getValue();
                    if (patientId != null) {
                        navigateToPatient(patientId);
                        sharedViewModel.getManagedPatientModel().setValue(null);
                    }
                });
    }

    private void removePatientsObservers() {
        if (mPatientsLiveData != null) {
            // Removes only the observers owned by this fragment on the previous LiveData.
            mPatientsLiveData.removeObservers(this);
        }
    }

    private void searchPatients(String searchTerm) {
        removePatientsObservers();
        mPatientsLiveData = PatientRepository
                .getInstance()
                .findPatientsAsync(searchTerm);
        mPatientsLiveData.observe(this, (patients) -> {
                    // Search results keep the repository's order inside one section with an empty
                    // name.
                    SectionedAdapterModel sectionedAdapterModel = SectionedAdapterModel.buildSectionModelForSearchResult(patients);
                    updateSectionModel(sectionedAdapterModel);
                });
    }

    private void updateSectionModel(SectionedAdapterModel model) {
        PatientSectionAdapter patientSectionAdapter = new PatientSectionAdapter(model);
        // The adapter is given the grid's layout manager so it can make header rows span every
        // column.
        patientSectionAdapter.setLayoutManager((GridLayoutManager) mPatientsGrid.getLayoutManager());

        updateGridAdapter(patientSectionAdapter);
    }

    private void updateGridAdapter(RecyclerView.Adapter adapter) {
        mPatientsGrid.setAdapter(adapter);
        // Called after each swap so the separator matches the new data at once.
        updateTopSectionHeader();
    }

    /**
     * Feeds the sections of one SectionedAdapterModel to the sectioned adapter; each model change
     * creates a new instance rather than updating this one.
     */
    class PatientSectionAdapter extends SectionedRecyclerViewAdapter<PatientSectionAdapter.PatientVH> {

        SectionedAdapterModel model;
        File file = null;

        public PatientSectionAdapter(SectionedAdapterModel model) {
            this.model = model;
        }

        public SectionedAdapterModel getModel() {
            return model;
        }

        @Override
        public int getSectionCount() {
            // The builders return null for a null list, and a null model means an empty grid.
            return model != null ? model.sectionCount() : 0;
        }

        @Override
        public int getItemCount(int section) {
            return model != null ? model.itemCount(section) : 0;
        }

        @Override
        public void onBindHeaderViewHolder(PatientVH holder, int section, boolean expanded) {
            String heaterName = model.sectionName(section);
            holder.headerText1.setText(heaterName);
        }

        @Override
        public void onBindFooterViewHolder(PatientVH holder, int section) {
        }

        @Override
        public void onBindViewHolder(PatientVH holder, int section, int relativePosition, int absolutePosition) {
            // The section and relative position come from the adapter and index directly into the
            // model.
            ARJPatient patient = model.itemByPosition(section, relativePosition);
            holder.bindModel(patient);
        }

        @Override
        public PatientVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            int resod = -1;
            // -2: section header, -3: section footer
            switch (viewType) {
                case -2:
                    resod = R.layout.recycler_patient_header;
                    break;
                case -3:
                    resod = R.layout.recycler_patient_footer;
                    break;
                default:
                    resod = R.layout.recycler_patient_item;
                    break;
            }
            view = LayoutInflater.from(parent.getContext())
                    .inflate(resod, parent, false);
            return new PatientVH(view);
        }


        /**
         * One holder type serves header, footer and item layouts, so the fields absent from the
         * inflated layout stay null.
         */
        class PatientVH extends SectionedViewHolder implements View.OnClickListener {
            TextView headerText1;
            TextView itemText1;
            SimpleDraweeView imageView;

            public PatientVH(View itemView) {
                super(itemView);

                headerText1 = itemView.findViewById(R.id.header_text1);
                itemText1 = itemView.findViewById(R.id.item_text1);
                imageView = itemView.findViewById(R.id.item_imageView);

                // Only the item layout has both views, so headers and footers get no click
                // listener.
                if (itemText1 != null && imageView != null) {
                    itemView.setOnClickListener(this);
                }
            }

            private void bindModel(ARJPatient patient) {
                // The first name is plain and the last name bold, parsed by Html.fromHtml.
                String text = patient.getFirstname() + " <b>" + patient.getLastname() + "</b>";
                itemText1.setText(Html.fromHtml(text));

                // Without a profile picture a default thumbnail is chosen by the patient's sex.
                if (patient.hasProfilePicture()) {
                    ImageLoader.load(patient.getProfilePhotoPath(), imageView);
                } else {
                    int drawableId = patient.isFemale() ? R.drawable.picture_thumbnail_female_default : R.drawable.picture_thumbnail_male_default;
                    imageView.setImageResource(drawableId);
                }
            }

            @Override
            public void onClick(View view) {
                boolean isHeader = isHeader();
                boolean isFooter = isFooter();
                if (!isHeader && !isFooter) {
                    // The holder's own coordinates pick the patient from the same model the
                    // adapter bound.
                    ItemCoord relativePosition = getRelativePosition();
                    int section = relativePosition.section();
                    int relativePos = relativePosition.relativePos();
                    ARJPatient patient = model.itemByPosition(section, relativePos);

                    handleOnPatientSelect(patient);
                }
            }
        }
    }

    /**
     * Makes the tapped patient current in Session and opens the procedure and consultation list
     * for its id.
     */
    private void handleOnPatientSelect(ARJPatient patient) {
        if (patient != null) {
            patient.getFirstname();
            patient.getLastname();
        }

        Bundle arguments = new Bundle();
        arguments.putString("extra_patient_id", patient.getPatientId());

        NavigationDialog dialog = NavigationDialog.createInstance(PatientAddEditFragment.class, arguments);
        dialog.setCancelable(false);

        Session.setCurrentPatient(patient);
        // The current procedure is cleared so none from an earlier selection carries over to this
        // patient.
        Session.setCurrentProcedure(null);

        ((MainActivity) getActivity()).pushFragment(
                ProcedureAndConsultationListFragment.newInstance(patient.getPatientId()));

    }

    /**
     * Holds the sections in display order: sectionNames fixes the order and every name in it has a
     * list in sectionsMap.
     */
    static class SectionedAdapterModel {
        /**
         * An empty name gives the search section a blank header and a blank separator.
         */
        static final String SECTION_NAME_FOR_SEARCH_RESULT = "";
        static final String SECTION_NAME_FOR_UNKNOWN_LAST_NAMES = "UNKNOWN";

        private Map<String, List<ARJPatient>> sectionsMap = new HashMap<>();
        private List<String> sectionNames = new ArrayList<>();

        /**
         * Groups patients by keyForItem, keeping their source order inside each section, then
         * sorts the names in natural String order, so an UNKNOWN section falls between the T and V
         * sections.
         */
        public static SectionedAdapterModel buildSectionModelAsNormalMode(List<ARJPatient> sourceList) {
            if (sourceList == null) {
                return null;
            }
            SectionedAdapterModel sectionedAdapterModel = new SectionedAdapterModel();
            String sectionName;
            List<ARJPatient> patientsInSection;
            for (ARJPatient patient : sourceList) {

                sectionName = keyForItem(patient);
                patientsInSection = sectionedAdapterModel.sectionsMap.get(sectionName);

                // The first patient of a new key creates its list and records the name, so each
                // name appears once.
                if (patientsInSection == null) {
                    patientsInSection = new LinkedList<>();
                    sectionedAdapterModel.sectionNames.add(sectionName);
                    sectionedAdapterModel.sectionsMap.put(sectionName, patientsInSection);
                }
                patientsInSection.add(patient);
            }

            Collections.sort(sectionedAdapterModel.sectionNames);
            return sectionedAdapterModel;
        }

        public static SectionedAdapterModel buildSectionModelForSearchResult(List<ARJPatient> sourceList) {
            if (sourceList == null) {
                return null;
            }
            SectionedAdapterModel sectionedAdapterModel = new SectionedAdapterModel();
            sectionedAdapterModel.sectionNames.add(SECTION_NAME_FOR_SEARCH_RESULT);
            // The search section holds the source list itself rather than a copy.
            sectionedAdapterModel.sectionsMap.put(SECTION_NAME_FOR_SEARCH_RESULT, sourceList);
            return sectionedAdapterModel;
        }

        /**
         * Uses the first character of the last name, upper-cased, so a last name starting with s
         * lands in section S; a null or empty last name goes to UNKNOWN.
         */
        private static String keyForItem(ARJPatient patient) {
            {
                String lastname = patient.getLastname();
                if (!TextUtils.isEmpty(lastname)) {
                    return lastname.substring(0, 1).toUpperCase();
                }
            }
            return SECTION_NAME_FOR_UNKNOWN_LAST_NAMES;
        }

        //int [0] = section , int[1] = relativePosition
        public int[] findCoordinatesById(String patientId) {

            // Scans in display order and returns the first match; patientId must not be null,
            // since equals is called on it.
            for (int section = 0; section < sectionCount(); section++) {
                for (int relativePosition = 0; relativePosition < itemCount(section); relativePosition++) {
                    ARJPatient patient = itemByPosition(section, relativePosition);
                    if (patientId.equals(patient.getPatientId())) {
                        return new int[]{section, relativePosition};
                    }
                }
            }

            return null;
        }


        public int sectionCount() {
            return sectionNames.size();
        }

        /**
         * An index outside 0 to sectionCount minus 1 throws from the list lookup.
         */
        public int itemCount(int section) {
            String sectionName = sectionNames.get(section);
            return sectionsMap.get(sectionName).size();
        }

        public String sectionName(int section) {
            return sectionNames.get(section);
        }

        public ARJPatient itemByPosition(int section, int relativePosition) {
            return items(section).get(relativePosition);
        }

        public List<ARJPatient> items(int section) {
            String sectionName = sectionNames.get(section);
            return sectionsMap.get(sectionName);
        }
    }

}
