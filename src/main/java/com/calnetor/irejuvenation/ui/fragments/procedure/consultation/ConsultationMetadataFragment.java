/*
 * Shows and edits one consultation's metadata: name, date, notes, medical questionnaire, patient
 * consents, health data consent and consultation questionnaire. Both ViewModels are scoped to the
 * parent fragment, so screens pushed onto the navigation stack with getParentFragment() share the
 * same state and report back through the model's "reviewed" LiveData, which setupUI observes.
 * onViewCreated either loads a consultation by the id in the arguments or builds a numbered empty
 * one, and each change to consultationLiveData re-binds the whole form. The date is chosen in two
 * steps, date then time, carried between dialogs in sessionDate. Saving and cancelling may first
 * require the PIN lock, and onActivityResult resumes the action afterwards.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.consultation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.PinLockManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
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
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.MedicalQuestionnaireFragment;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both picker listeners so that onDateSet and then onTimeSet receive the two-step date
 * choice started from the date row.
 */
public class ConsultationMetadataFragment extends NavigationStackFragment implements
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener
{
    /**
     * Request codes tell onActivityResult which action opened the PIN lock, so that the right
     * action resumes after unlocking.
     */
    private static final int REQUEST_CODE_LOCK_CONSULTATION_ON_BACK_CLICK = 986;
    private static final int REQUEST_CODE_LOCK_CONSULTATION_WHEN_CANCEL = 446;
    private static final int REQUEST_CODE_LOCK_CONSULTATION_WHEN_SAVE = 888;

    @Override
    protected int contentResourceId()
    {
        return R.layout.fragment_consultation_metadata;
    }

    /**
     * Argument key for the id of an existing consultation; without it a new consultation is
     * created for the current patient.
     */
    public static final String EXTRA_CONSULTATION_ID = "EXTRA_CONSULTATION_ID";


    @BindView(R.id.field_consultation_name) WidgetRowField consultationNameField;
    @BindView(R.id.field_consultation_date) WidgetRowField mConsultationDateField;
    @BindView(R.id.field_mde_questionnaire) WidgetRowField mdeQuestionnaireField;
    @BindView(R.id.field_patient_consent) WidgetRowField patientConsentField;
    @BindView(R.id.field_health_data_consent) WidgetRowField mHealthConsentField;
    @BindView(R.id.field_consultation_questionnaire) WidgetRowField mConsultationQuestionnaireField;
    @BindView(R.id.edit_consultation_note) EditText editConsultationNote;
    @BindView(R.id.label_read_only) View readOnlyIndicator;

    /**
     * Obtained from the parent fragment in onViewCreated, so it outlives this view while child
     * screens are pushed.
     */
    ConsultationMetadataModel consultationModel;
    String mConsultationId;
    SignConsentViewModel mSignConsentViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Parent-fragment scope is what lets pushed fragments, which also receive
        // getParentFragment(), see and update these same model instances.
        consultationModel = ViewModelProviders.of(getParentFragment()).get(ConsultationMetadataModel.class);
        mSignConsentViewModel = ViewModelProviders.of(getParentFragment()).get(SignConsentViewModel.class);
        showProgress();
        // The consultation model gets the consent ViewModel's signed-consents LiveData before any
        // consultation is loaded.
        consultationModel.setmPatientConsentsLiveData(mSignConsentViewModel.signedConsentsLiveData());
        // Registered before loadData, so the consultation set by loading triggers
        // bindConsultationData, which also dismisses the progress shown above.
        consultationModel.consultationLiveData.observe(this, consultation -> bindConsultationData(consultation));
        // Loading happens only on a fresh creation; after recreation the shared model still holds
        // the consultation.
        loadData(savedInstanceState == null);
        setupUI();
    }

    private void loadData(boolean isNeedLoad)
    {
        // Skips loading when the shared model already holds a consultation, so edits in progress
        // are not replaced.
        if (isNeedLoad && consultationModel.consultationLiveData.getValue() == null)
        {
            if (getArguments() != null)
            {
                mConsultationId = getArguments().getString(EXTRA_CONSULTATION_ID);
            }
            // A null id means no argument was passed, and a new consultation is built instead of
            // loading one.
            if (mConsultationId != null)
            {
                LiveData<ARJConsultation> consultationLiveData = ConsultationRepository.getInstance()
                        .loadConsultation(mConsultationId);
                consultationLiveData.observe(this, consultation -> consultationModel.setConsultation(consultation));
            }
            else
            {
                // The count of the patient's existing consultations numbers the new one. For
                // example, 2 existing gives "Consultation #3", and a null list counts as 0 and
                // gives "Consultation #1".
                ConsultationRepository.getInstance().getConsultationsForPatient(Session.getCurrentPatient().getPatientId())
                        .observe(this, list ->
                        {
                            int countConsutation = list != null ? list.size() : 0;
                            consultationModel.setConsultation(createEmptyConsultation(countConsutation));
                        });
            }

        }
    }

    private void setupUI()
    {
        mConsultationDateField.setOnClickListener(view -> showSelectDatePicker());
        mdeQuestionnaireField.setOnClickListener(view -> showQuestionnaire());
        mHealthConsentField.setOnClickListener(view -> showHealthConsent());
        patientConsentField.setOnClickListener(view -> showPatientConsent());
        mConsultationQuestionnaireField.setOnClickListener(view -> showConsultationQuestionnaire());

        // Each observer copies a result written by a child screen into the consultation and
        // refreshes the matching row.
        consultationModel.getMedicalQuestionnaire().reviewed.observe(this, questionnaire -> bindQuestionnaire(questionnaire));
        // Patient consents are shown straight from the consent ViewModel; they are copied into the
        // consultation only in saveModel.
        mSignConsentViewModel.signedConsentsLiveData().observe(this, consents -> bindConsent(patientConsentField, consents));
        consultationModel.getHealthConsent().reviewed.observe(this, consent ->
        {
            // The health consent is stored on the consultation before the row is bound, so
            // saveModel and showHealthConsent see it.
            consultationModel.getConsultation().setHealthConsent(consent);
            bindConsent(mHealthConsentField, consent);
        });

        consultationModel.getConsultationQuestionnaire().reviewed.observe(this, pair ->
        {
            String json = null;
            Bitmap signature = null;
            // A null pair or a null JSON removes the questionnaire signature. A present JSON
            // stores it together with the signature, which may itself be null.
            if (pair != null)
            {
                json = pair.first;
                signature = pair.second;
            }
            if (json != null)
            {
                consultationModel.getConsultation().setConsultationQuestionnaireSignature(json, signature);
            }
            else
            {
                consultationModel.getConsultation().removeConsultationQuestionnaireSignature();
            }
            bindConsultationQuestionnaire(json);
        });
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Copies the typed name and notes into the in-memory consultation, so they are kept while
        // pushed screens replace this view. This is skipped when nothing has loaded yet.
        if (consultationModel.consultationLiveData.getValue() != null)
        {
            consultationModel.getConsultation().setName(consultationNameField.getTextValue());
            consultationModel.getConsultation().setNotes(editConsultationNote.getText().toString());
        }
    }

    @Override
    protected void onRightButtonClick()
    {
        super.onRightButtonClick();
        // Start asks for the PIN first when required; otherwise it saves and closes at once.
        if (isNeedShowPinLocker())
        {
            showLockByPin(REQUEST_CODE_LOCK_CONSULTATION_WHEN_SAVE);
        }
        else
        {
            performSaveAndClose();
        }
    }

    /**
     * The lock applies only to a consultation without a procedure id, and only while PIN
     * protection of procedures is switched on.
     */
    private boolean isNeedShowPinLocker()
    {
        return consultationModel.getConsultation().getProcedureId() == null
                && PinLockManager.getInstance().isProcedureProtectedWithPinCode();
    }

    @Override
    public boolean onBack()
    {
        // The lock is shown, but super.onBack() still runs and its result is returned, and
        // onActivityResult does nothing for this request code.
        if (isNeedShowPinLocker())
        {
            showLockByPin(REQUEST_CODE_LOCK_CONSULTATION_ON_BACK_CLICK);
        }
        return super.onBack();
    }

    private void performSaveAndClose()
    {
        // Saving runs before dismiss, so name and notes are read from views that still exist.
        saveModel();
        dismiss();
    }

    @Override
    protected void onLeftButtonClick()
    {
        if (isNeedShowPinLocker())
        {
            showLockByPin(REQUEST_CODE_LOCK_CONSULTATION_WHEN_CANCEL);
        }
        else
        {
            super.onLeftButtonClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK resumes the gated cancel or save; any other result leaves the screen
        // open. Request codes not listed here go to the superclass.
        switch (requestCode)
        {
            case REQUEST_CODE_LOCK_CONSULTATION_WHEN_CANCEL:
                if (resultCode == Activity.RESULT_OK)
                    super.onLeftButtonClick();
                break;
            case REQUEST_CODE_LOCK_CONSULTATION_WHEN_SAVE:
                if (resultCode == Activity.RESULT_OK)
                    performSaveAndClose();
                break;
            case REQUEST_CODE_LOCK_CONSULTATION_ON_BACK_CLICK:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void saveModel()
    {
        // Reads the name field directly, because onStop may not have run since the last edit.
        consultationModel.getConsultation().setName(consultationNameField.getTextValue());
        ARJConsultation consultation = consultationModel.getConsultation();
        // An unset date is shown as "Now" in the form, so saving stamps the current time.
        if (consultation.getPerformedAt() == null)
        {
            consultation.setPerformedAt(Calendar.getInstance().getTime());
        }

        consultationModel.getConsultation().setNotes(editConsultationNote.getText().toString());

        // Consents come from the consent ViewModel; when it holds no list, any consents stored on
        // the consultation are deleted.
        if (mSignConsentViewModel.signedConsentsLiveData().getValue() != null)
        {
            consultationModel.getConsultation().setConsents(mSignConsentViewModel.signedConsentsLiveData().getValue());
        }
        else
        {
            consultationModel.getConsultation().deleteConsents();
        }

        ConsultationRepository.getInstance().save(consultationModel.getConsultation());
    }

    /**
     * index is the number of existing consultations, and the name is numbered from one.
     */
    private ARJConsultation createEmptyConsultation(int index)
    {
        ARJConsultation emptyConsultation = new ARJConsultation();
        emptyConsultation.setPatientId(Session.getCurrentPatient().getPatientId());
        emptyConsultation.setName("Consultation #" + (index + 1));
        return emptyConsultation;
    }

    private void bindConsent(WidgetRowField rowField, List<ARJSignedConsent> signedConsents)
    {
        if (!Utils.isEmpty(signedConsents))
        {
            // With two or more consents the row shows a generic label; with exactly one it shows
            // that consent's title.
            String label = signedConsents.size() > 1 ? getString(R.string.many_consents) : signedConsents.get(0).getTitle();
            rowField.setTextValue(label);
            rowField.setAcceptValue(getString(R.string.SIGNED));
        }
        else
        {
            rowField.setTextValue("");
            rowField.setWrongValue(getString(R.string.not_signed));
        }
    }

    /**
     * Overload for the single health data consent: null means not signed.
     */
    private void bindConsent(WidgetRowField rowField, ARJConsent signedConsents)
    {
        if (signedConsents != null)
        {
            rowField.setTextValue(signedConsents.getTitle());
            rowField.setAcceptValue(getString(R.string.SIGNED));
        }
        else
        {
            rowField.setTextValue("");
            rowField.setWrongValue(getString(R.string.not_signed));
        }
    }

    private void bindQuestionnaire(ARJQuestionnaire questionnaire)
    {
        // Before a consultation is loaded, the questionnaire is neither stored nor displayed.
        if (consultationModel.getConsultation() != null)
        {
            consultationModel.getConsultation().setQuestionnaire(questionnaire);
            if (questionnaire != null)
            {
                mdeQuestionnaireField.setTextValue(questionnaire.getTitle());
                mdeQuestionnaireField.setAcceptValue(getString(R.string.FILLED));
            }
            else
            {
                mdeQuestionnaireField.setTextValue("");
                mdeQuestionnaireField.setWrongValue(getString(R.string.not_filled));
            }

        }
    }

    /**
     * Unlike the other rows, this one changes only its status value and leaves the text value as
     * it is.
     */
    private void bindConsultationQuestionnaire(String json)
    {
        if (consultationModel.getConsultation() != null)
        {
            consultationModel.getConsultation().setConsultationQuestionnaire(json);
            if (json != null)
            {
                mConsultationQuestionnaireField.setAcceptValue(getString(R.string.FILLED));
            }
            else
            {
                mConsultationQuestionnaireField.setWrongValue(getString(R.string.not_filled));
            }

        }
    }

    private void bindConsultationData(ARJConsultation consultation)
    {
        dismissProgress();
        // The consent ViewModel is given the consultation again on every bind, including the
        // re-bind after the time is picked.
        mSignConsentViewModel.setProcedureConsultation(consultation);
        // A new consultation gets Cancel and Start buttons with a "new" title; an existing one
        // only gets Done on the right.
        if (consultation.isNew())
        {
            setLeftButtonText(getString(R.string.Cancel));
            setRightButtonText(getString(R.string.Start));
            setTitle(R.string.new_consultation);
        }
        else
        {
            setRightButtonText(getString(R.string.Done));
            setTitle(getString(R.string.consultation_information));
        }
        consultationNameField.setTextValue(consultation.getName());
        editConsultationNote.setText(consultation.getNotes());

        Date procedureDate = consultation.getPerformedAt();
        // A null date shows "Now", matching saveModel, which stamps the current time.
        if (procedureDate == null)
        {
            mConsultationDateField.setTextValue(getString(R.string.Now));
        }
        else
        {
            mConsultationDateField.setTextValue(FormatterUtils.formatDateAtTime(getContext(), procedureDate));
        }

        readOnlyIndicator.setVisibility(consultation.isReadonly() ? View.VISIBLE : View.GONE);

        // Read-only consultations lock the editable fields; each section row stays enabled only
        // when that section has content to view.
        if (consultation.isReadonly())
        {
            consultationNameField.setEnabled(false);
            mConsultationDateField.setEnabled(false);
            editConsultationNote.setEnabled(false);
            mdeQuestionnaireField.setEnabled(consultation.hasMedicalQuestionnaire());
            patientConsentField.setEnabled(consultation.hasPatientConsents());
            mHealthConsentField.setEnabled(consultation.hasHealthDataConsentSigned());
            mConsultationQuestionnaireField.setEnabled(consultation.hasConsultationQuestionaire());
        }
    }

    /**
     * Falls back to the current time when no consultation is loaded or it has no date, so the
     * pickers always have an initial value.
     */
    private Date getConsultationDate()
    {
        Date date = null;
        if (consultationModel.getConsultation() != null)
        {
            date = consultationModel.getConsultation().getPerformedAt();
        }
        return date == null ? Calendar.getInstance().getTime() : date;
    }

    private void showTimePickerDialog()
    {
        Date date = getConsultationDate();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, false);

        // When sessionDate lies after the time computed here for today, the time picker's maximum
        // is set to the current time, keeping the combined date and time from passing now.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        if (consultationModel.sessionDate.after(todayCalendar.getTime()))
        {
            Calendar calendar = Calendar.getInstance();
            tpd.setMaxTime(calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        }

        tpd.setTitle("Indicate time");
        // Preselects the hour and minute of the existing date, or of the current time when there
        // is none.
        tpd.setInitialSelection(date.getHours(), date.getMinutes());
        tpd.show(getFragmentManager(), "TimePickerDialog");
    }

    private void showSelectDatePicker()
    {
        Utils.closeKeyboard(getActivity());
        Date date = getConsultationDate();

        // The date picker opens on the consultation date, and its maximum date is today.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);
        DatePickerDialog dateDialog = CustomDatePickerDialog.newInstance(this, currentCalendar);
        dateDialog.setMaxDate(Calendar.getInstance());
        dateDialog.showYearPickerFirst(false);
        dateDialog.setTitle("Indicate procedure date");
        dateDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    private void showQuestionnaire()
    {
        // An existing questionnaire opens directly, read-only if the consultation is. Otherwise
        // the available questionnaires are loaded and a chooser is pushed.
        ARJQuestionnaire mdeQuestionnaire = consultationModel.getConsultation().getQuestionnaire();
        if (mdeQuestionnaire != null)
        {
            pushFragment(QuestionnaireFragment.createInstance(
                    getParentFragment(),
                    mdeQuestionnaire.getTitle(),
                    consultationModel.getMedicalQuestionnaire(),
                    consultationModel.getConsultation().isReadonly()));
        }
        else
        {
            // Observers from an earlier tap are removed before observing again, so earlier taps do
            // not push extra choosers.
            consultationModel.getMedicalQuestionnairesResource().getResource().removeObservers(this);
            consultationModel.getMedicalQuestionnairesResource().reset();
            consultationModel.getMedicalQuestionnairesResource().getResource().observe(this, availableQuestionnaires ->
                    pushFragment(ChooseQuestionnaireFragment.createFragment(
                            getParentFragment(),
                            availableQuestionnaires,
                            consultationModel.getMedicalQuestionnaire(),
                            getString(R.string.choose_a_questionnaire))));
        }
    }

    private void showPatientConsent()
    {
        pushFragment(ChooseConsentFragment.createInstance());
    }

    private void showHealthConsent()
    {
        // Nothing opens when validation of the current profile and patient fails.
        if (ARJValidatorHelper.validateHealthConsent(this, Session.getCurrentProfile(), Session.getCurrentPatient()))
        {
            // A consultation that already has a health consent opens it for review. Otherwise the
            // consent resource is loaded, stored as the initial value, and the signing screen is
            // pushed.
            if (consultationModel.getConsultation().getHealthConsent() != null)
            {
                pushFragment(HealthDataReviewConsentFragment.createInstance(getParentFragment(), consultationModel.getHealthConsent(), 1, consultationModel.getConsultation().isReadonly()));
            }
            else
            {
                consultationModel.getHealthDataConsentResource().getResource().observe(this, healthConsent ->
                {
                    consultationModel.getHealthConsent().initial.setValue(healthConsent);
                    pushFragment(HealthDataConsentFragment.createInstance(getParentFragment(),
                            consultationModel.getHealthConsent()));
                });
            }
        }
    }

    private boolean isReadOnly()
    {
        return consultationModel.getConsultation() != null && consultationModel.getConsultation().isReadonly();
    }

    private void showConsultationQuestionnaire()
    {
        // Both branches load the questionnaire resource and push the same screen. They differ only
        // in the third flag, which is true when the consultation already has a consultation
        // questionnaire.
        if (consultationModel.getConsultation().getConsultationQuestionnaire() != null)
        {
            consultationModel.getConsultationQuestionnaireResource().getResource().observe(this, consultationQuestionaire ->
            {
                consultationModel.getConsultationQuestionnaire().initial.setValue(consultationQuestionaire);
                pushFragment(MedicalQuestionnaireFragment.createInstance(getParentFragment(),
                        consultationModel.getConsultationQuestionnaire(), true, isReadOnly()));
            });
        }
        else
        {
            consultationModel.getConsultationQuestionnaireResource().getResource().observe(this, consultationQuestionaire ->
            {
                consultationModel.getConsultationQuestionnaire().initial.setValue(consultationQuestionaire);
                pushFragment(MedicalQuestionnaireFragment.createInstance(getParentFragment(),
                        consultationModel.getConsultationQuestionnaire(), false, isReadOnly()));
            });
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        // Calendar.getInstance() keeps the current time of day. onTimeSet overwrites hours,
        // minutes and seconds after the time dialog.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // sessionDate carries the chosen day from this dialog to onTimeSet.
        consultationModel.sessionDate = cal.getTime();
        showTimePickerDialog();
    }

    @Override
    public void onTimeSet(TimePickerDialog tpd, int hourOfDay, int minute, int second)
    {
        // Acts only after onDateSet has stored a day; a time set without one is ignored.
        if (consultationModel.sessionDate != null)
        {
            consultationModel.sessionDate.setHours(hourOfDay);
            consultationModel.sessionDate.setMinutes(minute);
            consultationModel.sessionDate.setSeconds(second);
            // The same Date object becomes the consultation's date, so sessionDate is cleared
            // rather than reused. The re-bind then shows the new date.
            consultationModel.getConsultation().setPerformedAt(consultationModel.sessionDate);
            consultationModel.sessionDate = null;
            bindConsultationData(consultationModel.getConsultation());
        }
    }
}
