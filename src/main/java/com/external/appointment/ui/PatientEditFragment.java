/*
 * Edits a patient's name, phone, email and gender through PatientEditViewModel. The patient
 * arrives serialized under ARG_PATIENT, in the arguments or, after recreation, in the saved state,
 * and is set on the view model in onCreate before any view exists. Observers are registered with
 * the fragment as owner, so they deliver only once it is started, which follows onViewCreated;
 * they push view model values into the fields, and the field listeners send each edit back. Save
 * and back actions are delegated to the view model, and errors and validity come back through
 * LiveData.
 */
package com.external.appointment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.external.appointment.R;
import com.external.appointment.exceptions.ExceptionHelper;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.viewmodels.PatientEditViewModel;
import com.google.android.material.appbar.AppBarLayout;

public class PatientEditFragment extends Fragment {
    public static final String ARG_PATIENT = "arg_patient";

    public static PatientEditFragment newInstance(PatientDto patient){
        Bundle args = new Bundle();
        // The patient is stored as a string, and initData reads it back under the same key.
        args.putString(ARG_PATIENT, SerializeFacade.getInstance().serialize(patient));
        PatientEditFragment fragment = new PatientEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private RadioButton manButton;
    private RadioButton womanButton;
    private EditText nameField;
    private EditText phoneField;
    private EditText emailField;
    private View saveButton;

    private PatientEditViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(PatientEditViewModel.class);
        initData(savedInstanceState);
        initObservers();
    }

    private void initData(Bundle savedInstanceState){
        // Saved state takes priority over the arguments, so in-progress edits survive recreation.
        Bundle bundle = savedInstanceState!=null ? savedInstanceState : getArguments();

        String patientJson=null;
        if(bundle!=null){
            patientJson = bundle.getString(ARG_PATIENT, null);
        }

        PatientDto patientDto = SerializeFacade.getInstance().deserializePatient(patientJson);
        viewModel.setData(patientDto);
    }

    private void initObservers(){
        viewModel.getName().observe(this, this::onNameChanged);
        viewModel.getPhone().observe(this, this::onPhoneChanged);
        viewModel.getEmail().observe(this, this::onEmailChanged);
        viewModel.getGender().observe(this, this::onGenderChanged);
        viewModel.getError().observe(this, this::onError);
        viewModel.getValidData().observe(this, this::onValidChanged);
    }

    private void onNameChanged(String val){
        // Skipping identical text keeps setText from re-firing the text watcher into setName and
        // from moving the cursor.
        if(!nameField.getText().toString().equals(val)) {
            nameField.setText(val);
        }
    }

    private void onPhoneChanged(String val){
        if(!phoneField.getText().toString().equals(val)) {
            phoneField.setText(val);
        }
    }

    private void onEmailChanged(String val){
        if(!emailField.getText().toString().equals(val)) {
            emailField.setText(val);
        }
    }

    private void onGenderChanged(String val) {
        // Any other value, including null, leaves both buttons as they are.
        if("man".equals(val)) {
            manButton.setChecked(true);
        } else if("woman".equals(val)){
            womanButton.setChecked(true);
        }
    }

    private void onValidChanged(Boolean val){
        // A null value keeps saving disabled.
        boolean valid = val!=null&&val;
        saveButton.setEnabled(valid);
    }

    private void onError(Throwable e){
        if(e==null) return;

        // Cleared first so that LiveData's re-delivery of its last value does not show the same
        // error again.
        viewModel.getError().setValue(null);
        ExceptionHelper.showError(this.getContext(), e);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.patient_edit, container, false);

        appbar = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        manButton = view.findViewById(R.id.manButton);
        womanButton = view.findViewById(R.id.womanButton);
        nameField = view.findViewById(R.id.nameField);
        phoneField = view.findViewById(R.id.phoneField);
        emailField = view.findViewById(R.id.emailField);
        saveButton = view.findViewById(R.id.saveButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared before super, since the view is being destroyed while the
        // fragment and its view model may remain.
        appbar=null;
        toolbar=null;
        manButton=null;
        womanButton=null;
        nameField=null;
        phoneField=null;
        emailField=null;
        saveButton=null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Runs each time a view is created, so it repeats when the view is rebuilt.
        viewModel.refreshData();

        saveButton.setOnClickListener(this::onSaveClicked);
        // Gender is set on click rather than on check change, so onGenderChanged calling
        // setChecked does not send it back.
        manButton.setOnClickListener((btn)->viewModel.setGender("man"));
        womanButton.setOnClickListener((btn)->viewModel.setGender("woman"));
        nameField.addTextChangedListener(new SimpleTextWatcher((edit)->viewModel.setName(edit.toString())));
        phoneField.addTextChangedListener(new SimpleTextWatcher((edit)->viewModel.setPhone(edit.toString())));
        emailField.addTextChangedListener(new SimpleTextWatcher((edit)->viewModel.setEmail(edit.toString())));
    }

    private void initToolbar(){
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        toolbar.setNavigationOnClickListener((view)->{
            // Back goes through the view model rather than the router or the activity directly.
            viewModel.exit();
        });
    }

    private void onSaveClicked(View view){
        viewModel.save();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current edits under the same key that initData reads first.
        outState.putString(ARG_PATIENT, SerializeFacade.getInstance().serialize(viewModel.getData()));
    }
}
