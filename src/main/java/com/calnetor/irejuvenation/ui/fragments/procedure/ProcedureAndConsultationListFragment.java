/*
 * Shows one patient's procedures and consultations as a single scrolling list, and sends each row
 * or menu action to a dialog, an editor fragment or another activity. The patient id comes from
 * the fragment arguments. ProcedureListSharedModel supplies LiveData for the patient and for the
 * combined list. bindProcedures stores that list in the procedures field, which the inner adapter
 * reads directly, so any change to the list has to replace that field and then notify the adapter.
 * Broadcast observers and the subtitle observer are added in onResume and removed in onPause.
 * Tutorial signals from a tooltip view model anchor tooltips to small pointer views in the layout.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.ProcedureComparisonActivity;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.spiderview.SpiderView;
import com.calnetor.irejuvenation.ui.dialog.OnItemSelectListener;
import com.calnetor.irejuvenation.ui.dialog.OnProcedureTypeDialogListener;
import com.calnetor.irejuvenation.ui.dialog.ProcedureTypeDialog;
import com.calnetor.irejuvenation.ui.dialog.proceduretype.NewProcedureTypeDialog;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.ui.fragments.billing.BillingDialog;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientEditDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationEditorFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consultation.ConsultationMetadataDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.ProcedureExportTypeDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.image.ProcedureImageExportDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.pdf.ProcedurePdfExportDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.metadata.ProcedureMetadataDialog;
import com.calnetor.irejuvenation.ui.photoview.Photo;
import com.calnetor.irejuvenation.ui.photoview.PhotoGalleryActivity;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.ProcedureAndConsultationListTooltipsViewModel;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.MenuTintUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;
import com.belvivia.calendar.CalendarFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for the procedure-type dialog. It receives the chosen row position and
 * opens the matching metadata dialog.
 */
public class ProcedureAndConsultationListFragment extends BaseFragment implements OnProcedureTypeDialogListener {


    /**
     * Argument key under which newInstance stores the patient id. setupActionBar and onViewCreated
     * both read it back.
     */
    static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    static final String EXTRA_SELECTED_PROCEDURE_ID = "extra_selected_procedure_id";
    /**
     * Bound by ButterKnife from the fragment layout. The three tooltipPointer views below serve
     * only as anchors for tutorial tooltips.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.no_procedures_hint_layout) View hintNoProceduresLayout;
    @BindView(R.id.tooltipPointerAddProcedureView) View tooltipPointerAddProcedureView;
    @BindView(R.id.tooltipPointerComparisonView) View tooltipPointerComparisonView;
    @BindView(R.id.tooltipPointerExportView) View tooltipPointerExportView;
    /**
     * Fragment-scoped view model. It supplies the patient and list LiveData and remembers which
     * item was last opened, so the list can scroll back to it.
     */
    ProcedureListSharedModel sharedModel;
    /**
     * The rows the adapter shows, in adapter order. Null until the first emission arrives, which
     * getItemCount treats as zero rows. Replaced with a copy on each animated delete.
     */
    List<ARJBaseProcedureConsultation> procedures;
    /**
     * Null until the patient LiveData emits. Until then, the row templates fall back to the female
     * variants.
     */
    ARJPatient patient;
    /**
     * Set from the arguments in both onViewCreated and setupActionBar. Every dialog, intent and
     * repository query here is keyed by it.
     */
    private String patientId;
    private ProcedureAndConsultationListTooltipsViewModel tooltipsViewModel;
    private TooltipsPool tooltipsPool;
    /**
     * Kept so that unregisterObservers can detach the subtitle observer that setupActionBar adds
     * on each resume.
     */
    private LiveData<ARJPatient> patientLiveData;

    /**
     * Puts the id in the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static ProcedureAndConsultationListFragment newInstance(String patientId) {

        ProcedureAndConsultationListFragment fragment = new ProcedureAndConsultationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PATIENT_ID, patientId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * When the flag is set, the list must be non-empty first. The professional profile must always
     * be complete, and ARJValidatorHelper is handed this fragment and told to react when it is
     * not. Only then is the PDF dialog shown for the whole patient; the procedure argument is
     * null.
     */
    private void showExportPdfDialog(boolean validateIfEnoughProcedures) {
        boolean performExport = true;
        if (validateIfEnoughProcedures) {
            if (!validateIfEnoughProceduresForExport()) {
                performExport = false;
            }
        }


        if (performExport) {
            if (ARJValidatorHelper.validateProfessionalProfileCompletion(this, Session.getCurrentProfile(), true)) {
                ProcedurePdfExportDialog dlg = ProcedurePdfExportDialog.newInstance(null, patientId);
                dlg.showNow(getFragmentManager(), "ProcedurePdfExportDialog");
            }
        }
    }

    /**
     * Same list check as the PDF path but with no profile requirement. It opens the image export
     * dialog for the patient.
     */
    private void showExportImagesDialog(boolean validateIfEnoughProcedures) {
        boolean performExport = true;
        if (validateIfEnoughProcedures) {
            if (!validateIfEnoughProceduresForExport()) {
                performExport = false;
            }
        }
        if (performExport) {
            ProcedureImageExportDialog dlg = ProcedureImageExportDialog.newInstance(patientId);
            dlg.show(getFragmentManager(), "ProcedureImageExportDialog");
        }
    }

    /**
     * Kept in a field so that onResume can hand the same instance to a restored
     * ProcedureExportTypeDialog. Position 0 leads to PDF and 1 to images; any other position does
     * nothing. The list was already checked before this dialog opened, so both calls pass false.
     */
    private OnItemSelectListener mProcedureExportDirectionListener = itemPosition -> {
        switch (itemPosition) {
            case 0:
                showExportPdfDialog(false);
                break;
            case 1:
                showExportImagesDialog(false);
                break;
        }
    };

    /**
     * initialize action bar.
     */
    private void setupActionBar() {

        // The subtitle is cleared first, so a previous patient's name does not linger until this
        // patient's record loads.
        String subTitle = "";

        // Only tablets get a title; on phones the title is set to null.
        String title = DeviceUtils.isTablet(getContext())? getString(R.string.patients_list) : null;
        ((MainActivity) getActivity()).getScreenManager().setTitle(title);
        ((MainActivity) getActivity()).getScreenManager()
                .setSubTitle(subTitle);

        // A fresh LiveData is fetched and observed on every resume. onPause removes it through
        // patientLiveData, so observers do not pile up across resume cycles.
        if (getArguments() != null) {
            patientId = getArguments().getString(EXTRA_PATIENT_ID);
            LiveData<ARJPatient> liveData = PatientRepository.getInstance().loadPatientById(patientId);
            patientLiveData = liveData;
            // Null emissions leave the empty subtitle in place. Otherwise the subtitle becomes the
            // patient's full name.
            liveData.observe(this, patient1 -> {
                if (patient1 != null) {
                    ((MainActivity) getActivity()).getScreenManager()
                            .setSubTitle(patient1.getFullName());
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu_procedures_fragmnet items would not be added to the
        // action bar.
        setHasOptionsMenu(true);
        // Runs in onCreate, not onResume, so the tooltip pool and its view-model observers are
        // attached once per fragment instance.
        initToolTips();
    }

    /**
     * Removes every observer this fragment owns on the three broadcast LiveData objects and on the
     * patient LiveData. It is the counterpart of registerObservers and setupActionBar.
     */
    private void unregisterObservers() {
        BroadcastSender.newConsultationLive.removeObservers(this);
        BroadcastSender.cloudFileDownloadLiveData.removeObservers(this);
        BroadcastSender.deletedPatientLive.removeObservers(this);
        if (patientLiveData != null) {
            patientLiveData.removeObservers(this);
        }
    }

    /**
     * Called from each onResume and undone in onPause, so these broadcasts act only while the
     * fragment is resumed.
     */
    private void registerObservers() {
        // A newly created consultation is opened in its editor with immediatelyShare set to true.
        // The push is posted to the main handler, so it runs as a later message rather than inside
        // the LiveData dispatch.
        BroadcastSender.newConsultationLive.observe(this, consultation -> {
            APPExecutors.mainHandler.post(()-> handleEditProcedure(consultation, true));
        });
        // Rebinds the visible rows whatever the result flag says, so photos that just finished
        // downloading can be reloaded.
        BroadcastSender.cloudFileDownloadLiveData.observe(this, completedWithSuccess -> refreshAdapter());
        // When the deleted patient is the one shown here, the progress indicator is closed and
        // this screen is popped. The pop only happens when hosted by MainActivity.
        BroadcastSender.deletedPatientLive.observe(this, patientId -> {
            if (this.patientId.equals(patientId)) {

                dismissProgress();
                if (getActivity() instanceof MainActivity) {
                    popFragment();
                }
            }
        });
    }

    /**
     * Null-safe, because the adapter is only created on the first bindProcedures call.
     */
    private void refreshAdapter() {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    // Tooltip flow
    private void initToolTips() {
        // The pool tracks the tooltips currently shown, and observe ties it to this fragment's
        // lifecycle.
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);

        // The view model sends tutorial step signals and a finished flag. Each step is shown
        // through onSignalEmmit.
        tooltipsViewModel = ViewModelProviders.of(this).get(ProcedureAndConsultationListTooltipsViewModel.class);
        tooltipsViewModel.getMenuTooltipsEmitter().observe(this, this::onSignalEmmit);
        tooltipsViewModel.getTutorialFinishedDialogNeeded().observe(this, this::onTutorialFinishDialogNeeded);
    }

    /**
     * Turns a tutorial step number into a tooltip anchored to a pointer view. Tapping the tooltip
     * calls listener.onNext to move the tutorial on. The string resource id also serves as the
     * tooltip id.
     */
    private void onSignalEmmit(int signal, SignalEmitter.OnNextListener listener) {
        int textRes = 0;
        View anchorView = null;
        final ToolTip toolTip = ToolTipsCreator.create();

        // signals: 1 - add procedure, 2 - comparison tool, 3 - export button
        if (signal == 1) {
            textRes = R.string.tooltip_to_start_procedure_tap_button;
            anchorView = tooltipPointerAddProcedureView;
        } else if (signal == 2) {
            textRes = R.string.tooltip_comparison_tool;
            anchorView = tooltipPointerComparisonView;
        } else if (signal == 3) {
            textRes = R.string.tooltip_tap_to_export;
            anchorView = tooltipPointerExportView;
        }

        // Any signal other than 1 to 3 leaves anchorView null and shows nothing.
        if (anchorView == null)
            return;

        // When the tooltip hides, it removes itself from the pool, so the pool holds only tooltips
        // still on screen.
        toolTip.setId(textRes)
                .onClick(view -> listener.onNext())
                .onHide(v-> tooltipsPool.remove(toolTip))
                .getProperties()
                .clickToHide(true)
                .text(getString(textRes));
        // All earlier tooltips are closed before this one is added, so at most one tutorial
        // tooltip is managed at a time.
        tooltipsPool.closeAll();
        tooltipsPool.add(toolTip);
        ToolTipsHelper.show(toolTip, anchorView);
    }

    /**
     * Null and false are ignored. On true, finishTutorials is told first, then the thank-you alert
     * is built with an empty OK action.
     */
    private void onTutorialFinishDialogNeeded(Boolean isNeeded) {
        if (isNeeded != null && isNeeded) {
            // Called before the alert, so the tutorial is marked finished whether or not the user
            // responds to the dialog.
            tooltipsViewModel.finishTutorials();
            DialogUtils.showAlert(getContext(),
                    getString(R.string.tutorial_finished),
                    getString(R.string.thank_you_for_having_followed_this_tutorial_do_not_hesitate_to_contact_our_support_team_support_amed),
                    null,
                    getString(R.string.Ok),
                    () -> {
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and subtitle are restored after returning from a
        // pushed editor.
        setupActionBar();
        // Dialogs restored by the system lose listeners that were set in code. Any
        // ProcedureTypeDialog still present under this tag is reconnected to this fragment.
        ProcedureTypeDialog procedureTypeDialog = (ProcedureTypeDialog) getFragmentManager().findFragmentByTag("procedure_type_dialog");
        if (procedureTypeDialog != null) {
            procedureTypeDialog.setProcedureListener(this);
        }

        // Same reconnection for the export type dialog, using the shared listener field.
        ProcedureExportTypeDialog procedureExportTypeDialog = (ProcedureExportTypeDialog) getFragmentManager()
                .findFragmentByTag("ProcedureExportTypeDialog");
        if (procedureExportTypeDialog != null) {
            procedureExportTypeDialog.setListener(mProcedureExportDirectionListener);
        }
        // Registered last, after the action bar setup has read patientId, which the
        // deleted-patient observer compares against.
        registerObservers();
    }

    /**
     * Observers are removed on pause, so nothing reaches the fragment while another screen covers
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterObservers();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_procedures_fragmnet, menu);
        // Tints every icon in the inflated menu with the accent color.
        MenuTintUtils.tintAllIcons(menu, getResources().getColor(R.color.colorAccent));
    }

    /**
     * Most items return true here. The compare and both direct export items break out instead, so
     * they return whatever the superclass returns for them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the calendar activity through its facade, but only while the fragment is
            // attached to a context.
            case R.id.menu_procedures_calendar:
                if (getContext() != null) {
                    CalendarFacade calendarFacade = CalendarFacade.getInstance();
                    Intent intent = calendarFacade.getCalendarIntent(getContext());
                    startActivity(intent);
                }
                return true;
            // Checks first that the list has entries, then offers a choice between PDF and image
            // export.
            case R.id.menu_procedures_export:
                handleExportProcedure();
                return true;
            // Two menu ids lead to the same dialog. It is shown on the child fragment manager, not
            // the parent one the other dialogs use.
            case R.id.menu_procedures_add_procedure:
            case R.id.new_procedure_menu:
                NewProcedureTypeDialog procedureTypeDialog = NewProcedureTypeDialog.newInstance();
                procedureTypeDialog.show(getChildFragmentManager(), "NewProcedureTypeDialog");
                return true;
            case R.id.menu_procedures_edit_profile:
                handleEditProfile();
                return true;

            // Needs at least two procedures; consultations do not count.
            case R.id.menu_procedures_compare:
                handleProcedureComparison();
                break;

            // These direct export items check the list themselves, because no type dialog has
            // checked it for them.
            case R.id.menu_procedures_export_pdf:
                showExportPdfDialog(true);
                break;
            case R.id.menu_procedures_export_image:
                showExportImagesDialog(true);
                break;

            // The toolbar's up button pops this fragment off MainActivity's stack.
            case android.R.id.home:
                ((MainActivity) getActivity()).popFragment();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts only ARJProcedure entries. For a list of procedure, consultation, procedure it
     * returns 2. A null list gives 0.
     */
    private int getProcedureCounts() {
        int count = 0;
        if (procedures != null) {
            for (ARJBaseProcedureConsultation procedure : procedures) {
                if (procedure instanceof ARJProcedure) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * With two or more procedures, opens the comparison activity with the patient id in its
     * extras. Otherwise an explanatory alert is shown.
     */
    private void handleProcedureComparison() {
        int procedureCounts = getProcedureCounts();
        // Example: one procedure and three consultations give a count of 1, so the alert is shown
        // instead.
        if (procedureCounts >= 2) {
            Intent intent = new Intent(getContext(), ProcedureComparisonActivity.class);
            intent.putExtra("patient_id", patientId);
            startActivity(intent);
        } else {

            DialogUtils.showAlert(getContext(),
                    getString(R.string.not_enough_procedures),
                    getString(R.string.you_should_have_at_least_two_procedures_to_enable_comparison),
                    null,
                    getString(R.string.Ok),
                    null).
                    show();
        }
    }

    /**
     * Unlike the comparison check, any entry counts here, including consultations. Null or empty
     * shows the alert and returns false; the callers rely on that to skip the export.
     */
    private boolean validateIfEnoughProceduresForExport() {
        if (procedures == null || procedures.size() == 0) {
            DialogUtils.showAlert(getContext(),
                    getString(R.string.not_enough_procedures),
                    getString(R.string.no_procedure_to_export),
                    null,
                    getString(R.string.Ok),
                    null).
                    show();
            return false;
        }
        return true;
    }

    /**
     * The listener is attached after show. For a restored instance, onResume attaches it again.
     */
    private void handleExportProcedure() {
        if (validateIfEnoughProceduresForExport()) {
            ProcedureExportTypeDialog dialog = ProcedureExportTypeDialog.newInstance();
            dialog.show(getFragmentManager(), "ProcedureExportTypeDialog");
            dialog.setListener(mProcedureExportDirectionListener);
        }
    }

    /**
     * Opens the patient editor for this patient, keyed by its own "extra_patient_id" argument. It
     * is not cancelable, so it can only be closed through its own buttons.
     */
    private void handleEditProfile() {

        Bundle bundle = new Bundle();
        bundle.putString("extra_patient_id", patientId);
        PatientEditDialog patientEditDialog = new PatientEditDialog();
        patientEditDialog.setArguments(bundle);
        patientEditDialog.setCancelable(false);
        patientEditDialog.show(getFragmentManager(), "EditPatientDialog");
    }


    /**
     * Row positions of the procedure-type dialog: 0 is a standard procedure, 1 a laser procedure,
     * 2 a consultation. Other positions are ignored.
     */
    @Override
    public void onProcedureClicked(int position) {
        switch (position) {
            case 0:
                showNewProcedureDialog(ARJProcedureType.ARJProcedureTypeStandard);
                break;
            case 1:
                showNewProcedureDialog(ARJProcedureType.ARJProcedureTypeLaser);
                break;
            case 2:
                showNewConsultationDialog();
                break;
        }
    }

    /**
     * Opens the metadata dialog in its new-procedure mode for this patient and the chosen type.
     */
    private void showNewProcedureDialog(ARJProcedureType type) {
        ProcedureMetadataDialog dialog = ProcedureMetadataDialog.newInstanceForNewProcedureType(patientId, type);
        dialog.show(getFragmentManager(), "ProcedureMetadataDialog");
    }

    /**
     * Creates the consultation dialog with no arguments, unlike the edit path, which passes the
     * patient and item ids.
     */
    private void showNewConsultationDialog() {
        ConsultationMetadataDialog dialog = new ConsultationMetadataDialog();
        dialog.show(getFragmentManager(), "ConsultationMetadataDialog");
    }

    /**
     * Opens the metadata dialog that matches the item's runtime type, for editing an existing
     * entry. The full editor is opened by handleEditProcedure instead.
     */
    private void editProcedureConsultation(final ARJBaseProcedureConsultation consultationItem) {
        if (consultationItem instanceof ARJProcedure) {
            ProcedureMetadataDialog dialog = ProcedureMetadataDialog.newInstance(patientId, consultationItem.getProcedureId(), null);
            dialog.show(getFragmentManager(), "ProcedureMetadataDialog");
        } else if (consultationItem instanceof ARJConsultation) {
            ConsultationMetadataDialog dialog = ConsultationMetadataDialog.newInstance(patientId, consultationItem.getProcedureId());
            dialog.show(getFragmentManager(), "ConsultationMetadataDialog");
        } else {
            // Any other subtype is only logged.
            ARJLogger.logd("passed " + consultationItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_procedures, container, false);
    }

    /**
     * handleEditProcedure records the selected item before it pushes an editor. When the list
     * binds again after returning, this scrolls to that item's current index, found with indexOf
     * and so with equals. The selection is reset even when the item is gone, so later rebinds do
     * not scroll again.
     */
    private void scrollToSelectedProcedure() {
        if (sharedModel.getSelectedModel() != null) {
            // Example: the selected item is now at index 3, so the list scrolls to 3. If it was
            // deleted, indexOf gives -1 and no scroll happens.
            int selected = procedures.indexOf(sharedModel.getSelectedModel());

            if (selected >= 0) {
                recyclerView.scrollToPosition(selected);
            }
            sharedModel.resetSelectedModel();
        }
    }

    /**
     * Both observers use the view lifecycle owner, so they stop when the view is destroyed even
     * while the fragment itself lives on in the back stack.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            patientId = getArguments().getString(EXTRA_PATIENT_ID);
        }

        // Scoped to this fragment, so the selected item and the LiveData survive configuration
        // changes.
        sharedModel = ViewModelProviders.of(this).get(ProcedureListSharedModel.class);

        // Each patient update rebinds all rows, because the row templates depend on gender and
        // consultations may show the patient's profile photo.
        sharedModel.getPatient(patientId).observe(getViewLifecycleOwner(), patient -> {
            ProcedureAndConsultationListFragment.this.patient = patient;
            // Update icon.
            refreshAdapter();
        });
        // The progress indicator stays up until bindProcedures handles the first list emission.
        showProgress();
        sharedModel.getProcedureAndConsultations(patientId).observe(getViewLifecycleOwner(), this::bindProcedures);
    }

    protected void setVisibilityNoProceduresHint(boolean isVisible) {
        // INVISIBLE rather than GONE, so the hint keeps its space in the layout while hidden.
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        hintNoProceduresLayout.setVisibility(visibility);
    }

    /**
     * Handles every list emission. The list is stored in the procedures field, and the adapter is
     * created once or told that all data changed.
     */
    private void bindProcedures(List<ARJBaseProcedureConsultation> arjBaseProcedureConsultations) {
        dismissProgress();
        // The adapter has no list of its own. Swapping this field is what changes what it shows.
        this.procedures = arjBaseProcedureConsultations;

        // The hint shows for a null list as well as an empty one.
        setVisibilityNoProceduresHint(arjBaseProcedureConsultations == null || arjBaseProcedureConsultations.size() == 0);

        // create adapter if needed
        if (recyclerView.getAdapter() == null) {
            // The layout manager is set only together with the first adapter, so later emissions
            // reuse both.
            ProcedureListAdapter procedureListAdapter = new ProcedureListAdapter();

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(procedureListAdapter);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // Runs after the adapter has the new list, so the index it finds matches the rows.
        scrollToSelectedProcedure();
    }

    /**
     * Deletes through the repository that matches the runtime type, passing true to both. Entries
     * of any other type are left alone.
     */
    private void deleteProcedureConsultation(ARJBaseProcedureConsultation consultationItem) {
        if (consultationItem instanceof ARJProcedure) {
            ProcedureRepository.getInstance().removeProcedure((ARJProcedure) consultationItem, true);
        } else if (consultationItem instanceof ARJConsultation) {
            ConsultationRepository.getInstance().removeConsultation((ARJConsultation) consultationItem, true);
        }
    }

    /**
     * Removal runs in two steps. The row is animated out first, and only once the animator reports
     * the removal finished is the item deleted from its repository. The position is captured when
     * the delete is confirmed, and the item at it is taken out of the list before the row animates.
     * Without the flag, the repository delete happens at once.
     */
    private void deleteProcedureByPosition(final int itemPosition, boolean makeAnimation) {
        // The item is captured before the list changes, because once removed its position no
        // longer identifies it.
        if (makeAnimation) {
            final ARJBaseProcedureConsultation removedItem = procedures.get(itemPosition);
            // The copy keeps the list object delivered by the LiveData unchanged. Only this
            // fragment's list loses the entry.
            procedures = new ArrayList<>(procedures);
            procedures.remove(itemPosition);
            recyclerView.getAdapter().notifyItemRemoved(itemPosition);
            // A new animator replaces the previous one on each animated delete. onRemoveFinished
            // deletes the item captured for this call.
            recyclerView.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public void onRemoveFinished(RecyclerView.ViewHolder item) {
                    super.onRemoveFinished(item);
                    deleteProcedureConsultation(removedItem);
                }
            });
        } else {
            // Without animation the list is left untouched. The row disappears only when the
            // repository change comes back through the LiveData.
            deleteProcedureConsultation(procedures.get(itemPosition));
        }
    }

    /**
     * Opens the full editor for the item. immediatelyShare is passed only to the procedure editor,
     * and the consultation editor does not take it. Other subtypes do nothing apart from being
     * recorded as selected.
     */
    void handleEditProcedure(ARJBaseProcedureConsultation consultationItem, boolean immediatelyShare) {
        // Recorded so that scrollToSelectedProcedure can return to this row when the list is shown
        // again.
        sharedModel.setSelectedModel(consultationItem);
        if (consultationItem instanceof ARJProcedure) {
            ARJProcedure procedure = (ARJProcedure) consultationItem;
            // Procedures are also published to Session before the editor is pushed; consultations
            // are not.
            Session.setCurrentProcedure(procedure);
            ((MainActivity) getActivity()).pushFragment(ProcedureEditorFragment.newInstance(procedure, immediatelyShare));
        } else if (consultationItem instanceof ARJConsultation) {
            ARJConsultation consultation = (ARJConsultation) consultationItem;
            ((MainActivity) getActivity()).pushFragment(ConsultationEditorFragment.newInstance(consultation));
        }
    }

    /**
     * Opens the billing dialog for the item's id. The row holder that calls it picks the billing
     * type.
     */
    public void handleBillingClick(ARJBaseProcedureConsultation consultationItem, BillingDialog.BillingType billingType) {
        BillingDialog dlg = BillingDialog.createInstance(consultationItem.getProcedureId(), billingType);
        dlg.show(getFragmentManager(), "BillingDialog");
    }

    /**
     * The gallery subject is CONSULTATION unless the item is an ARJProcedure.
     */
    public void handleMorePhotosClick(ARJBaseProcedureConsultation consultationItem) {
        PhotoGalleryActivity.PhotoGalleryPreviewSubject subject = PhotoGalleryActivity.PhotoGalleryPreviewSubject.CONSULTATION;
        if (consultationItem instanceof ARJProcedure) {
            subject = PhotoGalleryActivity.PhotoGalleryPreviewSubject.PROCEDURE;
        }

        Intent startIntent = PhotoGalleryActivity.createStartIntent(getActivity(), consultationItem.getProcedureId(), subject);
        startActivity(startIntent);
    }

    /**
     * Inner class, so it reads the fragment's procedures and patient fields directly, with no copy
     * of its own. Each row type has its own layout and holder.
     */
    class ProcedureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        static final int TYPE_PROCEDURE = 1;
        static final int TYPE_CONSULTATION = 2;

        /**
         * Any subclass other than these two throws, so every entry in procedures must be one of
         * them.
         */
        @Override
        public int getItemViewType(int position) {
            ARJBaseProcedureConsultation baseProcedureConsultation = procedures.get(position);
            if (baseProcedureConsultation instanceof ARJProcedure)
                return TYPE_PROCEDURE;
            else if (baseProcedureConsultation instanceof ARJConsultation) {
                return TYPE_CONSULTATION;
            }
            throw new IllegalStateException("not supported type");
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_PROCEDURE:
                    return new ProcedureViewHolder(inflater.inflate(R.layout.item_view_procedure, parent, false));
                case TYPE_CONSULTATION:
                    return new ConsultationViewHolder(inflater.inflate(R.layout.item_view_consultation, parent, false));
            }
            // Reached only for a view type this adapter never returns.
            throw new IllegalStateException("Not supported type" + viewType);
        }

        /**
         * Dispatches on the holder's view type and casts the list entry to match. This relies on
         * the list not changing between getItemViewType and bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The procedure branch calls the overloaded onBindViewHolder taking a
            // ProcedureViewHolder; it is not the adapter override.
            switch (holder.getItemViewType()) {
                case TYPE_PROCEDURE:
                    onBindViewHolder((ProcedureViewHolder) holder, (ARJProcedure) procedures.get(position));
                    break;
                case TYPE_CONSULTATION:
                    bindConsultation((ConsultationViewHolder) holder, (ARJConsultation) procedures.get(position));
                    break;
            }
        }

        /**
         * Fills a consultation row: name, date, relative time, notes and spider-chart values, plus
         * one photo.
         */
        void bindConsultation(ConsultationViewHolder holder, ARJConsultation consultation) {

            holder.txtProcedureName.setText(consultation.getName());

            Date performedAt = consultation.getPerformedAt();
            holder.txtProcedureTimestamp.setText(FormatterUtils.formatDateTime(getContext(), performedAt));
            holder.txtTimeAgo.setText(FormatterUtils.formatTimeAgo(getContext(), performedAt));
            holder.txtProcedureNote.setText(consultation.getNotes());
            holder.spiderView.setConsultationChartValues(consultation.getChartValues());

            // Photo priority is the consultation's first photo, then the patient's profile photo
            // if the file exists on disk, then a front template for the consultation's own gender
            // flag.
            List<Photo> photoList = consultation.loadMorePhotosItems();
            if (!photoList.isEmpty()) {
                ImageLoader.load(photoList.get(0).getPath(), holder.photoImageView);
            } else if (patient != null && FileManager.isFileExistsAtPath(patient.getProfilePhotoPath())) {
                ImageLoader.load(patient.getProfilePhotoPath(), holder.photoImageView);
            } else {
                // This fallback reads the gender from the consultation, not from the loaded
                // patient.
                holder.photoImageView.setImageResource(consultation.isFemaly() ?
                        R.drawable.picture_template_female_front :
                        R.drawable.picture_template_male_front);
            }
        }

        /**
         * Chooses the template drawable for one photo slot. A non-null maskBodyType decides the
         * template alone. Only when it is null does a face-mask procedure fall back to the slot's
         * face orientation. Any other case returns -1. Example: maskBodyType is null, the mask
         * type is faces, the orientation is Left and the patient is not loaded yet, which gives
         * picture_template_female_left.
         */
        private int defTemplateResId(ARJProcedure procedure,
                                                    ARJMaskBodyType maskBodyType,
                                                    ARJPhotoFaceOrientation faceOrientation) {
            // patient may not be loaded yet; default to female templates
            boolean isFemale = patient == null || patient.isFemale();
            // A body type missing from this switch falls out of it and ends at the -1 return.
            if (maskBodyType != null) {
                switch (maskBodyType) {
                    case ARJMaskFaceLeft: {
                        return (isFemale ?
                                R.drawable.picture_template_female_left :
                                R.drawable.picture_template_male_left);
                    }
                    case ARJMaskFaceRight: {
                        return (isFemale ?
                                R.drawable.picture_template_female_right :
                                R.drawable.picture_template_male_right);
                    }

                    case ARJMaskFaceFront: {
                        return (isFemale ?
                                R.drawable.picture_template_female_front :
                                R.drawable.picture_template_male_front);
                    }
                    case ARJMaskBodyFront: {
                        return (isFemale ?
                                R.drawable.picture_template_female_body_front :
                                R.drawable.picture_template_male_body_front);
                    }
                    case ARJMaskBodyBack: {
                        return (isFemale ?
                                R.drawable.picture_template_female_body_back :
                                R.drawable.picture_template_male_body_back);
                    }
                }
            } else if (procedure.getMaskType() == ARJMaskType.ARJMaskTypeFaces) {
                // Only the three face orientations are mapped here.
                switch (faceOrientation) {
                    case ARJPhotoFaceOrientationFront: {
                        return (isFemale ?
                                R.drawable.picture_template_female_front :
                                R.drawable.picture_template_male_front);
                    }
                    case ARJPhotoFaceOrientationLeft: {
                        return (isFemale ?
                                R.drawable.picture_template_female_left :
                                R.drawable.picture_template_male_left);
                    }

                    case ARJPhotoFaceOrientationRight: {
                        return (isFemale ?
                                R.drawable.picture_template_female_right :
                                R.drawable.picture_template_male_right);
                    }

                }
            }
            // -1 means no template was found. It is passed to ImageLoader as the template argument
            // all the same.
            return -1;
        }

        /**
         * Fills a procedure row with text and three photo slots. Each slot loads its preview path
         * together with a template chosen by defTemplateResId from that side's body type.
         */
        void onBindViewHolder(ProcedureViewHolder holder, ARJProcedure procedureItem) {
            holder.txtProcedureName.setText(procedureItem.getName());

            Date performedAt = procedureItem.getPerformedAt();
            holder.txtProcedureTimestamp.setText(FormatterUtils.formatDateTime(getContext(), performedAt));
            holder.txtTimeAgo.setText(FormatterUtils.formatTimeAgo(getContext(), performedAt));

            holder.txtProcedureNote.setText(procedureItem.getNotes());

            // Each side passes its own body type and a fixed orientation, so the face fallback
            // picks the template for that side.
            int frontTemplateResId = defTemplateResId(procedureItem, procedureItem.getBodyFront(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);

            int leftTemplateResId = defTemplateResId(procedureItem,
                    procedureItem.getBodyLeft(),
                    ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);

            int rightTemplateResId = defTemplateResId(procedureItem,
                    procedureItem.getBodyRight(),
                    ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);

            // imageViewRight holds the view with id img_procedure_left. It therefore gets the
            // left-face preview and the left template, and imageViewLeft gets the right-face ones.
            String rightFacePhotoPath = procedureItem.getPreviewForLeftFacePhotoPath();
            ImageLoader.load(rightFacePhotoPath, holder.imageViewRight, leftTemplateResId);
            ImageLoader.load(procedureItem.getPreviewForFrontFacePhotoPath(), holder.imageViewFront, frontTemplateResId);
            // img_procedure_right, held as imageViewLeft, shows the right-face preview.
            ImageLoader.load(procedureItem.getRightFacePhotoPreviewPath(), holder.imageViewLeft, rightTemplateResId);
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first list emission.
            return procedures != null? procedures.size() : 0;
        }

        /**
         * Holder for consultation rows. Row taps and billing taps go through onClick, and the
         * other buttons have their own lambdas. Every listener reads getAdapterPosition at tap
         * time, so it follows inserts and removals made after the holder was created.
         */
        class ConsultationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView txtProcedureName, txtProcedureTimestamp, txtTimeAgo;
            ImageView photoImageView;
            View noteContainer, btnImages, btnInfo, btnRemove;
            TextView txtProcedureNote;
            SpiderView spiderView;

            /**
             * spreadView is never assigned in this constructor.
             */
            ImageView spreadView;

            /**
             * Views are looked up once here and then reused for every consultation this holder
             * binds.
             */
            public ConsultationViewHolder(View itemView) {
                super(itemView);
                View headerLayout = itemView.findViewById(R.id.procedureHeaderLayout);
                if (headerLayout != null) {
                    // A consultation-specific header color tells these rows apart from procedure
                    // rows, whose header uses another color.
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.colorConsultationListItemHeader));
                }
                // The whole row and the billing button share this holder's onClick, which tells
                // them apart by view id.
                itemView.setOnClickListener(this);
                View btnBilling = itemView.findViewById(R.id.btn_billing);
                btnBilling.setOnClickListener(this);

                btnRemove = itemView.findViewById(R.id.btn_editor_delete);

                photoImageView = itemView.findViewById(R.id.img_procedure_right);

                txtProcedureName = itemView.findViewById(R.id.txt_procedure_name);
                txtTimeAgo = itemView.findViewById(R.id.txt_time_ago);
                txtProcedureTimestamp = itemView.findViewById(R.id.txt_creation_date);
                btnImages = itemView.findViewById(R.id.btn_procedure_images);
                btnInfo = itemView.findViewById(R.id.btn_procedure_info);

                txtProcedureNote = itemView.findViewById(R.id.txt_procedure_note);
                noteContainer = itemView.findViewById(R.id.cl_note);

                spiderView = itemView.findViewById(R.id.img_procedure_left);
                // The chart is only shown in this row, so it is disabled.
                spiderView.setEnabled(false);
                // The note area and the info button both open the metadata dialog, not the full
                // editor.
                noteContainer.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.editProcedureConsultation(procedures.get(getAdapterPosition())));
                btnInfo.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.editProcedureConsultation(procedures.get(getAdapterPosition())));
                btnImages.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.handleMorePhotosClick(procedures.get(getAdapterPosition())));
                // Deletion needs confirmation in an alert whose message marks the word
                // irreversible in bold red. The title here is a literal string, while procedure
                // rows use a string resource.
                btnRemove.setOnClickListener((view) -> {
                    Spanned message = Html.fromHtml("This operation is <font color=\"#ff0000\"><b>irreversible</b></font>.");
                    new AlertDialog.Builder(getContext())
                            .setTitle("Do you really want to delete this consultation?")
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.DEL),
                                    (dialog, which) -> deleteProcedureByPosition(getAdapterPosition(), true))
                            .setNegativeButton(getString(R.string.Cancel), null).show();
                });
            }

            /**
             * Billing taps open billing as a Consultation. Any other tap, that is the row itself,
             * opens the consultation editor without sharing.
             */
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_billing) {
                    ProcedureAndConsultationListFragment.this.handleBillingClick(procedures.get(getAdapterPosition()), BillingDialog.BillingType.Consultation);
                } else {
                    ProcedureAndConsultationListFragment.this.handleEditProcedure(procedures.get(getAdapterPosition()), false);
                }
            }
        }

        /**
         * Holder for procedure rows. It mirrors the consultation holder, but has three photo slots
         * instead of a photo and a chart.
         */
        class ProcedureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView imageViewLeft, imageViewFront, imageViewRight;
            View btnRemove;

            TextView txtProcedureName, txtProcedureTimestamp, txtTimeAgo;

            View noteContainer, btnImages, btnInfo;
            TextView txtProcedureNote;

            /**
             * Layout ids and field names are swapped on purpose: imageViewLeft is
             * img_procedure_right and imageViewRight is img_procedure_left. The templates and
             * previews follow the same mapping.
             */
            public ProcedureViewHolder(View itemView) {
                super(itemView);
                View headerLayout = itemView.findViewById(R.id.procedureHeaderLayout);
                if (headerLayout != null) {
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.colorProcedureListItemHeader));
                }
                itemView.setOnClickListener(this);
                View btnBilling = itemView.findViewById(R.id.btn_billing);
                btnBilling.setOnClickListener(this);


                btnRemove = itemView.findViewById(R.id.btn_editor_delete);

                txtProcedureName = itemView.findViewById(R.id.txt_procedure_name);
                txtTimeAgo = itemView.findViewById(R.id.txt_time_ago);
                txtProcedureTimestamp = itemView.findViewById(R.id.txt_creation_date);
                btnImages = itemView.findViewById(R.id.btn_procedure_images);
                btnInfo = itemView.findViewById(R.id.btn_procedure_info);

                txtProcedureNote = itemView.findViewById(R.id.txt_procedure_note);

                noteContainer = itemView.findViewById(R.id.cl_note);
                imageViewLeft = itemView.findViewById(R.id.img_procedure_right);
                imageViewFront = itemView.findViewById(R.id.img_procedure_front);
                imageViewRight = itemView.findViewById(R.id.img_procedure_left);

                // Placeholder templates are set at creation from the patient's gender, or female
                // if the patient is not loaded yet. Binding then loads the real previews over
                // them.
                boolean isPatientFemale = true;
                if (patient != null)
                    isPatientFemale = patient.isFemale();

                imageViewRight.setImageResource(isPatientFemale ?
                        R.drawable.picture_template_female_left :
                        R.drawable.picture_template_male_left);
                imageViewFront.setImageResource(isPatientFemale ?
                        R.drawable.picture_template_female_front :
                        R.drawable.picture_template_male_front);
                imageViewLeft.setImageResource(isPatientFemale ?
                        R.drawable.picture_template_female_right :
                        R.drawable.picture_template_male_right);

                // As in consultation rows, the note area and the info button open the metadata
                // dialog for the tapped entry.
                noteContainer.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.editProcedureConsultation(procedures.get(getAdapterPosition())));
                btnInfo.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.editProcedureConsultation(procedures.get(getAdapterPosition())));
                btnImages.setOnClickListener(view-> ProcedureAndConsultationListFragment.this.handleMorePhotosClick(procedures.get(getAdapterPosition())));
                // Confirming runs the animated delete for the row's current position.
                btnRemove.setOnClickListener((view) -> {
                    Spanned message = Html.fromHtml("This operation is <font color=\"#ff0000\"><b>irreversible</b></font>.");
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.do_you_really_want_to_delete_this_procedure))
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.DEL),
                                    (dialog, which) -> {
                                        deleteProcedureByPosition(getAdapterPosition(), true);
                                    })
                            .setNegativeButton(getString(R.string.Cancel), null).show();
                });

            }

            /**
             * Billing taps use the Procedure billing type. A tap on the row opens the procedure
             * editor without sharing.
             */
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_billing) {
                    ProcedureAndConsultationListFragment.this.handleBillingClick(procedures.get(getAdapterPosition()), BillingDialog.BillingType.Procedure);
                } else {
                    ProcedureAndConsultationListFragment.this.handleEditProcedure(procedures.get(getAdapterPosition()), false);
                }
            }
        }
    }

}
