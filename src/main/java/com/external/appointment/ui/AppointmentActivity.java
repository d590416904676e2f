/*
 * Hosts the appointment screens. An AppointmentDto enters as JSON in an intent extra and is
 * decoded on first create to choose the root screen: the editor for a new appointment and the
 * viewer for an existing one. The Cicerone navigator is attached in onResume and removed in
 * onPause, so the router is bound to this activity only between those two calls.
 */
package com.external.appointment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.external.appointment.R;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.navigation.MyNavigator;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.navigation.Screens;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointmentActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen; the
     * appointment travels as a JSON string under ARG_APPOINTMENT.
     */
    public static Intent createIntent(Context context, AppointmentDto appointment) {

        return new Intent(context, AppointmentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ARG_APPOINTMENT, SerializeFacade.getInstance().serialize(appointment));
    }

    @Nullable
    public static AppointmentDto getArgAppointment(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        // A missing extra yields null here, and deserializeAppointment turns that into a null
        // result.
        String json = intent.getStringExtra(ARG_APPOINTMENT);
        return SerializeFacade.getInstance().deserializeAppointment(json);
    }


    private static final String ARG_APPOINTMENT = "arg_appointment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window and its views
        // are created.
        setTheme(R.style.AppointmentTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // Cicerone is initialized before initFragment, which needs the router.
        RouterFacade.initCicerone();
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Fragments survive recreation inside the fragment manager, so the root screen is set only
        // on the first create; otherwise a rotation would replace the restored screens with a new
        // root.
        if (fragments.isEmpty()) {
            AppointmentDto appointment = getArgAppointment();
            // An empty id marks an unsaved appointment, which opens in the editor, while a saved
            // one opens in the viewer. A null id would throw NullPointerException here.
            String screen = appointment.getId().isEmpty() ?
                    Screens.APPOINTMENT_EDIT : Screens.APPOINTMENT_VIEW;
            RouterFacade.getRouter().newRootScreen(screen, appointment);
        }
    }

    private AppointmentDto getArgAppointment() {
        AppointmentDto appointment = getArgAppointment(getIntent());
        if (appointment == null) {
            // The fallback appointment runs from now to 30 minutes later, for example 10:00 to
            // 10:30. The calendar is changed in place, so start must be read before the add.
            Calendar calendar = Calendar.getInstance();
            Date start = calendar.getTime();
            calendar.add(Calendar.MINUTE, 30);
            Date end = calendar.getTime();
            appointment = new AppointmentDto("",
                    null, null, null, null,
                    null, start, end, false, true,
                    null, null, null);
        }
        return appointment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the navigator on pause stops the router from driving this activity's fragment
        // manager while the activity is not resumed.
        RouterFacade.getNavigatorHolder().removeNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new navigator is built on each resume, bound to this activity's support fragment
        // manager and the contentLayout container.
        MyNavigator navigator = new MyNavigator(this, getSupportFragmentManager(), R.id.contentLayout);
        RouterFacade.getNavigatorHolder().setNavigator(navigator);
    }

}
