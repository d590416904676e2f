/*
 * Edits one appointment on screen by passing data between a view model and the views. The
 * appointment arrives as a serialized string, either in the fragment arguments or in saved state,
 * and initData hands it to AppointmentEditViewModel. Each field of the view state is observed and
 * copied into its views. User edits from the switch, the text fields and the picker dialogs are
 * written back into the same view state. Choosing a start is a chain: a date dialog, then a
 * start-time dialog, which also sets the end to 30 minutes later. The dialogs are found again by
 * tag after recreation so their listeners can be attached again.
 */
package com.external.appointment.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.external.appointment.R;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.RepeatTypeDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.ui.custom.CustomDatePickerDialog;
import com.external.appointment.viewmodels.AppointmentEditViewModel;
import com.external.appointment.viewstates.AppointmentViewState;
import com.google.android.material.appbar.AppBarLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppointmentEditFragment extends Fragment {

    /**
     * Used as the key both in the arguments and in the saved state, so initData can read either
     * source with the same key.
     */
    private static final String ARG_APPOINTMENT = "arg_appointment";
    /**
     * Holds the epoch millis of the start being picked, so an open start-time dialog can continue
     * after the fragment is recreated.
     */
    private static final String STATE_PENDING_START = "state_pending_start";

    /**
     * The appointment travels as a string from SerializeFacade, so the Bundle needs no Parcelable
     * model.
     */
    public static AppointmentEditFragment newInstance(AppointmentDto data) {
        final Bundle args = new Bundle();
        args.putString(ARG_APPOINTMENT, SerializeFacade.getInstance().serialize(data));

        final AppointmentEditFragment fragment = new AppointmentEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Day, full month name and year, in the device locale; timeFormat below uses a 24-hour clock
     * to match the pickers opened with is24Hour true.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private AppointmentEditViewModel viewModel;

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private View allDayLayout;
    private SwitchCompat allDaySwitch;

    private View timeStartLayout;
    private View timeEndLayout;
    private View procedureLayout;

    private View patientLayout;
    private View repeatLayout;

    private View calendarLayout;

    private EditText titleView;
    private TextView dateStartView;
    private TextView timeStartView;
    private TextView dateEndView;
    private TextView timeEndView;
    private TextView procedureView;
    private ImageView procedureImage;
    private TextView patientView;
    private EditText notesView;

    private TextView repeatView;

    private TextView calendarView;
    private View saveButton;

    /**
     * Calendar shared between the start-date listener and the start-time listener; it holds the
     * chosen day while the time dialog is open.
     */
    private Calendar pendingStartCal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so its state survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(AppointmentEditViewModel.class);
        // The data is given to the view model before any observer is attached.
        initData(savedInstanceState);
        initObservers(viewModel.getViewState());
    }

    /**
     * Saved state wins over the arguments because onSaveInstanceState stores the edited data under
     * the same key; with neither Bundle, a null string is passed to deserializeAppointment.
     */
    private void initData(Bundle savedInstanceState) {
        Bundle data = savedInstanceState;
        if (data == null) {
            data = getArguments();
        }

        String dataJson = null;
        if (data != null) {
            dataJson = data.getString(ARG_APPOINTMENT, null);
        }

        final AppointmentDto appointment = SerializeFacade.getInstance().deserializeAppointment(dataJson);
        viewModel.setData(appointment);
    }

    /**
     * The fragment is the lifecycle owner, so LiveData calls back only once it is started, and by
     * then onCreateView has bound the view fields.
     */
    private void initObservers(AppointmentViewState viewState) {
        viewState.getAllDay().observe(this, this::onAllDayChanged);

        viewState.getStartDate().observe(this, this::onTimeStartChanged);
        viewState.getEndDate().observe(this, this::onTimeEndChanged);

        viewState.getEditable().observe(this, this::onEditableChanged);

        viewState.getTitle().observe(this, this::onTitleChanged);
        viewState.getProcedure().observe(this, this::onProcedureChanged);
        viewState.getPatient().observe(this, this::onPatientChanged);
        viewState.getNotes().observe(this, this::onNotesChanged);

        viewState.getRepeatType().observe(this, this::onRepeatTypeChanged);
        viewState.getCalendar().observe(this, this::onCalendarChanged);
        viewState.getId().observe(this, this::onIdChanged);
    }

    private void onIdChanged(String id) {
        // A null or empty id means the appointment has not been stored yet, so the toolbar shows
        // the new-appointment title.
        toolbar.setTitle(getString(TextUtils.isEmpty(id) ? R.string.new_appointment : R.string.edit_appointment));
    }

    private void onAllDayChanged(Boolean allDay) {
        // A null value counts as false, so a missing flag shows the time fields.
        allDay = allDay != null && allDay;
        setVisible(timeStartView, !allDay);
        setVisible(timeEndView, !allDay);
        // The switch is set only when it differs, so its change listener does not write the same
        // value straight back into allDay.
        if (allDaySwitch.isChecked() != allDay) {
            allDaySwitch.setChecked(allDay);
        }
    }

    private void onTimeStartChanged(Date startDate) {
        // With no start date the row shows a prompt and the time is cleared instead of formatting
        // null.
        if (startDate == null) {
            dateStartView.setText(R.string.select_time_start);
            timeStartView.setText(null);
            return;
        }

        final String dateStart = dateFormat.format(startDate);
        final String timeStart = timeFormat.format(startDate);

        dateStartView.setText(dateStart);
        timeStartView.setText(timeStart);
    }

    private void onTimeEndChanged(Date endDate) {
        if (endDate == null) {
            dateEndView.setText(R.string.select_time_end);
            timeEndView.setText(null);
            return;
        }

        final String dateEnd = dateFormat.format(endDate);
        final String timeEnd = timeFormat.format(endDate);

        dateEndView.setText(dateEnd);
        timeEndView.setText(timeEnd);
    }

    private void onEditableChanged(Boolean editable) {
        // Save is enabled only when editable is exactly TRUE; null disables it.
        saveButton.setEnabled(editable != null && editable);
    }

    private void onTitleChanged(String title) {
        // The text watcher writes each keystroke into title, and that fires this observer; without
        // the equality check setText would run again on every key and move the cursor.
        if (titleView.getText().toString().equals(title)) {
            return;
        }

        titleView.setText(title);
    }

    private void onProcedureChanged(ProcedureDto procedure) {
        final boolean hasProcedure = procedure != null;
        final String procedureName = hasProcedure ? procedure.getName() : getString(R.string.select_procedure);
        procedureView.setText(procedureName);
        // Only a present procedure changes the tint; with none, the icon keeps whatever tint it
        // had.
        if (hasProcedure) {
            final int color = procedure.getColor();
            ViewHelper.setImageViewTint(procedureImage, color);
        }
    }

    private void onPatientChanged(PatientDto patient) {
        final boolean hasPatient = patient != null;
        final String patientName = hasPatient ? patient.getName() : getString(R.string.select_patient);
        patientView.setText(patientName);
    }

    private void onNotesChanged(String notes) {
        if (notesView.getText().toString().equals(notes)) {
            return;
        }

        notesView.setText(notes);
    }

    private void onRepeatTypeChanged(RepeatTypeDto repeatType) {
        final boolean hasRepeatType = repeatType != null;
        final String label = hasRepeatType ? repeatType.getName() : getString(R.string.Never);
        repeatView.setText(label);
    }

    private void onCalendarChanged(CalendarDto calendar) {
        final boolean hasCalendar = calendar != null;
        final String label = hasCalendar ? calendar.getName() : getString(R.string.choose_calendar);
        calendarView.setText(label);
        // Once a calendar is chosen, the calendar row is locked and the procedure row is enabled;
        // while none is chosen it is the other way round.
        calendarLayout.setEnabled(!hasCalendar);
        procedureLayout.setEnabled(hasCalendar);
    }

    /**
     * Checks for null so it can run on views that are not bound.
     */
    private void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.appointment_edit, container, false);
        appbar = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        allDayLayout = view.findViewById(R.id.allDayLayout);
        allDaySwitch = view.findViewById(R.id.allDaySwitch);

        timeStartLayout = view.findViewById(R.id.timeStartLayout);
        timeEndLayout = view.findViewById(R.id.timeEndLayout);
        procedureLayout = view.findViewById(R.id.procedureLayout);

        patientLayout = view.findViewById(R.id.patientLayout);

        repeatLayout = view.findViewById(R.id.repeatLayout);

        calendarLayout = view.findViewById(R.id.calendarLayout);

        titleView = view.findViewById(R.id.titleView);
        dateStartView = view.findViewById(R.id.dayStartView);
        timeStartView = view.findViewById(R.id.timeStartView);
        dateEndView = view.findViewById(R.id.dayEndView);
        timeEndView = view.findViewById(R.id.timeEndView);
        procedureView = view.findViewById(R.id.procedureView);
        procedureImage = view.findViewById(R.id.procedureImage);
        patientView = view.findViewById(R.id.patientView);
        notesView = view.findViewById(R.id.notesView);

        repeatView = view.findViewById(R.id.repeatView);

        calendarView = view.findViewById(R.id.calendarView);

        saveButton = view.findViewById(R.id.saveButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped so the fragment, which can outlive its view, does not
        // keep a destroyed layout alive.
        appbar = null;
        toolbar = null;
        allDayLayout = null;
        allDaySwitch = null;

        timeStartLayout = null;
        timeEndLayout = null;
        procedureLayout = null;

        patientLayout = null;

        repeatLayout = null;

        calendarLayout = null;

        titleView = null;
        dateStartView = null;
        timeStartView = null;

        dateEndView = null;
        timeEndView = null;
        procedureView = null;
        procedureImage = null;
        patientView = null;

        notesView = null;

        repeatView = null;

        calendarView = null;

        saveButton = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();

        // refresh runs each time a view is created, including after the fragment returns from the
        // back stack.
        viewModel.refresh();
        saveButton.setOnClickListener(this::onSaveClicked);
        timeStartLayout.setOnClickListener(this::onTimeStartSelectClicked);
        timeEndLayout.setOnClickListener(this::onTimeEndSelectClicked);
        procedureLayout.setOnClickListener(this::onProcedureSelectClicked);
        patientLayout.setOnClickListener(this::onPatientSelectClicked);
        repeatLayout.setOnClickListener(this::onRepeatSelectClicked);
        calendarLayout.setOnClickListener(this::onCalendarSelectClicked);

        // Tapping the whole row toggles the switch, and that fires the listener below, which
        // updates allDay.
        allDayLayout.setOnClickListener(v -> allDaySwitch.toggle());

        allDaySwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            viewModel.getViewState().getAllDay().setValue(checked);
        });

        // Every text change is pushed to the view state, and onTitleChanged ignores the echo.
        titleView.addTextChangedListener(new SimpleTextWatcher(editable -> {
            viewModel.getViewState().getTitle().setValue(editable.toString());
        }));

        notesView.addTextChangedListener(new SimpleTextWatcher(editable -> {
            viewModel.getViewState().getNotes().setValue(editable.toString());
        }));

        notesView.clearFocus();
        // Picker dialogs are restored by the fragment manager without their lambda listeners, so
        // they must be attached again here.
        restoreTimePickerListeners(savedInstanceState);
    }

    private void restoreTimePickerListeners(Bundle savedInstanceState) {
        // Each tag matches the tag used when that dialog was shown; a missing fragment means that
        // dialog was not open.
        final DatePickerDialog datePicker = (DatePickerDialog) getFragmentManager().findFragmentByTag("tag_date_start_picker");
        if (datePicker != null) {
            datePicker.setOnDateSetListener(createStartDateListener(calendarAt(viewModel.getViewState().getStartDate().getValue())));
        }
        final TimePickerDialog startPicker = (TimePickerDialog) getFragmentManager().findFragmentByTag("tag_time_start_picker");
        if (startPicker != null) {
            // After recreation this is a new fragment instance, so the start comes from the saved
            // millis, or from now if none was saved.
            if (pendingStartCal == null) {
                pendingStartCal = Calendar.getInstance();
                if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PENDING_START)) {
                    pendingStartCal.setTimeInMillis(savedInstanceState.getLong(STATE_PENDING_START));
                }
            }
            // The restored time dialog keeps building on the same calendar the date step filled
            // in.
            startPicker.setOnTimeSetListener(createStartTimeListener(pendingStartCal));
        }
        final TimePickerDialog endPicker = (TimePickerDialog) getFragmentManager().findFragmentByTag("tag_time_end_picker");
        if (endPicker != null) {
            endPicker.setOnTimeSetListener(createEndTimeListener(calendarAt(viewModel.getViewState().getEndDate().getValue())));
        }
    }

    /** A calendar at this date, or at the current moment when there is none. */
    private static Calendar calendarAt(Date date) {
        final Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }

    private void initToolbar() {
        // The navigation icon leaves through the view model, not through the fragment manager.
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(view -> viewModel.exit());
    }

    private void onSaveClicked(View view) {
        viewModel.save();
    }

    private void onTimeStartSelectClicked(View v) {
        // The date dialog opens on the current start, or on today when there is none.
        final Calendar cal = calendarAt(viewModel.getViewState().getStartDate().getValue());
        CustomDatePickerDialog.newInstance(createStartDateListener(cal), cal).show(getFragmentManager(), "tag_date_start_picker");
    }

    private DatePickerDialog.OnDateSetListener createStartDateListener(Calendar cal) {
        // The appointment's calendar is read once, when the listener is made, not when the date is
        // chosen.
        final CalendarDto calendar = viewModel.getData().getCalendar();
        return (view, year, month, dayOfMonth) -> {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Stored so that onSaveInstanceState can keep the chosen day if the time dialog is
            // still open during recreation.
            pendingStartCal = cal;
            // The time dialog opens on the hour and minute already in cal, which means the
            // previous start time or the current time.
            final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(createStartTimeListener(cal),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
            if (calendar != null) {
                // With a calendar chosen, start times are limited to its whole work hours, from
                // start hour to end hour.
                timePickerDialog.setMinTime(calendar.getSettings().getWorkStartHour(), 0, 0);
                timePickerDialog.setMaxTime(calendar.getSettings().getWorkEndHour(), 0, 0);
            }
            timePickerDialog.show(getFragmentManager(), "tag_time_start_picker");
        };
    }

    private void onTimeEndSelectClicked(View view) {
        // Only the time of the end is picked; its day stays the day of the current end, or today
        // when there is no end.
        final CalendarDto calendar = viewModel.getData().getCalendar();
        final Calendar cal = Calendar.getInstance();
        final Date start = viewModel.getViewState().getStartDate().getValue();
        final Date endDate = viewModel.getViewState().getEndDate().getValue();
        Calendar startCal = null;
        if (start != null) {
            startCal = Calendar.getInstance();
            startCal.setTime(start);
        }
        if (endDate != null) {
            cal.setTime(endDate);
        }

        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(createEndTimeListener(cal),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);

        // The end can't be earlier than the start's time of day, and the work-end cap applies only
        // when both a start and a calendar exist.
        if (startCal != null) {
            timePickerDialog.setMinTime(startCal.get(Calendar.HOUR_OF_DAY), startCal.get(Calendar.MINUTE), startCal.get(Calendar.SECOND));
            if (calendar != null) {
                timePickerDialog.setMaxTime(calendar.getSettings().getWorkEndHour(), 0, 0);
            }
        }

        timePickerDialog.show(getFragmentManager(), "tag_time_end_picker");
    }

    private TimePickerDialog.OnTimeSetListener createStartTimeListener(Calendar cal) {
        // The chosen time is set on the shared cal, so the day picked in the date step is kept.
        return (view, hourOfDay, minute, second) -> {
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, second);

            final Date startDate = cal.getTime();
            viewModel.getViewState().getStartDate().setValue(startDate);

            final Date endDate = viewModel.getViewState().getEndDate().getValue();
            // The end becomes the start plus 30 minutes, replacing any earlier end; for example
            // 09:45 gives 10:15, and 23:45 rolls over to 00:15 on the next day. After this, cal
            // holds the end time.
            cal.add(Calendar.MINUTE, 30);
            viewModel.getViewState().getEndDate().setValue(cal.getTime());
        };
    }

    private TimePickerDialog.OnTimeSetListener createEndTimeListener(Calendar cal) {
        // Sets only the time fields on cal, which already carries the end day chosen in
        // onTimeEndSelectClicked.
        return (view, hourOfDay, minute, second) -> {
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, second);

            viewModel.getViewState().getEndDate().setValue(cal.getTime());
        };
    }

    private void onProcedureSelectClicked(@SuppressWarnings("unused") View v) {
        // The view model runs the selection; a chosen procedure reaches the screen through
        // onProcedureChanged.
        viewModel.needSelectProcedure();
    }

    private void onPatientSelectClicked(View v) {
        // The patient choice is delegated in the same way and is shown by onPatientChanged.
        viewModel.needSelectPatient();
    }

    private void onCalendarSelectClicked(View v) {
        // The calendar choice is shown by onCalendarChanged, which also unlocks the procedure row.
        viewModel.needSelectCalendar();
    }

    private void onRepeatSelectClicked(View v) {
        // The repeat choice is shown by onRepeatTypeChanged, which shows the "Never" label when
        // the value is null.
        viewModel.needSelectRepeatType();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current edited data, not the original arguments, is saved, so initData restores
        // unsaved changes.
        outState.putString(ARG_APPOINTMENT,
                SerializeFacade.getInstance().serialize(viewModel.getData()));
        // The pending start is saved only while a start is being picked;
        // restoreTimePickerListeners checks containsKey before reading it.
        if (pendingStartCal != null) {
            outState.putLong(STATE_PENDING_START, pendingStartCal.getTimeInMillis());
        }
    }
}
