/*
 * Creates or edits one patient record through a form bound to an ARJPatient held in a
 * PatientViewModel scoped to the parent fragment, so the record in progress outlives this
 * fragment's view. In edit mode the patient is loaded by id from PatientRepository before the form
 * is bound. In new mode a default patient is built at once. The date of birth is edited in a
 * Calendar kept in the same model. saveForm copies every field back, stores the patient and posts
 * the returned id to the activity-scoped SharedViewModel. Done, Cancel and Back go through a PIN
 * screen when PinLockManager asks for one, and the PIN result comes back in onActivityResult.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.PinLockManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.dialog.CustomDatePickerDialog;
import com.calnetor.irejuvenation.ui.fragments.SharedViewModel;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialogListener;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.PatientEditTooltipsViewModel;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Calendar;
import java.util.Date;

public class PatientAddEditFragment extends NavigationStackFragment
        implements DatePickerDialog.OnDateSetListener {

    private static final int REQUEST_DATE = 112;

    public static final String PATEINT_ADD_EDIT_DIALOG_SUBSCRIBER = "PATEINT_ADD_EDIT_DIALOG_SUBSCRIBER";
    /**
     * Argument key for the patient id. Its presence in the arguments is what switches the form
     * into edit mode.
     */
    public static final String EXTRA_PATIENT_ID = "extra_patient_id";
    /**
     * Boolean argument that is read only when a patient id is also given. When it is true,
     * bindForm hides the left (DEL) button.
     */
    public static final String EXTRA_ADD_SUPPLEMENTARY_INFORMATION = "EXTRA_ADD_SUPPLEMENTARY_INFORMATION";

    /**
     * Null means a new patient is being created. isEditMode and isNewPatient both test only this
     * field.
     */
    String mExtraPatientId = null;
    boolean addSupplementaryInformationFlag = false;
    private boolean showDateOfBirdDialogFlag;
    /**
     * The same tag is used to show the picker and, in onResume, to find a picker that was restored
     * after recreation.
     */
    static final String DATE_PICKER_DIALOG_TAG = "Datepickerdialog";
    /**
     * Scoped to the activity; saveForm posts the id of each saved patient to it.
     */
    SharedViewModel patientViewModel;
    /**
     * Tracks the tooltips now shown; onSignalEmmit closes all of them before adding a new one, so
     * at most one is visible at a time.
     */
    private TooltipsPool tooltipsPool;
    /**
     * Pin lock requests codes
     ****************************************************/
    private static final int REQUEST_CODE_NEW_PATIENT_LOCK_BY_PIN = 905;
    /**
     * Unlike the other two codes, this one has no branch of its own in onActivityResult, so its
     * result is passed to the superclass.
     */
    private static final int REQUEST_CODE_NEW_PATIENT_LOCK_BY_BACK = 290;
    private static final int REQUEST_CODE_NEW_PATIENT_CANCEL_BY_PIN = 777;
    /**
     * Scoped to this fragment, not to the activity. It tells the fragment which tooltip signal to
     * show and is told whether the saved patient was new.
     */
    private PatientEditTooltipsViewModel tooltipsViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The supplementary flag is read only inside this branch, so without a patient id it keeps
        // its default of false.
        if (getArguments() != null && getArguments().containsKey(EXTRA_PATIENT_ID)) {
            mExtraPatientId = getArguments().getString(EXTRA_PATIENT_ID);
            addSupplementaryInformationFlag = getArguments().getBoolean(EXTRA_ADD_SUPPLEMENTARY_INFORMATION, false);
        }

        patientViewModel = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        // Tooltips are observed with the fragment as lifecycle owner, so their observers are tied
        // to the fragment and not to its view.
        initToolTips();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init view model
        boolean bindFlag = true;
        // Scoped to the parent fragment, so a patient already held there is reused when this view
        // is created again.
        patientShareViewModel = ViewModelProviders.of(getParentFragment()).get(PatientViewModel.class);
        // Only the first creation, with no patient in the model yet, takes the loading path; in
        // every other case the form is bound straight from the model.
        if (savedInstanceState == null && patientShareViewModel.getPatient() == null) {
            bindFlag = false;
            // Binding waits for the LiveData. Each value it emits while the view is alive replaces
            // the model's patient and binds the form again; a null value reaches bindForm, which
            // shows an error.
            if (mExtraPatientId != null) { // edit mode, patient need to be loaded before binding form
                PatientRepository
                        .getInstance()
                        .loadPatientById(mExtraPatientId)
                        .observe(getViewLifecycleOwner(), patient -> {
                            patientShareViewModel.getPatientModel().setValue(patient);
                            bindForm();
                        });
            } else {      // new patient edit mode
                // A new patient is built synchronously, so binding can run right away and bindFlag
                // is set back to true.
                ARJPatient patient = createNewDefaultPatient();
                patientShareViewModel.getPatientModel().setValue(patient);
                bindFlag = true;
            }
        }

        if (bindFlag) {
            bindForm();
        }
        editPatientNote.setMovementMethod(new ScrollingMovementMethod());


        // Moving focus into the field opens the picker, so the date can be chosen without typing.
        editDateOfBirth.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePickerDialog();
            }
        });
        // Setting TYPE_NULL for the time of the native touch handling keeps focus and click
        // working without showing the soft keyboard. The saved input type is then put back.
        editDateOfBirth.setOnTouchListener((v, event) -> {
            int inType = editDateOfBirth.getInputType(); // backup the input type
            editDateOfBirth.setInputType(InputType.TYPE_NULL); // disable soft input
            editDateOfBirth.onTouchEvent(event); // call native handler
            editDateOfBirth.setInputType(inType); // restore input type
            return true; // consume touch even
        });
        // A click opens the picker again when the field already has focus, since no focus change
        // fires in that case.
        editDateOfBirth.setOnClickListener(v -> showDatePickerDialog());

        // A gender change only refreshes the picture and the button tints; the patient's gender is
        // written only in saveForm.
        mSegmentedGender.setOnCheckedChangeListener((group, checkedId) -> {
            boolean isMale = checkedId == R.id.segment_male_button;

            updatePictureBitmap(isMale);
        });

        setRightButtonText(R.string.Done);
        // hide the soft keyboard
        Utils.closeKeyboard(editPatientFirstName);

    }


    /**
     * New patients get a freshly generated id and start as female, which bindForm reflects by
     * checking the female segment.
     */
    private ARJPatient createNewDefaultPatient() {
        ARJPatient patient = new ARJPatient();
        patient.setPatientId(ARJHelper.generateEntityId());
        patient.setFemale(true);
        return patient;
    }


    /**
     * In new mode bindForm disables this text, since mExtraPatientId would still be null here.
     */
    @OnClick(R.id.text_visit_and_billing)
    void handleVisitAndBillingClick(View view) {
        pushFragment(VisitsAndBillingFragment.newInstance(mExtraPatientId));
    }

    /**
     * The photo is replaced only after the user confirms the alert.
     */
    @OnClick(R.id.image_patient_thumbnail)
    void onProfileBitmapClick(View view) {
        DialogUtils.showAlert(getContext(), getString(R.string.patients_photos), getString(R.string.this_will_update_the_current_patient_photo_to_the_latest_procedure_performed), getString(R.string.ok), getString(R.string.cancel), () -> {
            performImportPatientPhotoFromLastProcedure();
        });
    }


    @Override
    protected int contentResourceId() {
        return R.layout.fragment_patient_add_edit;
    }

    @BindView(R.id.edit_patient_first_name)
    EditText editPatientFirstName;

    @BindView(R.id.edit_patient_last_name)
    EditText editPatientLastName;

    @BindView(R.id.edit_patient_id)
    EditText editPatientId;

    @BindView(R.id.edit_patient_date_of_birth)
    EditText editDateOfBirth;

    @BindView(R.id.edit_patient_phone_number)
    EditText editPhoneNumber;

    @BindView(R.id.edit_patient_email)
    EditText editEmail;

    @BindView(R.id.edit_patient_address_line_1)
    EditText editAddress1;

    @BindView(R.id.edit_patient_address_line_2)
    EditText editAddress2;

    @BindView(R.id.edit_patient_zip_code)
    EditText editZipCode;

    @BindView(R.id.edit_patient_country)
    EditText editCountry;

    @BindView(R.id.edit_patient_city)
    EditText editCity;

    @BindView(R.id.edit_patient_state)
    EditText editState;

    @BindView(R.id.edit_patient_note)
    TextView editPatientNote;

    @BindView(R.id.text_visit_and_billing)
    TextView textVisitAndBilling;

    @BindView(R.id.segmented_patient_gender)
    SegmentedGroup mSegmentedGender;

    @BindView(R.id.image_patient_thumbnail)
    ImageView imagePatientProfile;
    @BindView(R.id.tooltipFilDataPointer)
    View tooltipFilDataPointer;
    @BindView(R.id.contentWrapperLayout)
    View contentWrapperLayout;

    PatientViewModel patientShareViewModel;


    private boolean isEditMode() {
        return mExtraPatientId != null;
    }

    /**
     * The patient is marked as having a profile photo before the lookup starts. The observer
     * removes itself on the first value, so only one result is handled. A null procedure leaves
     * the picture unchanged.
     */
    private void performImportPatientPhotoFromLastProcedure() {
        ARJPatient arjPatient = patientShareViewModel.getPatient();
        if (arjPatient != null) {
            arjPatient.setProfilePhotoAlreadySet(true);
            showProgress();
            final LiveData<ARJProcedure> topWorldProcedure = ProcedureRepository.getInstance().getLastProcedureForPatient(arjPatient.getPatientId());
            topWorldProcedure.observe(this, arjProcedure -> {
                topWorldProcedure.removeObservers(PatientAddEditFragment.this);
                dismissProgress();
                if (arjProcedure != null) {
                    String path = arjProcedure.getFrontFacePhotoPath(false);
                    arjPatient.updateProfilePhoto(path);
                    ImageLoader.load(path, imagePatientProfile);
                }
            });
        }
    }


    /**
     * A profile photo path that points to an existing file is shown. Otherwise the default male or
     * female drawable is used. The selected segment gets a white tint, and the other one takes the
     * colour of the selected gender.
     */
    private void updatePictureBitmap(boolean isMale) {
        String profilePhotoPath = patientShareViewModel.getPatient().getProfilePhotoPath();
        // todo implement background asyc task to decode bitmap
        boolean usePredefinePhoto = !FileManager.isFileExistsAtPath(profilePhotoPath);
        if (!usePredefinePhoto) {
            imagePatientProfile.setImageURI(Uri.parse(profilePhotoPath));
        }
        if (isMale) {
            if (usePredefinePhoto)
                imagePatientProfile.setImageResource(R.drawable.picture_thumbnail_male_default);
            ((AppCompatRadioButton) mSegmentedGender.findViewById(R.id.segment_male_button))
                    .setSupportButtonTintList(ColorStateList.valueOf(Color.WHITE));
            ((AppCompatRadioButton) mSegmentedGender.findViewById(R.id.segment_female_button))
                    .setSupportButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorMale)));

        } else {
            if (usePredefinePhoto)
                imagePatientProfile.setImageResource(R.drawable.picture_thumbnail_female_default);
            ((AppCompatRadioButton) mSegmentedGender.findViewById(R.id.segment_male_button))
                    .setSupportButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorFemale)));
            ((AppCompatRadioButton) mSegmentedGender.findViewById(R.id.segment_female_button))
                    .setSupportButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    /**
     * Calls prepareDobInSharedModel first so the calendar handed to the picker is never null.
     * setOnDateSetListener(this) sends the chosen date to onDateSet, which also updates the text
     * field.
     */
    private void showDatePickerDialog() {
        prepareDobInSharedModel();
        Utils.closeKeyboard(getActivity());

        patientShareViewModel.getPatientDateOfBirthCalendar();
        Calendar calendar1 = patientShareViewModel.getPatientDateOfBirthCalendar();
        DatePickerDialog dpd = CustomDatePickerDialog
                .newInstance((view1, year, monthOfYear, dayOfMonth) -> {

                            calendar1.set(Calendar.YEAR, year);
                            calendar1.set(Calendar.MONTH, monthOfYear);
                            calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        },
                        calendar1
                );

        dpd.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
        // The allowed range runs from today back to 1 January of the year 105 years ago. For
        // example, if the current year is Y, the earliest date is 1 January of Y-105.
        Calendar now = Calendar.getInstance();
        Calendar minCalendar = (Calendar) now.clone();
        minCalendar.add(Calendar.YEAR, -105);
        minCalendar.set(Calendar.MONTH, 0);
        minCalendar.set(Calendar.DAY_OF_MONTH, 1);
        dpd.setMaxDate(now);
        dpd.setMinDate(minCalendar);
        dpd.setOnDismissListener(dialog -> {
        });
        dpd.setOnDateSetListener(this);
        dpd.show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);

    }

    /**
     * The calendar is created only once per model. It starts from the patient's stored date of
     * birth, or else from 1 January 1960 with the current time of day. Later picker openings reuse
     * and change that same instance.
     */
    private void prepareDobInSharedModel() {
        if (patientShareViewModel.getPatientDateOfBirthCalendar() == null) {
            Date patientDob = patientShareViewModel.getPatient().getDob();
            Calendar instance = Calendar.getInstance();
            if (patientDob != null) {
                instance.setTime(patientDob);
            } else {
                instance.set(Calendar.MONTH, 0);
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.set(Calendar.YEAR, 1960);
            }
            patientShareViewModel.setPatientDateOfBirthCalendar(instance);
        }
    }

    /**
     * Needs a patient in the model. Without one it shows an error naming the requested id and
     * binds nothing.
     */
    private void bindForm() {
        if (patientShareViewModel.getPatient() == null) {
            DialogUtils.showError(getContext(), "Can't load patient for id: " + mExtraPatientId);
            return;
        }
        setTitle(getString(isEditMode() ? R.string.patient_file : R.string.new_patient));
        setLeftButtonText(getString(isEditMode() ? R.string.DEL : R.string.Cancel));
        if (!isEditMode()) {
            textVisitAndBilling.setEnabled(false);
            textVisitAndBilling.setAlpha(0.5f);
        }
        if (addSupplementaryInformationFlag) {
            setLeftButtonVisibility(false);
        }

        // The id field is not filled when the form is bound; a long click fills it with the
        // patient id. Returning false lets the default long-click handling still run. saveForm
        // never reads this field.
        editPatientId.setOnLongClickListener(v -> {
            bindEditValue(patientShareViewModel.getPatient().getPatientId(), editPatientId);
            return false;
        });

        bindEditValue(patientShareViewModel.getPatient().getFirstname(), editPatientFirstName);
        bindEditValue(patientShareViewModel.getPatient().getLastname(), editPatientLastName);
        mSegmentedGender.check(patientShareViewModel.getPatient().isFemale() ? R.id.segment_female_button : R.id.segment_male_button);
        updatePictureBitmap(!patientShareViewModel.getPatient().isFemale());
        // Falls back to the picker's calendar, so a date that was picked but not yet saved still
        // shows after the form is bound again.
        Date dob = patientShareViewModel.getPatient().getDob();
        if (dob == null) {
            dob = patientShareViewModel.getPatientDateOfBirthCalendar() != null ? patientShareViewModel.getPatientDateOfBirthCalendar().getTime() : null;
        }
        bindEditValue(dob != null ? FormatterUtils.formatDateOfBirth(dob) : null, editDateOfBirth);
        bindEditValue(patientShareViewModel.getPatient().getPhone(), editPhoneNumber);
        bindEditValue(patientShareViewModel.getPatient().getEmail(), editEmail);

        bindEditValue(patientShareViewModel.getPatient().getAddress1(), editAddress1);
        bindEditValue(patientShareViewModel.getPatient().getAddress2(), editAddress2);
        bindEditValue(patientShareViewModel.getPatient().getZipCode(), editZipCode);
        bindEditValue(patientShareViewModel.getPatient().getCity(), editCity);
        bindEditValue(patientShareViewModel.getPatient().getState(), editState);
        bindEditValue(patientShareViewModel.getPatient().getCountry(), editCountry);
        bindEditValue(patientShareViewModel.getPatient().getNotes(), editPatientNote);

        editPatientNote.setText(patientShareViewModel.getPatient().getNotes());
    }


    /**
     * The note is edited in a separate fragment; onPause stores the current text into the model
     * and onResume reloads it from there.
     */
    @OnClick(R.id.edit_patient_note)
    void onPatientNoteClick(View view) {
        pushFragment(new PatientMedicalNoteDetailsFragment());
    }

    /**
     * Both fields are checked so that both errors can show at once. TextUtils.isEmpty tests only
     * for length zero, so text made only of spaces passes.
     */
    boolean validateForm() {
        boolean hasError = false;
        String error = getString(R.string.error_mandatory_field);
        if (TextUtils.isEmpty(editPatientFirstName.getText().toString())) {
            hasError = true;
            editPatientFirstName.setError(error);
        }
        if (TextUtils.isEmpty(editPatientLastName.getText().toString())) {
            hasError = true;
            editPatientLastName.setError(error);
        }
        return !hasError;
    }

    /**
     * Notes are reloaded because the note details fragment may have changed them. The listener is
     * set again on a picker the fragment manager restored, so that picker reports to this
     * instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (patientShareViewModel.getPatient() != null)
            editPatientNote.setText(patientShareViewModel.getPatient().getNotes());
        Fragment dpd = getFragmentManager().findFragmentByTag(DATE_PICKER_DIALOG_TAG);
        if (dpd instanceof DatePickerDialog) {
            ((DatePickerDialog) dpd).setOnDateSetListener(this);
        }

    }

    /**
     * Signal 1 points at the data-entry marker inside the content wrapper, and signal 2 points at
     * the Done button in the root view. Any other signal leaves showOn null and returns without
     * showing anything. Clicking the tooltip calls onNext, and hiding it removes it from the pool.
     */
    private void onSignalEmmit(int signal, SignalEmitter.OnNextListener onNextListener) {
        ToolTip toolTip = ToolTipsCreator.create();
        View parent = null;
        View showOn = null;
        int toolTipId = -1;
        switch (signal) {
            case 1:
                toolTipId = R.string.tooltip_fill_in_patient_data;
                showOn = tooltipFilDataPointer;
                parent = contentWrapperLayout;
                break;
            case 2:
                toolTipId = R.string.to_create_the_patient_tap_on_done;
                showOn = mRightButton;
                parent = getView();
                break;
            default:

                break;
        }
        if (showOn == null) {
            return;
        }
        toolTip.setId(toolTipId)
                .onClick(mToolTip -> onNextListener.onNext())
                .onHide(mToolTip -> tooltipsPool.remove(toolTip))
                .getProperties()
                .clickToHide(true)
                .position(8)
                .text(getString(toolTipId));
        tooltipsPool.closeAll();
        tooltipsPool.add(toolTip);
        ToolTipsHelper.show(toolTip, showOn, parent, getActivity());

    }

    /**
     * Called from onCreate, before any view exists; onSignalEmmit reads bound views, so signals
     * are expected only once the view is bound.
     */
    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get((PatientEditTooltipsViewModel.class));
        tooltipsViewModel.getSignalEmitter().observe(this, this::onSignalEmmit);
    }

    /**
     * Nothing happens until validateForm passes. A new patient under PIN protection is saved only
     * after onActivityResult receives RESULT_OK for the lock request. Edits are saved at once.
     */
    @Override
    protected void onRightButtonClick() {
        if (validateForm()) {
            if (isNewPatient() && PinLockManager.getInstance().isPatientProtectedWithPinCode()) {
                showLockByPin(REQUEST_CODE_NEW_PATIENT_LOCK_BY_PIN);
            } else {
                performSavePatientAndClose();
            }
        }
    }

    /**
     * The lock screen is requested when PIN protection is on, but super.onBack() runs either way
     * and its result is returned.
     */
    @Override
    public boolean onBack() {
        if (PinLockManager.getInstance().isPatientProtectedWithPinCode()) {
            showLockByPin(REQUEST_CODE_NEW_PATIENT_LOCK_BY_BACK);
        }
        return super.onBack();
    }

    /**
     * The tooltip model is told whether the patient was new before saving. saveForm runs before
     * popFragment so it still reads the bound views.
     */
    private void performSavePatientAndClose() {
        tooltipsViewModel.setNewPatient(isNewPatient());
        saveForm();
        popFragment();
    }

    /**
     * Save and cancel continue only on RESULT_OK. A cancelled PIN screen leaves the form open, and
     * unknown codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_NEW_PATIENT_LOCK_BY_PIN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                performSavePatientAndClose();
            }
        } else if (REQUEST_CODE_NEW_PATIENT_CANCEL_BY_PIN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                super.onLeftButtonClick();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * The note text is copied into the model before leaving, so a pushed note fragment or a
     * rebinding sees the latest text.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (patientShareViewModel.getPatient() != null)
            patientShareViewModel.getPatient().setNotes(editPatientNote.getText().toString());
    }

    /**
     * The first name is stored raw and the other fields through mapEditValue. The date of birth is
     * written only when a calendar exists, so a stored date is never cleared here. postValue
     * delivers the saved id to observers later, on the main thread. The activity is told about the
     * save only if it implements the listener.
     */
    private void saveForm() {
        patientShareViewModel.getPatient().setFemale(mSegmentedGender.getCheckedRadioButtonId() == R.id.segment_female_button);
        patientShareViewModel.getPatient().setFirstname(editPatientFirstName.getText().toString());
        patientShareViewModel.getPatient().setLastname(mapEditValue(editPatientLastName));
        Date dob = null;
        dob = patientShareViewModel.getPatientDateOfBirthCalendar() != null ? patientShareViewModel.getPatientDateOfBirthCalendar().getTime() : null;
        if (dob != null) {
            patientShareViewModel.getPatient().setDob(dob);
        }
        patientShareViewModel.getPatient().setPhone(mapEditValue(editPhoneNumber));
        patientShareViewModel.getPatient().setEmail(mapEditValue(editEmail));
        patientShareViewModel.getPatient().setAddress1(mapEditValue(editAddress1));
        patientShareViewModel.getPatient().setAddress2(mapEditValue(editAddress2));
        patientShareViewModel.getPatient().setZipCode(mapEditValue(editZipCode));
        patientShareViewModel.getPatient().setCity(mapEditValue(editCity));
        patientShareViewModel.getPatient().setState(mapEditValue(editState));
        patientShareViewModel.getPatient().setCountry(mapEditValue(editCountry));
        patientShareViewModel.getPatient().setNotes(mapEditValue(editPatientNote));

        String updatedId = PatientRepository.getInstance().updatePatient(patientShareViewModel.getPatient());
        patientViewModel.getManagedPatientModel().postValue(updatedId);
        if (getActivity() instanceof PatientAddEditFragmentListener) {
            ((PatientAddEditFragmentListener) getActivity()).onSavePatient(patientShareViewModel.getPatient());
        }
    }

    /**
     * Sets the view's text to the value as given.
     */
    private void bindEditValue(String value, TextView textView) {
        textView.setText(value);
    }

    /**
     * Returns the view's current text as a String.
     */
    private String mapEditValue(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * In edit mode this is the DEL button: after confirmation the patient is deleted and the
     * fragment dismissed. In new mode it cancels, behind a PIN screen when protection is on.
     */
    @Override
    protected void onLeftButtonClick() {
        if (isEditMode()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(getString(R.string.erase_patient));
            alertDialog.setMessage("This will erase all data!")
                    .setPositiveButton(getString(R.string.Erase), (dialog, which) -> {
                        PatientRepository.getInstance().deletePatient(patientShareViewModel.getPatient());
                        dismiss();
                    })
                    .setNegativeButton(getString(R.string.Cancel), null)
                    .show();
        } else {
            if (PinLockManager.getInstance().isPatientProtectedWithPinCode()) {
                showLockByPin(REQUEST_CODE_NEW_PATIENT_CANCEL_BY_PIN);
            } else {
                super.onLeftButtonClick();
            }
        }
    }

    private boolean isNewPatient() {
        return !isEditMode();
    }

    /**
     * Writes the pick into the model's calendar, which saveForm later stores. Calendar months
     * start at zero, so picking 5 March 1980 arrives as year 1980, monthOfYear 2, dayOfMonth 5.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar toCalendar = patientShareViewModel.getPatientDateOfBirthCalendar();
        toCalendar.set(Calendar.YEAR, year);
        toCalendar.set(Calendar.MONTH, monthOfYear);
        toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        editDateOfBirth.setText(FormatterUtils.formatDateOfBirth(toCalendar.getTime()));
    }


    /**
     * saveForm calls onSavePatient with the updated patient when the hosting activity implements
     * this.
     */
    public interface PatientAddEditFragmentListener extends NavigationDialogListener {
        void onSavePatient(ARJPatient patient);
    }


}
