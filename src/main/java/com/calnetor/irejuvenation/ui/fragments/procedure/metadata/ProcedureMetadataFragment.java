/*
 * Shows and edits one procedure's metadata (name, date, notes, medical questionnaire, patient and
 * health-data consents) inside a navigation stack, and either saves it directly or sends a new
 * procedure to the camera first. Two view models scoped to the parent fragment hold the procedure
 * and its consents, so the questionnaire and consent screens pushed from here share them, and
 * LiveData observers redraw the form whenever they change. A date picker followed by a time picker
 * sets the performed-at time, passing the chosen day through the model's sessionDate. New
 * procedures can be guarded by a PIN lock whose result is matched with the camera's result in
 * onActivityResult, and a tooltip view model emits numbered hints that are shown one at a time
 * over the matching fields.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.metadata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.PinLockManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.Session;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;
import com.calnetor.irejuvenation.ui.dialog.CustomDatePickerDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.ARJValidatorHelper;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.ChooseConsentFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.HealthDataConsentFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.HealthDataReviewConsentFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.consents.SignConsentViewModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ChooseQuestionnaireFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.QuestionnaireFragment;
import com.calnetor.irejuvenation.ui.model.ReviewParameter;
import com.calnetor.irejuvenation.ui.takepicture.ImageTemplate;
import com.calnetor.irejuvenation.ui.takepicture.TakePictureActivity;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.ProcedureMetadataTooltipsViewModel;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProcedureMetadataFragment extends NavigationStackFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Shared with the parent fragment's other children; holds the procedure being edited, its
     * patient id, the questionnaire and health-consent review parameters and the pending
     * sessionDate.
     */
    ProcedureMetadataModel procedureMetadataModel;
    /**
     * Public static key string; nothing in this class reads it.
     */
    public static String EXTRA_PROCEDURE_TYPE = "EXTRA_PROCEDURE_TYPE";


    @BindView(R.id.field_overlay)
    WidgetRowField overlayField;

    @BindView(R.id.field_procedure_date)
    WidgetRowField procedureDateField;

    @BindView(R.id.field_mde_questionnaire)
    WidgetRowField procedureQuestionnaireField;

    @BindView(R.id.field_patient_consent)
    WidgetRowField patientConsentField;

    @BindView(R.id.edit_procedure_note)
    EditText editProcedureNote;

    @BindView(R.id.field_procedure_name)
    WidgetRowField procedureNameField;

    @BindView(R.id.field_health_data_consent)
    WidgetRowField healthConsentField;

    @BindView(R.id.label_read_only)
    View readOnlyIndicator;

    /**
     * Also parent-scoped, so the consents signed in ChooseConsentFragment appear here and are
     * copied into the procedure when it is saved.
     */
    SignConsentViewModel mSignConsentsViewModel;

    /**
     * The four request codes must stay distinct, because onActivityResult tells the PIN results
     * and the camera result apart only by these values.
     */
    private static final int REQUEST_CODE_PIN_LOCK_WHEN_SAVE_PROCEDURE = 969;

    private static final int REQUEST_CODE_PIN_LOCK_WHEN_CANCEL_PROCEDURE = 816;

    private static final int REQUEST_CODE_PIN_LOCK_ON_BACK = 243;

    private static final int REQUEST_CODE_ATTACH_MASK = 234;

    /** The outcome of the PIN lock started with the camera; the camera's result comes after it. */
    private boolean pinLockPassed;

    /**
     * Holds the tooltips currently on screen so a new hint can close the old one and a hidden hint
     * can be dropped from the pool.
     */
    private TooltipsPool tooltipsPool;
    private ProcedureMetadataTooltipsViewModel tooltipsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getParentFragment() rather than this keeps the procedure and consents alive
        // while child screens are pushed and popped, and lets those screens write into the same
        // instances.
        procedureMetadataModel = ViewModelProviders.of(getParentFragment()).get(ProcedureMetadataModel.class);
        mSignConsentsViewModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);
        // Links the signed-consents LiveData into the metadata model so both view models read the
        // same consent list.
        procedureMetadataModel.setPatientSignedConsentLiveData(mSignConsentsViewModel.signedConsentsLiveData());
        initToolTips();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are bound to the fragment's lifecycle, which outlives its view, so each view
        // re-creation would otherwise add another observer and call bindProcedure several times
        // per change.
        procedureMetadataModel.getProcedureLiveData().removeObservers(this);
        procedureMetadataModel.getProcedureLiveData().observe(this, this::bindProcedure);

        procedureMetadataModel.getMedicalQuestionnaire().reviewed.removeObservers(this);
        procedureMetadataModel.getHealthConsent().reviewed.removeObservers(this);
        mSignConsentsViewModel.signedConsentsLiveData().removeObservers(this);

        procedureMetadataModel.getMedicalQuestionnaire().reviewed.observe(this, this::bindMedicalQuestionnaire);
        procedureMetadataModel.getHealthConsent().reviewed.observe(this, consent -> bindConsent(healthConsentField, consent));
        mSignConsentsViewModel.signedConsentsLiveData().observe(this, consent -> bindConsent(patientConsentField, consent));
        procedureQuestionnaireField.setOnClickListener(view1 -> handleMedicalQuestionnaireClick());
        patientConsentField.setOnClickListener(view1 -> handlePatientConsentClick());
        healthConsentField.setOnClickListener(view1 -> handleHealthDataConsentClick());
        procedureDateField.setOnClickListener(view1 -> showDatePickerDialog());
        overlayField.setOnClickListener(view1 -> {
            if (procedureMetadataModel.getProcedure() != null) {
                // the toggled mask type is computed but never applied to the procedure
                ARJMaskType maskType;
                if (procedureMetadataModel.getProcedure().getMaskType() != ARJMaskType.ARJMaskTypeNone) {
                    maskType = ARJMaskType.ARJMaskTypeNone;
                } else {
                    maskType = ARJMaskType.ARJMaskTypeFaces;
                }

                bindProcedure(procedureMetadataModel.getProcedure());
            }
        });


        // Copies every edit straight into the procedure, so notes typed before a navigation push
        // survive even before saving; bindProcedure's setText also passes through here and writes
        // the same notes back.
        editProcedureNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (procedureMetadataModel.getProcedure() != null) {
                    procedureMetadataModel.getProcedure().setNotes(s.toString());
                }
            }
        });

        // Loading comes last, after every observer and listener is in place, so the first emission
        // is caught by bindProcedure and fills the form.
        procedureMetadataModel.loadProcedure(getContext());
    }

    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        // The pool observes this fragment's lifecycle, which presumably lets it react to the
        // fragment ending without manual cleanup here.
        tooltipsPool.observe(this);

        tooltipsViewModel = ViewModelProviders.of(this).get(ProcedureMetadataTooltipsViewModel.class);
        tooltipsViewModel.getMenuTooltipsEmitter().observe(this, this::onSignalEmmit);
    }


    /**
     * Maps a hint id from the tooltip view model to an anchor view and text: 1 is the procedure
     * name, 2 the questionnaire row, 3 the patient consent row and 4 the right toolbar button. Any
     * other id leaves anchor null and nothing is shown, so the listener's next step is never
     * triggered for it.
     */
    private void onSignalEmmit(int idTooltip, SignalEmitter.OnNextListener onNextListener) {
        View fragmentView = getView();
        View anchor = null;
        int titleId = 0;
        ToolTip tooltip = ToolTipsCreator.create();

        if (idTooltip == 1) {
            anchor = procedureNameField;
            titleId = R.string.tooltip_rename_procedure;
        } else if (idTooltip == 2) {
            anchor = procedureQuestionnaireField;
            titleId = R.string.tooltip_tap_on_medical_questionnaire;
        } else if (idTooltip == 3) {
            anchor = patientConsentField;
            titleId = R.string.tooltip_tap_on_consents_to_choose_adequate_consent_form;
        } else if (idTooltip == 4) {
            anchor = mRightButton;
            titleId = R.string.tooltip_tap_on_start_to_start_taking_pictures;
        }

        if (anchor == null) {
            return;
        }

        String title = getString(titleId);

        // Tapping the tooltip calls onNext so the view model can emit the following hint, and
        // hiding it removes it from the pool; the title resource id doubles as the tooltip id.
        tooltip
                .setId(titleId)
                .onClick(view -> onNextListener.onNext())
                .onHide(view -> tooltipsPool.remove(tooltip))
                .getProperties()
                .clickToHide(true)
                .align(4)
                .position(8)
                .text(title);

        // Closing every open tooltip before adding this one keeps at most one hint on screen from
        // this pool.
        tooltipsPool.closeAll();
        tooltipsPool.add(tooltip);
        ToolTipsHelper.show(tooltip, anchor, fragmentView, getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        setLeftButtonText(getString(R.string.Cancel));
        // A procedure with an id is being edited, so the right button finishes it; without an id
        // it begins the photo session.
        if (procedureMetadataModel.getProcedureId() != null) {
            mRightButton.setText(getString(R.string.Done));
        } else {
            mRightButton.setText(getString(R.string.Start));
        }
        // Picker dialogs restored by the FragmentManager after recreation lose their listener;
        // finding them by the same tags used when showing them reattaches this fragment so a
        // chosen date or time still arrives.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerDialog");

        if(dpd !=null) dpd.setOnDateSetListener(this);

        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerDialog");

        if(tpd !=null) tpd.setOnTimeSetListener(this);
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_procedure_metadata;
    }

    @Override
    protected void onRightButtonClick() {
        // For a new procedure the camera activity is started first and the PIN lock, when
        // required, is started right after, so the PIN screen sits on top; its result arrives
        // before the camera's and is kept in pinLockPassed. An existing procedure is saved and the
        // screen closed at once.
        if (validateForm()) {
            if (procedureMetadataModel.isNewProcedure()) {
                Intent intent = TakePictureActivity.startActivityForTakeFacePhotos(getActivity(), procedureMetadataModel.getPatientId(),procedureMetadataModel.getProcedure().getMaskType());

                startActivityForResult(intent, REQUEST_CODE_ATTACH_MASK);

                if (isNeedShowPinLocker()) {
                    showLockByPin(REQUEST_CODE_PIN_LOCK_WHEN_SAVE_PROCEDURE);
                }
            } else {
                performSaveAndClose();
            }
        } else {
            DialogUtils.showError(getContext(), "Error", "invalid form");
        }
    }

    private void performSaveAndClose() {
        // Saves through the repository and then leaves the screen; isNewProcedure decides whether
        // performedAt or modifiedAt is stamped.
        saveProcedure(procedureMetadataModel.isNewProcedure());
        dismiss();
    }

    /**
     * Only new procedures are PIN-guarded, and only when PinLockManager reports procedure
     * protection as enabled.
     */
    private boolean isNeedShowPinLocker() {
        return procedureMetadataModel.isNewProcedure() && PinLockManager.getInstance().isProcedureProtectedWithPinCode();
    }

    @Override
    protected void onLeftButtonClick() {
        // With the PIN guard the cancel waits for the PIN result, which dismisses the screen in
        // onActivityResult; otherwise the base class handles the cancel.
        if (isNeedShowPinLocker()) {
            showLockByPin(REQUEST_CODE_PIN_LOCK_WHEN_CANCEL_PROCEDURE);
        } else {
            super.onLeftButtonClick();
        }
    }

    @Override
    public boolean onBack() {
        // The PIN lock is started and the base back handling still runs and decides the return
        // value; the result arriving with this request code is not acted on in onActivityResult.
        if (isNeedShowPinLocker()) {
            showLockByPin(REQUEST_CODE_PIN_LOCK_ON_BACK);
        }

        return super.onBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded for any result code, so a cancelled PIN screen stores false and blocks the
        // later save of the camera result.
        if (requestCode == REQUEST_CODE_PIN_LOCK_WHEN_SAVE_PROCEDURE) {
            pinLockPassed = resultCode == Activity.RESULT_OK;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Under pin protection the procedure is saved only when the PIN was given.
            if (requestCode == REQUEST_CODE_ATTACH_MASK && (pinLockPassed || !isNeedShowPinLocker())) {
                saveProcedure(procedureMetadataModel.isNewProcedure());
                ARJProcedure procedure = prepareProcedure();

                // Each template either carries an image Uri, which becomes the photo, or no image,
                // in which case its mask body type is stored for that side and the photo is set to
                // null. A missing extra also leaves the photo null, so every side is set on each
                // successful return.
                ImageTemplate frontFace = data.getParcelableExtra("front_image");
                ImageTemplate rightFace = data.getParcelableExtra("right_image");
                ImageTemplate leftFace = data.getParcelableExtra("left_image");


                BitmapResource frontPhoto = null;
                BitmapResource rightFacePhoto = null;
                BitmapResource leftFacePhoto = null;

                if (frontFace != null) {
                    if (frontFace.hasImageUri()) {
                        frontPhoto = BitmapResource.fromUri(frontFace.getImageUri());
                    } else {
                        procedure.setBodyFront(frontFace.getMaskBodyType());
                        frontPhoto = null;
                    }

                }
                procedure.setFrontFacePhoto(frontPhoto);

                if (rightFace != null) {
                    if (rightFace.hasImageUri()) {
                        rightFacePhoto = BitmapResource.fromUri(rightFace.getImageUri());
                    } else {
                        procedure.setBodyRight(rightFace.getMaskBodyType());
                        rightFacePhoto = null;
                    }
                }
                procedure.setRightFacePhoto(rightFacePhoto);

                if (leftFace != null) {
                    if (leftFace.hasImageUri()) {
                        leftFacePhoto = BitmapResource.fromUri(leftFace.getImageUri());
                    } else {
                        procedure.setBodyLeft(leftFace.getMaskBodyType());
                        leftFacePhoto = null;
                    }

                }
                procedure.setLeftFacePhoto(leftFacePhoto);

                ProcedureRepository.getInstance().save(procedure, true);

                dismiss();
            } else if (requestCode == REQUEST_CODE_PIN_LOCK_WHEN_CANCEL_PROCEDURE) {
                dismiss();
            }
        } else {
            // Backing out of the camera closes this screen as well, with nothing saved here.
            if (requestCode == REQUEST_CODE_ATTACH_MASK && resultCode == Activity.RESULT_CANCELED) {
                dismiss();
            }
        }
    }

    /**
     * Copies the form into the model's procedure object and returns it without saving. New means
     * no procedure id; such a procedure gets the current time only when no date was picked. Unlike
     * saveProcedure it never sets modifiedAt.
     */
    private ARJProcedure prepareProcedure() {
        boolean isNewProcedure = procedureMetadataModel.getProcedure().getProcedureId() == null;

        ARJProcedure procedure = procedureMetadataModel.getProcedure();
        procedure.setName(procedureNameField.getTextValue());
        procedure.setPatientId(procedureMetadataModel.getPatientId());
        if (isNewProcedure && procedure.getPerformedAt() == null) {
            procedure.setPerformedAt(Calendar.getInstance().getTime());
        }
        procedure.setNotes(editProcedureNote.getText().toString());

        // A null consent list clears consents on the procedure instead of leaving earlier ones in
        // place.
        if (mSignConsentsViewModel.signedConsentsLiveData().getValue() != null) {
            procedure.setConsents(mSignConsentsViewModel.signedConsentsLiveData().getValue());
        } else {
            procedure.deleteConsents();
        }

        // Both values are taken from the review parameters' getValue, so whatever the child
        // screens last stored is what gets saved.
        procedure.setHealthConsent(procedureMetadataModel.getHealthConsent().getValue());
        procedure.setQuestionnaire(procedureMetadataModel.getMedicalQuestionnaire().getValue());

        return procedure;
    }

    /**
     * Writes the form into the procedure held by the model and stores it through
     * ProcedureRepository's single-argument save. The procedure is mutated in place, so later
     * reads of the model see the saved values.
     */
    private void saveProcedure(final boolean isNewProcedure) {
        ARJProcedure procedure = procedureMetadataModel.getProcedure();
        procedure.setName(procedureNameField.getTextValue());
        procedure.setPatientId(procedureMetadataModel.getPatientId());
        // For a new procedure without a date chosen in the pickers, performedAt becomes the
        // current time. An existing one keeps its date and only gets modifiedAt.
        if (isNewProcedure) {
            if (procedure.getPerformedAt() == null) {
                procedure.setPerformedAt(Calendar.getInstance().getTime());
            }
        } else {
            procedure.setModifiedAt(Calendar.getInstance().getTime());
        }
        procedure.setNotes(editProcedureNote.getText().toString());
        if (mSignConsentsViewModel.signedConsentsLiveData().getValue() != null) {
            procedure.setConsents(mSignConsentsViewModel.signedConsentsLiveData().getValue());
        } else {
            procedure.deleteConsents();
        }
        procedure.setHealthConsent(procedureMetadataModel.getHealthConsent().getValue());
        procedure.setQuestionnaire(procedureMetadataModel.getMedicalQuestionnaire().getValue());

        ProcedureRepository.getInstance().save(procedure);
    }

    /**
     * Null means no questionnaire chosen yet: the row is emptied and shown in its not-filled
     * state, otherwise the title is shown with the filled marker.
     */
    private void bindMedicalQuestionnaire(ARJQuestionnaire questionnaire) {
        if (questionnaire != null) {
            procedureQuestionnaireField.setTextValue(questionnaire.getTitle());
            procedureQuestionnaireField.setAcceptValue(getString(R.string.FILLED));
        } else {
            procedureQuestionnaireField.setTextValue("");
            procedureQuestionnaireField.setWrongValue(getString(R.string.not_filled));
        }
    }

    /**
     * Used for the single health-data consent.
     */
    private void bindConsent(WidgetRowField widgetPanel, ARJSignedConsent consent) {
        if (consent != null) {
            widgetPanel.setTextValue(consent.getTitle());
            widgetPanel.setAcceptValue(getString(R.string.SIGNED));
        } else {
            widgetPanel.setTextValue("");
            widgetPanel.setWrongValue(getString(R.string.not_signed));
        }
    }

    /**
     * Used for the patient consents: one consent shows its own title, two or more show the
     * many_consents text, and a list that Utils.isEmpty reports empty shows not signed.
     */
    private void bindConsent(WidgetRowField widgetPanel, List<ARJSignedConsent> consents) {
        if (!Utils.isEmpty(consents)) {
            widgetPanel.setTextValue(consents.size() > 1 ? getString(R.string.many_consents) : consents.get(0).getTitle());
            widgetPanel.setAcceptValue(getString(R.string.SIGNED));
        } else {
            widgetPanel.setTextValue("");
            widgetPanel.setWrongValue(getString(R.string.not_signed));
        }
    }

    /**
     * Falls back to the current time when there is no procedure or it has no performed-at date
     * yet, so the pickers always open on a valid value.
     */
    private Date getProcedureDate() {
        Date date = procedureMetadataModel.getProcedure() != null ? procedureMetadataModel.getProcedure().getPerformedAt() : null;
        return date != null ? date : Calendar.getInstance().getTime();
    }

    private void showTimePickerDialog() {
        Date date = getProcedureDate();

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, false);
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        timePickerDialog.setTitle("Indicate procedure time");

        // Preselects the hour and minute of the procedure's date, or of now when it has none.
        timePickerDialog.setInitialSelection(date.getHours(),date.getMinutes());

        // The tag must match the lookup in onResume, or a recreated dialog would lose its
        // listener.
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");

    }

    private void showDatePickerDialog() {
        // The keyboard from the notes or name field is closed first so it does not cover the
        // dialog.
        Utils.closeKeyboard(getActivity());
        Date date = getProcedureDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = CustomDatePickerDialog.newInstance(this, calendar);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setTitle("Indicate procedure date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    private void bindProcedure(ARJProcedure procedure) {
        // True when the procedure already has an id; the title, right button text and date text
        // below all branch on it.
        boolean isNewProcedure = procedure.getProcedureId() != null;

        // Passes the procedure to the consent view model so the consent screens work on this
        // procedure.
        mSignConsentsViewModel.setProcedureConsultation(procedure);

        if (procedure.getProcedureType() == ARJProcedureType.ARJProcedureTypeStandard) {
            setTitle(isNewProcedure ? getString(R.string.procedure_information) : getString(R.string.new_procedure));
            procedureNameField.setCaption(getString(R.string.procedure_name));
            procedureDateField.setCaption(getString(R.string.procedure_date));
            overlayField.setVisibility(View.GONE);
        } else {
            setTitle(isNewProcedure ? getString(R.string.procedure_information) : getString(R.string.new_treatment));
            procedureNameField.setCaption(getString(R.string.treatment_name));
            procedureDateField.setCaption(getString(R.string.treatment_date));
            overlayField.setVisibility(View.VISIBLE);
            overlayField.setTextValue(FormatterUtils.formatProcedureMaskType(getContext(), procedure.getMaskType()));
        }

        // This setTitle runs after the type-specific ones, so it decides the title:
        // procedure_information when there is an id, otherwise the procedure type's own text.
        setTitle(isNewProcedure ? getString(R.string.procedure_information) : procedure.getProcedureType().asString(getContext()));

        readOnlyIndicator.setVisibility(procedure.isReadonly() ? View.VISIBLE : View.GONE);

        if (procedure.getProcedureType().isLaser()) {
            procedureNameField.setCaption(getString(R.string.treatment_name));
            procedureDateField.setCaption(getString(R.string.treatment_date));
            overlayField.setVisibility(View.GONE);
        } else {
            procedureNameField.setCaption(getString(R.string.procedure_name));
            procedureDateField.setCaption(getString(R.string.procedure_date));
            overlayField.setVisibility(View.VISIBLE);
        }
        // The visibility chosen above is overridden here, so the overlay row is hidden in every
        // case.
        overlayField.setVisibility(View.GONE);
        procedureNameField.setTextValue(procedure.getName());
        editProcedureNote.setText(procedure.getNotes());

        if (isNewProcedure) {
            mRightButton.setText(getString(R.string.Done));
            procedureDateField.setTextValue(FormatterUtils.formatDateAtTime(getContext(), procedure.getPerformedAt()));
        } else {
            mRightButton.setText(getString(R.string.Start));
            // Without an id and without a picked date the row reads Now, matching saveProcedure,
            // which stamps the current time at save.
            if (procedure.getPerformedAt() != null) {
                procedureDateField.setTextValue(FormatterUtils.formatDateAtTime(getContext(), procedure.getPerformedAt()));
            } else {
                procedureDateField.setTextValue(getString(R.string.Now));
            }
        }

        // A read-only procedure can't be edited, but each document row stays tappable only when it
        // has content to view, e.g. a procedure with a questionnaire but no consents keeps only
        // the questionnaire row enabled.
        if (procedure.isReadonly()) {
            procedureNameField.setEnabled(false);
            procedureDateField.setEnabled(false);
            procedureQuestionnaireField.setEnabled(procedure.hasMedicalQuestionnaire());
            healthConsentField.setEnabled(procedure.hasHealthDataConsentSigned());
            editProcedureNote.setEnabled(false);
            patientConsentField.setEnabled(procedure.hasPatientConsents());
        }

    }

    void handleMedicalQuestionnaireClick() {
        ReviewParameter<ARJQuestionnaire, ARJQuestionnaire> questionnaire = procedureMetadataModel.getMedicalQuestionnaire();

        // With no questionnaire yet the list is reset and reloaded, and the chooser is pushed once
        // the list arrives; removing earlier observers first stops repeated taps from stacking
        // pushes. With one chosen, it is opened directly, read-only when the procedure is.
        if (questionnaire.getValue() == null) {
            procedureMetadataModel.getMedicalQuestionnairesResource().getResource().removeObservers(this);
            procedureMetadataModel.getMedicalQuestionnairesResource().reset();
            procedureMetadataModel.getMedicalQuestionnairesResource().getResource().observe(this, questionnaires -> {
                pushFragment(ChooseQuestionnaireFragment.createFragment(getParentFragment(), questionnaires, questionnaire, getString(R.string.choose_a_questionnaire)));
            });
        } else {

            NavigationStackFragment fragment = QuestionnaireFragment.createInstance(getParentFragment(), questionnaire.getValue().getTitle(), questionnaire, procedureMetadataModel.getProcedure().isReadonly());

            pushFragment(fragment);
        }
    }

    void handlePatientConsentClick() {
        // The consent chooser works through the parent-scoped SignConsentViewModel, whose changes
        // return here through the signed-consents observer.
        pushFragment(ChooseConsentFragment.createInstance());
    }

    void handleHealthDataConsentClick() {
        // Nothing happens unless ARJValidatorHelper accepts the current profile and patient. A
        // consent already reviewed opens its review screen; otherwise the template is loaded,
        // placed in the review parameter's initial value and the signing screen is pushed.
        if (ARJValidatorHelper.validateHealthConsent(this, Session.getCurrentProfile(), Session.getCurrentPatient())) {
            if (procedureMetadataModel.getHealthConsent().reviewed.getValue() != null) {
                NavigationStackFragment fragment = HealthDataReviewConsentFragment.createInstance(getParentFragment(), procedureMetadataModel.getHealthConsent(), 1, procedureMetadataModel.getProcedure().isReadonly());
                pushFragment(fragment);
            } else {
                procedureMetadataModel.getHealthDataConsentResource().getResource().removeObservers(this);
                procedureMetadataModel.getHealthDataConsentResource().getResource().observe(this, consent -> {
                    procedureMetadataModel.getHealthConsent().initial.setValue(consent);
                    NavigationStackFragment fragment = HealthDataConsentFragment.createInstance(getParentFragment(), procedureMetadataModel.getHealthConsent());
                    pushFragment(fragment);
                });
            }
        }
    }

    /**
     * Only the date part is stored here, in the model so it outlives dialog recreation; the time
     * fields keep the current clock until the time picker supplies them. The month is zero-based
     * as Calendar expects.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        procedureMetadataModel.sessionDate = newDate.getTime();
        showTimePickerDialog();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // A time without a preceding date is ignored. Picking 14:30 sets hours 14 and minutes 30
        // on the stored day, with seconds from the picker and the original milliseconds;
        // sessionDate is then cleared so the next date pick starts fresh, and bindProcedure
        // refreshes the date row.
        if (procedureMetadataModel.sessionDate != null) {
            procedureMetadataModel.sessionDate.setHours(hourOfDay);
            procedureMetadataModel.sessionDate.setMinutes(minute);
            procedureMetadataModel.sessionDate.setSeconds(second);
            procedureMetadataModel.getProcedure().setPerformedAt(procedureMetadataModel.sessionDate);
            procedureMetadataModel.sessionDate = null;

            bindProcedure(procedureMetadataModel.getProcedure());
        }
    }

    private boolean validateForm() {
        return true;
    }
}
