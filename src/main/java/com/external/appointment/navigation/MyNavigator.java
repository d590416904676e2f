/*
 * Maps Screens keys to the activities or fragments that show them for a Cicerone
 * SupportAppNavigator, casting the navigation data to the model each screen expects. Keys for
 * activity screens produce intents. Every other key produces a fragment placed in the container
 * given to the constructor. Fragment changes slide horizontally once a fragment is already on
 * screen. SELECT_CALENDAR appears in both mappings, as an activity and as a fragment.
 */
package com.external.appointment.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.external.appointment.R;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.ui.AppointmentEditFragment;
import com.external.appointment.ui.AppointmentViewFragment;
import com.external.appointment.ui.CalendarEditActivity;
import com.external.appointment.ui.DummyFragment;
import com.external.appointment.ui.PatientEditFragment;
import com.external.appointment.ui.SelectCalendarActivity;
import com.external.appointment.ui.SelectCalendarFragment;
import com.external.appointment.ui.SelectPatientFragment;
import com.external.appointment.ui.SelectProcedureFragment;
import com.external.appointment.ui.SelectRepeatTypeFragment;

import ru.terrakok.cicerone.android.SupportAppNavigator;
import ru.terrakok.cicerone.commands.Command;

public class MyNavigator extends SupportAppNavigator {

    /**
     * This two-argument form leaves the choice of fragment manager to the base class.
     */
    public MyNavigator(FragmentActivity activity, int containerId) {
        super(activity, containerId);
    }

    /**
     * AppointmentActivity uses this form, passing its support fragment manager and
     * R.id.contentLayout.
     */
    public MyNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        super(activity, fragmentManager, containerId);
    }

    @Override
    protected Intent createActivityIntent(Context context, String screenKey, Object data) {
        // Returning null tells the base navigator that the key has no activity, so navigation
        // continues through createFragment instead.
        switch (screenKey) {
            case Screens.CALENDAR_EDIT:
                // The cast throws ClassCastException if the router passes something other than a
                // CalendarDto; a null value passes the cast unchanged.
                return CalendarEditActivity.createIntent(context, (CalendarDto) data);
            case Screens.SELECT_CALENDAR:
                return SelectCalendarActivity.createIntent(context);
            default:
                return null;
        }
    }

    @Override
    protected Fragment createFragment(String screenKey, Object data) {
        switch (screenKey) {
            case Screens.APPOINTMENT_VIEW:
                return AppointmentViewFragment.newInstance((AppointmentDto) data);
            case Screens.APPOINTMENT_EDIT:
                return AppointmentEditFragment.newInstance((AppointmentDto) data);
            case Screens.SELECT_PROCEDURE:
                return SelectProcedureFragment.newInstance((CalendarDto) data);
            case Screens.SELECT_CALENDAR:
                return SelectCalendarFragment.newInstance();
            case Screens.SELECT_PATIENT:
                return SelectPatientFragment.newInstance();
            case Screens.PATIENT_EDIT:
                return PatientEditFragment.newInstance((PatientDto) data);
            case Screens.SELECT_REPEAT_TYPE:
                return SelectRepeatTypeFragment.newInstance();
            default:
                // Any key not listed here, such as CALENDAR_EDIT, yields a DummyFragment rather
                // than null.
                return DummyFragment.newInstance();
        }
    }

    @Override
    protected void setupFragmentTransactionAnimation(Command command,
                                                     Fragment currentFragment,
                                                     Fragment nextFragment,
                                                     FragmentTransaction fragmentTransaction) {
        // With no current fragment, as when the first root screen is shown, no animation is set,
        // so the initial screen appears without sliding. The four resources are enter, exit,
        // pop-enter and pop-exit, so a forward move slides the new screen in from the right and
        // going back reverses the motion.
        if (currentFragment != null) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            );
        }
    }
}
