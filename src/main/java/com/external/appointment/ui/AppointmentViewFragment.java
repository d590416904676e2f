/*
 * Shows one appointment read-only. newInstance stores the appointment as a serialized string in
 * the fragment arguments, and onCreate passes the decoded object to AppointmentViewModel and
 * subscribes to the view-state LiveData fields. One handler per field writes that value into the
 * views bound in onCreateView. The edit button, back navigation and toolbar delete item call back
 * into the view model, and the e-mail button starts an outgoing intent. Observers are registered
 * before the view exists, so the handlers rely on LiveData delivering only once the fragment is
 * started, after onCreateView and onViewCreated have filled the view fields.
 */
package com.external.appointment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.external.appointment.DateTimeUtils;
import com.external.appointment.R;
import com.external.appointment.Utils;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.RepeatTypeDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.viewmodels.AppointmentViewModel;
import com.external.appointment.viewstates.AppointmentViewState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppointmentViewFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it is kept across
     * configuration changes; it is created in onCreate before anything reads it.
     */
    private AppointmentViewModel viewModel;

    /**
     * Bundle key under which newInstance stores the serialized appointment and initData looks it
     * up.
     */
    private static final String ARG_APPOINTMENT = "arg_appointment";

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private View timeLayout;
    private View patientLayout;
    private View procedureLayout;
    private View notesLayout;
    private View calendarLayout;

    private TextView titleView;
    private TextView timeView;
    private TextView repeatView;
    private TextView procedureView;
    private ImageView procedureImage;
    private TextView patientView;
    private TextView notesView;
    private TextView calendarView;
    private FloatingActionButton editButton;
    private TextView sendByEmailButton;

    /**
     * Stores the appointment as the string produced by SerializeFacade in the arguments, which the
     * framework keeps and hands back when it recreates the fragment.
     */
    public static AppointmentViewFragment newInstance(AppointmentDto appointment) {

        Bundle args = new Bundle();

        String serialized = SerializeFacade.getInstance().serialize(appointment);
        args.putString(ARG_APPOINTMENT, serialized);

        AppointmentViewFragment fragment = new AppointmentViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(AppointmentViewModel.class);

        // Passing null makes initData read the fragment arguments written by newInstance.
        initData(null);
        // The observers are tied to the fragment lifecycle, not the view's, and LiveData delivers
        // to them only once the fragment is started, by which time onCreateView has bound the
        // views they write to.
        initObservers(viewModel.getViewState());
    }

    private void initData(Bundle savedInstanceState) {
        // With null passed from onCreate this picks getArguments(); a missing bundle or key gives
        // null serialized data, which is still handed to deserializeAppointment.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        String serializedData = args != null && args.containsKey(ARG_APPOINTMENT) ? args.getString(ARG_APPOINTMENT, null) : null;
        AppointmentDto appointmentDto = SerializeFacade.getInstance().deserializeAppointment(serializedData);
        viewModel.setData(appointmentDto);
    }

    private void initObservers(AppointmentViewState viewState) {

        // Start, end and all-day are merged into one signal, so the time text is rebuilt from all
        // three current values whenever any of them changes; the Boolean only acts as a trigger
        // and onDatesChanged ignores it.
        final MediatorLiveData<Boolean> timeData = new MediatorLiveData<>();
        timeData.addSource(viewState.getStartDate(), d -> timeData.setValue(true));
        timeData.addSource(viewState.getEndDate(), d -> timeData.setValue(true));
        timeData.addSource(viewState.getAllDay(), d -> timeData.setValue(true));
        timeData.observe(this, v -> onDatesChanged(v));

        viewState.getEditable().observe(this, v -> onEditableChanged(v));
        viewState.getTitle().observe(this, v -> onTitleChanged(v));
        viewState.getProcedure().observe(this, d -> onProcedureChanged(d));
        viewState.getPatient().observe(this, d -> onPatientChanged(d));
        viewState.getNotes().observe(this, t -> onNotesChanged(t));
        viewState.getCalendar().observe(this, d -> onCalendarChanged(d));
        viewState.getRepeatType().observe(this, uiValue -> onRepeatTypeChanged(uiValue));
    }

    /**
     * A null repeat type clears the text instead of leaving the previous value visible.
     */
    private void onRepeatTypeChanged(RepeatTypeDto repeatType) {
        if (repeatType != null) {
            repeatView.setText(repeatType.getName());
        } else {
            repeatView.setText("");
        }
    }

    /**
     * Builds a two-line label: first a relative day word or the weekday name, then the date,
     * followed by the start time and, when an end exists, the end time, unless the event is all
     * day. A non-all-day appointment today from 09:00 to 09:30 gives the Today string, a newline,
     * the date as dd MMMM yyyy, two spaces, then 09:00 - 09:30.
     */
    private void onDatesChanged(Boolean value) {

        Boolean allDayValue = viewModel.getViewState().getAllDay().getValue();
        // A missing all-day value counts as false, so times are shown.
        boolean allDay = allDayValue != null && allDayValue;
        Date startUiValue = viewModel.getViewState().getStartDate().getValue();
        Date endUiValue = viewModel.getViewState().getEndDate().getValue();
        // Without a start there is nothing to format, and timeView keeps its previous text.
        if (startUiValue == null) {
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String shiftDayString = "";
        // YESTERDAY, TODAY and TOMORROW become yesterday, today and tomorrow. Any other code leaves
        // the string empty, and the weekday name is used instead.
        switch (DateTimeUtils.getShiftDay(startUiValue)) {
            case DateTimeUtils.ShiftDay.YESTERDAY:
                shiftDayString = getString(R.string.yesterday) + "\n";
                break;
            case DateTimeUtils.ShiftDay.TODAY:
                shiftDayString = getString(R.string.Today) + "\n";
                break;
            case DateTimeUtils.ShiftDay.TOMORROW:
                shiftDayString = getString(R.string.tomorrow) + "\n";
                break;
        }

        if (shiftDayString.isEmpty()) {
            shiftDayString += new SimpleDateFormat("EEEE", Locale.getDefault()).format(startUiValue) + "\n";
        }

        String timeString = shiftDayString;
        // When all day, only the date follows the day line and any end value is ignored; otherwise
        // the end time is appended only if it is present.
        if (endUiValue == null) {
            timeString += allDay ? dateFormat.format(startUiValue) : dateFormat.format(startUiValue) + "  " + timeFormat.format(startUiValue);
        } else {
            timeString += allDay ? dateFormat.format(startUiValue) : dateFormat.format(startUiValue) + "  " + timeFormat.format(startUiValue) + " - " + timeFormat.format(endUiValue);
        }

        timeView.setText(timeString);
    }

    private void onEditableChanged(Boolean editable) {
        // A null editable state is treated as read-only.
        boolean value = editable != null && editable;

        if (value) {
            editButton.show();
        } else {
            editButton.hide();
        }

        // The item comes from the menu inflated onto the toolbar in initToolbar; the null check
        // covers a menu without that item.
        MenuItem item = toolbar.getMenu().findItem(R.id.menuActionDelete);
        if (item != null) {
            item.setVisible(value);
        }
    }

    private void onTitleChanged(String title) {
        titleView.setText(title);
    }

    private void onProcedureChanged(ProcedureDto procedure) {

        // With no procedure the section is hidden, and the appbar, toolbar, icon tint and button
        // colours keep whatever was set before.
        boolean visible = procedure != null;
        setVisible(procedureLayout, visible);
        if (!visible) return;

        // The procedure colour themes the header and icon, while the edit button gets the value
        // ColorHelper.changeDark returns for factor 1.2.
        int color = procedure.getColor();
        int colorDark = ColorHelper.changeDark(color, 0.8f);
        int colorBright = ColorHelper.changeDark(color, 1.2f);

        procedureView.setText(procedure.getName());
        appbar.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
        ViewHelper.setImageViewTint(procedureImage, color);

        editButton.setBackgroundTintList(ColorStateList.valueOf(colorBright));
    }

    private void onPatientChanged(PatientDto patient) {

        boolean visible = patient != null;
        setVisible(patientLayout, visible);
        if (!visible) return;

        patientView.setText(patient.getName());
    }

    private void onNotesChanged(String notes) {
        // Null and empty notes both hide the section; the text is still set, so stale notes cannot
        // show if the section reappears.
        boolean empty = (notes == null || notes.isEmpty());
        setVisible(notesLayout, !empty);

        notesView.setText(notes);
    }

    private void onCalendarChanged(CalendarDto calendar) {
        boolean visible = calendar != null;
        setVisible(calendarLayout, visible);
        if (!visible) return;

        calendarView.setText(calendar.getName());
    }

    /**
     * Null views are skipped, so a handler with no bound layout does nothing; GONE removes the
     * section from layout instead of leaving a blank gap.
     */
    private void setVisible(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.appointment_view, container, false);

        appbar = root.findViewById(R.id.appbar);
        toolbar = root.findViewById(R.id.toolbar);
        timeLayout = root.findViewById(R.id.timeLayout);
        procedureLayout = root.findViewById(R.id.procedureLayout);
        patientLayout = root.findViewById(R.id.patientLayout);
        notesLayout = root.findViewById(R.id.notesLayout);
        calendarLayout = root.findViewById(R.id.calendarLayout);

        titleView = root.findViewById(R.id.titleView);
        timeView = root.findViewById(R.id.timeView);
        procedureView = root.findViewById(R.id.procedureView);
        procedureImage = root.findViewById(R.id.procedureImage);
        patientView = root.findViewById(R.id.patientView);
        notesView = root.findViewById(R.id.notesView);
        calendarView = root.findViewById(R.id.calendarView);
        editButton = root.findViewById(R.id.editButton);
        sendByEmailButton = root.findViewById(R.id.sendByEmailButton);
        repeatView = root.findViewById(R.id.repeatView);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Drop references to the destroyed hierarchy so a fragment that outlives its view, such as
        // one on the back stack, does not keep the old views in memory.
        appbar = null;
        toolbar = null;
        timeLayout = null;
        procedureLayout = null;
        patientLayout = null;
        notesLayout = null;
        calendarLayout = null;

        titleView = null;
        timeView = null;
        procedureView = null;
        procedureImage = null;
        patientView = null;
        notesView = null;
        calendarView = null;
        editButton = null;
        sendByEmailButton = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        editButton.setOnClickListener(this::onEditClicked);
        sendByEmailButton.setOnClickListener(this::onSendClick);
        // Runs each time a view is created, so every new view triggers viewModel.refresh().
        viewModel.refresh();
    }

    /**
     * The menu is inflated directly onto this toolbar, not through the activity's options menu, so
     * its clicks arrive through the listener set below.
     */
    private void initToolbar() {
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        toolbar.setNavigationOnClickListener(v -> viewModel.exit());
        toolbar.setTitle(R.string.calendar_appointment_preview);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.inflateMenu(R.menu.appointment_view_menu);
        MenuItem deleteItem = toolbar.getMenu().findItem(R.id.menuActionDelete);
        ViewHelper.setMenuItemIconTint(deleteItem, ContextCompat.getColor(toolbar.getContext(), R.color.appointmentBgLight));
        // Returning true marks the delete click as handled; any other item returns false so it can
        // be handled elsewhere.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.menuActionDelete) {
                showConfirmationDialogAndDelete();
                return true;
            }

            return false;
        });
    }

    /**
     * Deletion happens only from the positive button; Cancel has no listener and just closes the
     * dialog.
     */
    private void showConfirmationDialogAndDelete() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.Confirmation))
                .setMessage(getString(R.string.delete_appointment) + "?")
                .setPositiveButton(getString(R.string.Delete), (dialog, which) -> viewModel.delete())
                .setNegativeButton(getString(R.string.Cancel), null)
                .show();
    }

    /**
     * Applies the same light tint as initToolbar to a delete item in a menu passed in by the
     * framework; it reads the toolbar's context, so it depends on the view having been created.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.menuActionDelete);
        int color = ContextCompat.getColor(toolbar.getContext(), R.color.appointmentBgLight);
        ViewHelper.setMenuItemIconTint(item, color);
    }

    private void onSendClick(View view) {
        // Nothing is sent until the view model holds an appointment.
        AppointmentDto appointment = viewModel.getData();
        if (appointment == null) return;


        // Without a patient the recipient stays null and is passed on as null to
        // Utils.createIntentToSend.
        String recipient = appointment.getPatient() != null ? appointment.getPatient().getEmail() : null;

        String procedure = appointment.getProcedure() != null ? appointment.getProcedure().getName() : "";

        // Uses the default locale's date-and-time style, not the format shown on screen.
        String startDateString = SimpleDateFormat.getDateTimeInstance().format(appointment.getStartDate());

        final String subject = "Next Appointment";
        // For a procedure named Checkup this gives two lines: Next Appointment: followed by the
        // formatted start, then Procedure: Checkup; with no procedure the second line ends after
        // the colon.
        final String text = String.format(Locale.getDefault(),"Next Appointment: %s\nProcedure: %s", startDateString, procedure);

        final String title = "Next Appointment";

        Intent intent = Utils.createIntentToSend(getContext(), subject, recipient, title, text);
        // When createIntentToSend returns null, the click does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void onEditClicked(View view) {
        viewModel.edit();
    }
}
