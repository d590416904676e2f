/*
 * Robolectric tests drive the calendar screens from the patient list: they create appointments by
 * tapping hour slots in the one-day view, switch between the day, 3-day, week, month and year
 * views, and search, view, mail, edit, delete and repeat appointments. They also add patients and
 * calendars and pick procedure colours. Results are checked two ways: in the repository, and by
 * drawing views to bitmaps and counting pixels of a procedure's colour. Touch helpers build
 * MotionEvents, idle the main looper and then call the inherited settle. startApp and
 * followStartedActivities are overridden to keep one ActivityController per activity, so the
 * screens move through pause, stop, destroy and resume in the order a device uses.
 */
package com.calnetor.irejuvenation.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekView;
import com.andexert.calendarlistview.library.CalendarYearView;
import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.belvivia.calendar.CalendarActivity;
import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendarSettings;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.SplashActivity;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientAddEditFragment;
import com.flask.colorpicker.ColorPickerView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarTest extends AppTestCase {
    /**
     * Pixels of exactly this ARGB value in a rendered view measure how much PRP appointment area
     * is painted. The colour-picker test relies on it also being the calendar's default PRP
     * colour, since it asserts that a newly picked colour differs from it.
     */
    private static final int PRP = Color.parseColor("#FF0000");
    /**
     * The same measure for the appointment whose procedure is chosen through the "Botox, Filler,
     * Meso" entry.
     */
    private static final int BOTOX = Color.parseColor("#0000FF");

    @Test
    public void twoNewAppointmentsShowInTheWeekAndMonthViews() throws Exception {
        openCalendar();
        click("Day");
        // Each call opens the editor on the 10:15 or 11:15 slot, and the helper checks that the
        // start is rounded to the full hour.
        newAppointment(10, "PRP");
        newAppointment(11, "Botox, Filler, Meso");

        click("Week");
        // shown draws the first WeekView, settles and draws it again, so events loaded after the
        // first draw are in the bitmap.
        Bitmap week = shown(findAll(top().getWindow().getDecorView(), WeekView.class).get(0));
        screenshot("k1_week");
        // 500 pixels asks for a painted block rather than a stray pixel. The month cells are far
        // smaller, so their threshold is 50.
        assertTrue(count(week, PRP) > 500);
        assertTrue(count(week, BOTOX) > 500);

        click("Month");
        screenshot("k1_month");
        // Both appointments were made today, so today's month cell must carry both colours.
        View today = dayCell(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Bitmap cell = shown(today);
        assertTrue(count(cell, PRP) > 50);
        assertTrue(count(cell, BOTOX) > 50);

        GridView grid = (GridView) today.getParent();
        // Clicking a day in the month grid is expected to open that day in a one-day WeekView.
        grid.performItemClick(today, grid.getPositionForView(today), 0);
        settle();
        assertEquals(1, findAll(top().getWindow().getDecorView(), WeekView.class).get(0).getNumberOfVisibleDays());
        click("3 days");
        assertEquals(3, findAll(top().getWindow().getDecorView(), WeekView.class).get(0).getNumberOfVisibleDays());
        click("Year");
        screenshot("k1_year");
        assertEquals(1, findAll(top().getWindow().getDecorView(), CalendarYearView.class).size());
        assertTrue(((RadioButton) viewWithText("Year")).isChecked());
        assertFalse(((RadioButton) viewWithText("Month")).isChecked() || ((RadioButton) viewWithText("3 days")).isChecked());

        // 31 January in the year view (next year's: the month view moves forward to it and keeps the 31st), then a swipe
        // to the next month: February, not March
        CalendarYearView years = findAll(top().getWindow().getDecorView(), CalendarYearView.class).get(0);
        // An upward drag from 90% to 10% of the height scrolls the year list forward until next
        // year's block is drawn.
        drag(years, 0.5f, 0.9f, 0.5f, 0.1f);
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        View year = null;
        // Keeps the last child whose drawing includes next year's number; for other children
        // drawnAt returns null.
        for (int i = 0; i < years.getChildCount(); i++) if (drawnAt(years.getChildAt(i), nextYear) != null) year = years.getChildAt(i);
        // The first "31" drawn in that year's block, as a centre point to tap.
        float[] january31 = drawnAt(year, "31");
        tap(year, january31[0], january31[1]);
        assertTrue(((Toolbar) top().findViewById(com.belvivia.calendar.R.id.toolbar)).getTitle().toString().startsWith("January " + nextYear));
        // A right-to-left drag across the month pager moves one month ahead. Since the month view
        // kept the 31st, the title shows whether that day spills over into March.
        drag(findAll(top().getWindow().getDecorView(), InfiniteViewPager.class).get(0), 0.9f, 0.5f, 0.1f, 0.5f);
        screenshot("k1_next_month");
        assertEquals("February " + nextYear, ((Toolbar) top().findViewById(com.belvivia.calendar.R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void searchFindsAnAppointmentByPatientName() throws Exception {
        CalendarActivity calendar = openCalendar();
        click("Day");
        newAppointment(10, "PRP");
        // A null patient skips patient selection, so only the PRP appointment carries "Sample
        // Patient" and the search must list only that one.
        newAppointment(11, "Botox, Filler, Meso", null);

        Toolbar toolbar = calendar.findViewById(com.belvivia.calendar.R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(com.belvivia.calendar.R.id.menuActionSearch);
        search.expandActionView();
        settle();
        ((SearchView) search.getActionView()).setQuery("sample pat", true);
        settle();
        screenshot("k2_search");
        List<TextView> found = textsContaining("Sample Patient");
        assertEquals(1, found.size());
        assertTrue(textsContaining("Botox").isEmpty());

        View item = found.get(0);
        while (!item.isClickable()) item = (View) item.getParent();
        click(item);
        // 300 ms of looper time lets delayed work posted by the row click run before the view
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        assertTrue(((RadioButton) viewWithText("Week")).isChecked());
        assertEquals(7, findAll(calendar.getWindow().getDecorView(), WeekView.class).get(0).getNumberOfVisibleDays());
    }

    @Test
    public void theCalendarCanBeLeftJustAfterAChangeOfViewAndASearchReopenedAtOnceStays() throws Exception {
        openCalendar();
        ((RadioButton) viewWithText("Month")).performClick();
        top().finish();
        // Destroys the finished calendar and resumes the screen below, from which the calendar is
        // opened again.
        followStartedActivities();
        settle();
        click("Calendar");
        MenuItem search = ((Toolbar) top().findViewById(com.belvivia.calendar.R.id.toolbar)).getMenu().findItem(com.belvivia.calendar.R.id.menuActionSearch);
        search.expandActionView();
        settle();
        // Collapsing and expanding again at once must leave the search list in place rather than
        // the calendar's view switcher.
        search.collapseActionView();
        search.expandActionView();
        settle();
        assertFalse(showsText("Month")); // the search list stays, without the calendar's views
    }

    @Test
    public void anAppointmentIsViewedSentEditedAndDeleted() throws Exception {
        openCalendar();
        click("Day");
        newAppointment(10, "PRP");

        // A quarter past ten lands on the appointment just made, which opens its viewer instead of
        // a new editor.
        tapSlot(10.25);
        assertTrue(showsText("PRP"));
        assertTrue(showsText("Sample Patient"));
        screenshot("k4_view");
        click(top().findViewById(com.external.appointment.R.id.sendByEmailButton));
        // The first intent without a component goes to external. Its EXTRA_INTENT carries the send
        // intent, as in a chooser intent.
        Intent mail = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Procedure: PRP"));

        click(top().findViewById(com.external.appointment.R.id.editButton));
        assertTrue(showsText("Edit appointment"));
        ((TextView) top().findViewById(com.external.appointment.R.id.titleView)).setText("Follow-up");
        // Tapping the current procedure opens the procedure list, and "Fat" replaces PRP.
        click("PRP");
        click("Fat");
        click("Save");
        assertTrue(showsText("Follow-up"));
        assertTrue(showsText("Fat"));
        // get(0) works because this test stores only this one event in the default calendar.
        DASEvent stored = CalendarRepository.getInstance().loadCalendarEvents(defaultCalendarId()).get(0);
        assertEquals("Follow-up", stored.getTitle());
        assertEquals(DASProcedureType.DASProcedureTypeFat, stored.getProcedureType());

        Toolbar toolbar = top().findViewById(com.external.appointment.R.id.toolbar);
        // Delete runs through the toolbar menu and then needs the confirmation dialog's "Delete"
        // button.
        toolbar.getMenu().performIdentifierAction(com.external.appointment.R.id.menuActionDelete, 0);
        settle();
        click("Delete");
        assertTrue(top() instanceof CalendarActivity);
        assertTrue(CalendarRepository.getInstance().loadCalendarEvents(defaultCalendarId()).isEmpty());
    }

    @Test
    public void aWeeklyAppointmentShowsOnEachWeekOfTheMonth() throws Exception {
        openCalendar();
        click("Day");
        tapSlot(10.25);
        click("Select procedure");
        click("PRP");
        // "Never" is the repeat field's current value; tapping it offers the choices.
        click("Never");
        click("Every week");
        assertTrue(showsText("Every week"));
        click("Save");

        click("Month");
        screenshot("k3_repeat");
        Calendar day = Calendar.getInstance();
        for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            // Today and every seventh day after it, up to the month's end, must show PRP, and no
            // earlier day may. For example, today being the 10th of a 31-day month gives the 10th,
            // 17th, 24th and 31st.
            boolean repeat = d >= day.get(Calendar.DAY_OF_MONTH) && (d - day.get(Calendar.DAY_OF_MONTH)) % 7 == 0;
            assertEquals("day " + d, repeat, count(shown(dayCell(d)), PRP) > 50);
        }
    }

    @Test
    public void aNewPatientFromTheAppointmentEditorIsSelected() throws Exception {
        openCalendar();
        click("Day");
        tapSlot(10.25);
        click("Select patient");
        // The list's first row opens the new-patient form, which is then found as a
        // PatientAddEditFragment.
        click(((RecyclerView) top().findViewById(com.external.appointment.R.id.listView)).getChildAt(0));
        View form = fragment((FragmentActivity) top(), PatientAddEditFragment.class).getView();
        ((TextView) form.findViewById(com.calnetor.irejuvenation.R.id.edit_patient_first_name)).setText("Grace");
        ((TextView) form.findViewById(com.calnetor.irejuvenation.R.id.edit_patient_last_name)).setText("Hopper");
        click("Done");
        screenshot("k8_done");
        // After Done, the editor's patient field must show the patient just created.
        assertEquals("Grace Hopper", ((TextView) top().findViewById(com.external.appointment.R.id.patientView)).getText().toString());

        click("Grace Hopper");
        MenuItem search = ((Toolbar) top().findViewById(com.external.appointment.R.id.toolbar)).getMenu().findItem(com.external.appointment.R.id.menuActionSearch);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("hop", true);
        settle();
        assertTrue(textsContaining("Sample Patient").isEmpty());
        click("Edit");
        ((TextView) top().findViewById(com.external.appointment.R.id.nameField)).setText("Grace B. Hopper");
        click("Save");
        screenshot("k8_edited");
        assertTrue(showsText("Grace B. Hopper"));
        // The renamed patient must be stored among the calendar's patients, not only shown.
        assertTrue(CalendarRepository.getInstance().loadCalendarPatients().stream().anyMatch(p -> p.getName().equals("Grace B. Hopper")));
    }

    @Test
    public void anotherCalendarIsChosenAsDefault() throws Exception {
        startApp();
        CalendarRepository.getInstance().getDefaultCalendar();
        // A second calendar built with the default settings, given its own title and saved.
        DASCalendar clinic = CalendarRepository.createDefaultCalendar();
        clinic.setTitle("Clinic");
        CalendarRepository.getInstance().saveCalendar(clinic);
        click("Sample Patient");
        click("Calendar");
        CalendarActivity calendar = (CalendarActivity) top();
        // The calendar activity's subtitle names the default calendar in use.
        assertEquals("Default", calendar.getSupportActionBar().getSubtitle().toString());

        click("Calendars");
        screenshot("k9_select");
        click("Clinic");
        assertTrue(top() instanceof CalendarActivity);
        // The same activity instance updates its subtitle, and the repository's default calendar
        // becomes the chosen one.
        assertEquals("Clinic", calendar.getSupportActionBar().getSubtitle().toString());
        assertEquals(clinic.getIdentifier(), defaultCalendarId());
    }

    @Test
    public void aCalendarIsCreatedWithItsHoursAndAProcedureColour() throws Exception {
        openCalendar();
        click("Calendars");
        // The first row of the calendars list opens the editor for a new calendar.
        click(((RecyclerView) top().findViewById(com.external.appointment.R.id.listView)).getChildAt(0));
        click(top().findViewById(com.external.appointment.R.id.timeStartLayout));
        // Four digits and Enter on the picker give 09:00.
        type("0900");
        click(top().findViewById(com.external.appointment.R.id.timeEndLayout));
        type("0900"); // the end equals the start: the hours are invalid
        ((TextView) top().findViewById(com.external.appointment.R.id.nameField)).setText("Clinic");
        View save = top().findViewById(com.external.appointment.R.id.saveButton);
        // With equal start and end times, Save stays disabled.
        assertFalse(save.isEnabled());
        click(top().findViewById(com.external.appointment.R.id.timeEndLayout));
        type("1700");
        assertTrue("Save is enabled once the hours are valid", save.isEnabled());
        click("Save");
        assertTrue(showsText("Clinic"));
        DASCalendar clinic = null;
        for (DASCalendar c : CalendarRepository.getInstance().getCalendars()) if (c.getTitle().equals("Clinic")) clinic = c;
        // hour reads the stored times in the default time zone, the same zone the picker's 09:00
        // and 17:00 were entered in.
        assertEquals(9, hour(clinic.getSettings().getStartWorkingHour()));
        assertEquals(17, hour(clinic.getSettings().getEndWorkingHour()));

        Toolbar toolbar = top().findViewById(com.external.appointment.R.id.toolbar);
        // The toolbar's first ImageButton is clicked, and then "Options" opens the procedure
        // colour settings.
        click((View) findAll(toolbar, ImageButton.class).get(0));
        click("Options");
        click("PRP");
        ColorPickerView wheel = findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ColorPickerView.class).get(0);
        tap(wheel, wheel.getWidth() * 0.8f, wheel.getHeight() * 0.3f);
        int picked = wheel.getSelectedColor();
        screenshot("k10_colour");
        click("OK");
        click("Save");
        assertTrue(top() instanceof CalendarActivity);
        DASCalendarSettings settings = CalendarRepository.getInstance().getDefaultCalendar().getSettings();
        assertTrue(picked != PRP);
        // The colour picked must be stored for PRP in the default calendar's settings.
        assertEquals(picked, (int) settings.getColorForProcedureType(DASProcedureType.DASProcedureTypePRP));
    }

    private static int hour(java.util.Date time) {
        // Calendar.getInstance uses the default time zone, so the result is the local hour.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /** Types digits into the open time picker and confirms with Enter, as on a hardware keyboard. */
    private void type(String digits) {
        TimePickerDialog picker = null;
        // If there are several TimePickerDialog fragments, the last one in the list is used.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TimePickerDialog) picker = (TimePickerDialog) f;
        }
        View keys = picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_hours);
        // Key codes 0 to 9 are consecutive, so, for example, '7' minus '0' plus KEYCODE_0 gives
        // KEYCODE_7.
        for (char c : (digits).toCharArray()) key(keys, KeyEvent.KEYCODE_0 + (c - '0'));
        key(keys, KeyEvent.KEYCODE_ENTER);
        settle();
    }

    @Test
    public void aNewPatientIsAddedFromTheCalendar() throws Exception {
        CalendarActivity calendar = openCalendar();
        shadowOf(calendar).clickMenuItem(com.belvivia.calendar.R.id.menuActionNewPatient);
        settle();
        View form = fragment(calendar, PatientAddEditFragment.class).getView();
        ((TextView) form.findViewById(com.calnetor.irejuvenation.R.id.edit_patient_first_name)).setText("Grace");
        ((TextView) form.findViewById(com.calnetor.irejuvenation.R.id.edit_patient_last_name)).setText("Hopper");
        click("Done");
        // The count is two: the app's sample patient plus the one just added.
        assertEquals(2, PatientRepository.getInstance().loadAll().size());
        assertTrue(top() instanceof CalendarActivity);
    }

    /** The patient PDFs print the earliest coming appointment, from the calendars whose PDF setting is on. */
    @Test
    public void theNextAppointmentOfAPatientIsTheEarliestComingOne() throws Exception {
        startApp();
        ARJPatient patient = PatientRepository.getInstance().loadAll().get(0);
        DASCalendar calendar = CalendarRepository.getInstance().getDefaultCalendar();
        Calendar day = Calendar.getInstance();
        // Events are saved for yesterday, then for today plus 8 days, then for today plus 1 day.
        // The calendar ends on the last of these, which is the expected answer.
        day.add(Calendar.DAY_OF_YEAR, -1);
        saveEvent(calendar, patient, day.getTime());
        day.add(Calendar.DAY_OF_YEAR, 9);
        saveEvent(calendar, patient, day.getTime());
        day.add(Calendar.DAY_OF_YEAR, -7);
        saveEvent(calendar, patient, day.getTime());

        List<DASCalendar> calendars = CalendarRepository.getInstance().getCalendars();
        Date next = CalendarRepository.getInstance().searchFirstAppointmentFor(patient, calendars, true);
        // Only whole seconds are compared, so milliseconds lost in storage do not fail the check.
        assertEquals(day.getTimeInMillis() / 1000, next.getTime() / 1000);
        // With the PDF setting off on the first calendar, the search must find nothing. The test
        // expects that calendar to hold all three events.
        calendars.get(0).getSettings().setPDF(false);
        assertNull(CalendarRepository.getInstance().searchFirstAppointmentFor(patient, calendars, true));
    }

    /**
     * Saves a zero-length PRP event that never repeats, for the given patient and calendar.
     */
    private static void saveEvent(DASCalendar calendar, ARJPatient patient, Date start) {
        DASEvent event = new DASEvent();
        event.setCalendarIdentifier(calendar.getIdentifier());
        event.setPatient(DASPatient.parseARJPatient(patient));
        event.setProcedureType(DASProcedureType.DASProcedureTypePRP);
        event.setRepeatType(DASEvent.DASEventRepeatType.DASEventRepeatTypeNever);
        event.setStartDate(start);
        event.setEndDate(start);
        CalendarRepository.getInstance().saveEvent(event);
    }

    private static String defaultCalendarId() {
        return CalendarRepository.getInstance().getDefaultCalendar().getIdentifier();
    }

    private List<TextView> textsContaining(String text) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : findAll(top().getWindow().getDecorView(), TextView.class)) {
            // Only views actually on screen count, so hidden list rows or views behind others are
            // left out.
            if (view.isShown() && view.getText().toString().contains(text)) found.add(view);
        }
        return found;
    }

    /**
     * Keeps each activity's controller, so that later lifecycle calls go through Robolectric
     * rather than straight to the activity.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** As the base class, keeping each activity's controller so the lifecycle runs as on a device. */
    @Override
    protected MainActivity startApp() {
        // setup takes the splash screen through create, start and resume. The settle that follows
        // is expected to carry the app on to MainActivity; otherwise the cast fails.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.put(splash.get(), splash);
        activities.add(splash.get());
        settle();
        return (MainActivity) top();
    }

    /**
     * As the base class, and as the system does: the screen below a new one is paused and stopped, a finished one
     * is destroyed and the one below it resumed.
     */
    @Override
    protected void followStartedActivities() {
        Intent next;
        // Handles, one by one, every activity start the application has recorded since the last
        // call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // An intent without a component, such as a share, is kept in external for the test
                // to inspect, and no activity is built for it.
                external.add(next);
                continue;
            }
            ActivityController<? extends Activity> below = activities.isEmpty() ? null : controllers.get(top());
            // The screen below is paused before the new one is set up and stopped only afterwards,
            // as on a device. A screen already finishing is skipped, since it is destroyed further
            // down.
            if (below != null && !below.get().isFinishing()) below.pause();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                controllers.put(started.get(), started);
                activities.add(started.get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            if (below != null && !below.get().isFinishing()) below.stop();
        }
        boolean topFinished = !activities.isEmpty() && top().isFinishing();
        // If the top screen has finished and another lies below, its result code and data are
        // handed back to the screen below.
        if (topFinished && activities.size() > 1) {
            Activity done = top();
            Activity below = activities.get(activities.size() - 2);
            try {
                shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without startActivityForResult: no result to hand back
            }
        }
        for (Activity a : activities) {
            // Each finished screen that has not yet been destroyed goes through pause, stop and
            // destroy on its controller.
            if (a.isFinishing() && !a.isDestroyed() && controllers.containsKey(a)) controllers.get(a).pause().stop().destroy();
        }
        activities.removeIf(a -> a.isFinishing() || a.isDestroyed());
        // The new top is restarted and resumed only when the old top has finished.
        if (topFinished && !activities.isEmpty() && controllers.containsKey(top())) controllers.get(top()).start().resume();
    }

    private CalendarActivity openCalendar() {
        startApp();
        // Taps the sample patient in the main list and then its Calendar entry.
        click("Sample Patient");
        click("Calendar");
        return (CalendarActivity) top();
    }

    /** Taps the empty slot at hour:15 of the one-day view and fills in the appointment editor that opens. */
    private void newAppointment(int hour, String procedure) {
        newAppointment(hour, procedure, "Sample Patient");
    }

    private void newAppointment(int hour, String procedure, String patient) {
        // The tap lands a quarter of the way into the hour so it does not hit a slot border. The
        // editor must round it down, so for hour 10 the tap is at 10.25 and the start shows
        // "10:00".
        tapSlot(hour + 0.25);
        assertEquals(String.format("%02d:00", hour), ((TextView) top().findViewById(com.external.appointment.R.id.timeStartView)).getText().toString());
        click("Select procedure");
        click(procedure);
        if (patient != null) {
            click("Select patient");
            click(patient);
        }
        click("Save");
    }

    /** Taps the one-day week view at this hour of the day (the calendar's hours start at 8). */
    private void tapSlot(double hour) {
        WeekView view = findAll(top().getWindow().getDecorView(), WeekView.class).get(0);
        // The view is drawn once before the tap, so it has gone through a draw before the touch
        // arrives.
        drawn(view);
        float density = view.getResources().getDisplayMetrics().density;
        TextPaint paint = new TextPaint();
        paint.setTextSize((int) (12 * density));
        // The header above the hour grid is taken as two lines of 12-unit text plus two 12-unit
        // paddings, scaled by density.
        float header = 2 * paint.getFontSpacing() + 2 * (int) (12 * density);
        // Each hour is at least 60 dp tall, or a 24th of the screen height if that is more. For
        // example, with density 1 and an 800-pixel screen, max(60, 33) gives 60, so hour 10.25
        // lands at the header height plus 135.
        int hourHeight = (int) Math.max(60 * density, view.getResources().getDisplayMetrics().heightPixels / 24);
        // At three quarters of the width, the tap falls in the day column, clear of the hour
        // labels at the left.
        tap(view, view.getWidth() * 0.75f, header + (float) ((hour - 8) * hourHeight));
    }

    private void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap. The 500 ms idle then lets
        // handlers posted with a delay run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** A finger's drag across the view, between these fractions of its width and height, held still at the end. */
    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * fromX, h * fromY, 0));
        // Ten moves 20 ms apart each cover a tenth of the way. For example, with a 1000-pixel
        // width and fromX 0.9, toX 0.1, x steps 820, 740 and so on down to 100.
        for (int i = 1; i <= 10; i++) {
            float x = w * (fromX + (toX - fromX) * i / 10);
            float y = h * (fromY + (toY - fromY) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // A final move at the end point 200 ms after the tenth leaves the finger still, so the
        // release speed is near zero.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, w * toX, h * toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 420, MotionEvent.ACTION_UP, w * toX, h * toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Where the view shows this text first (the centre of its line), as drawn on the screen; null where it does not. */
    private static float[] drawnAt(View view, String text) {
        List<float[]> at = new ArrayList<>();
        // The view is drawn onto a throwaway bitmap whose canvas records where this text is drawn.
        // Only the drawText(String, float, float, Paint) overload is intercepted.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String drawn, float x, float y, Paint paint) {
                // The baseline y plus half of ascent plus descent gives the line's centre. For
                // example, ascent -30 and descent 8 move the point up by 11.
                if (drawn.equals(text)) at.add(new float[] {x, y + (paint.ascent() + paint.descent()) / 2});
                super.drawText(drawn, x, y, paint);
            }
        });
        return at.isEmpty() ? null : at.get(0);
    }

    private View dayCell(int day) {
        for (TextView cell : findAll(top().getWindow().getDecorView(), TextView.class)) {
            // A day cell is the first shown TextView in a GridView whose text is exactly the day's
            // number. If none matches, the test fails with an AssertionError.
            if (cell.isShown() && String.valueOf(day).contentEquals(cell.getText()) && cell.getParent() instanceof android.widget.GridView) {
                return cell;
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** What the view shows once the events it asked for on its first draw have come. */
    private Bitmap shown(View view) {
        drawn(view);
        settle();
        return drawn(view);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact ARGB matches count, so blended or anti-aliased edge pixels are left
                // out.
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }
}
