/*
 * Connects the calendar library's repository callbacks to the app's own data and screens, and
 * expands stored events into occurrences for one month. init stores a context supplier and
 * registers lambdas on the CalendarFacade singleton. Each callback either launches an
 * appointment-module activity through AppointmentFacade or builds EventDto lists from
 * CalendarRepository and AppointmentFacadeInitializer. Month requests go through
 * getEventAppointments, which loads a calendar's events and asks
 * createRepeatEventsInThisYearAndMonth for each event's occurrences. init must run before any
 * callback fires, because every activity launch reads the stored context supplier.
 */
package com.calnetor.irejuvenation.calendar;

import android.content.Context;
import android.content.Intent;

import com.calnetor.irejuvenation.MemberSubscriptionManager;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.ui.fragments.patient.PatientEditDialog;
import com.belvivia.calendar.CalendarFacade;
import com.belvivia.calendar.Repository;
import com.belvivia.calendar.dto.ArgEventsGetter;
import com.belvivia.calendar.dto.ArgSearchEvent;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.AppointmentDtoBuilder;
import com.external.appointment.models.CalendarDtoBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Weeks;

public final class CalendarFacadeInitializer {
    /**
     * Callers supply a source of the Context rather than a Context; it is queried each time a
     * screen is opened.
     */
    public interface Getter<T> {
        T get();
    }
    /**
     * Set only by init and null until then, so a screen-opening callback that fires before init
     * fails when it reads the context.
     */
    private static Getter<Context> contextGetter;

    private CalendarFacadeInitializer() {
    }

    /**
     * Call once before the calendar UI uses the facade; calling again replaces the supplier and
     * registers every callback again.
     */
    public static void init(Getter<Context> contextGetter) {
        CalendarFacadeInitializer.contextGetter = contextGetter;
        initCalendar();
    }

    private static void initCalendar() {
        CalendarFacade calendarFacade = CalendarFacade.getInstance();
        Repository repository = calendarFacade.getRepository();
        // Each callback receives an onComplete continuation. Screen-opening callbacks complete
        // with null because they return no data, while data callbacks pass their computed result;
        // onNeedLogin is not invoked anywhere here.
        repository.setOpenCalendarSettings((calendar, onComplete, onNeedLogin) -> {
            openCalendarEdit(calendar);
            onComplete.call(null);
        });
        repository.setOpenSelectCalendar((arg, onComplete, onNeedLogin) -> {
            openSelectCalendar();
            onComplete.call(null);
        });
        repository.setDefaultCalendar((__, onComplete, onNeedLogin) -> onComplete.call(makeDefaultCalendar()));
        repository.setEvents((argGetter, onComplete, onNeedLogin) ->
                onComplete.call(getEventAppointments(argGetter))
        );
        // Completes before the editor opens; the new event has an empty id, which makes openEvent
        // build a fresh appointment at the requested time.
        repository.setNewEvent((newEvent, onComplete, onNeedLogin) -> {
            onComplete.call(null);
            openEvent(new EventDto("", "", newEvent.getTime(), newEvent.getTime(), 0, false));
        });
        repository.setOpenEvent((event, onComplete, onNeedLogin) -> {
            onComplete.call(null);
            openEvent(event);
        });
        repository.setSearchEvents((arg, onComplete, onNeedLogin) -> onComplete.call(makeSearchEvents(arg)));
        // The dialog is created inside the action handed to the subscription manager, which
        // decides whether to run it; onComplete is not called on this path.
        calendarFacade.setOpenPatientEditDialog((activity, onComplete, onNeedLogin) -> {
            MemberSubscriptionManager.getInstance().checkIfCanAddNewPatientAndHandleAction(activity, null, null, () -> {
                PatientEditDialog dialog = PatientEditDialog.newInstance(null);
                dialog.show(activity.getSupportFragmentManager(), "PatientAddEditDialog");
            });
        });
    }

    private static void openCalendarEdit(CalendarDto calendar) {
        // Looks up an editable copy of the calendar by id; a null calendar, or a lookup that
        // returns null, falls back to an empty builder, which opens the editor for a new calendar.
        CalendarDtoBuilder forEdit = AppointmentFacadeInitializer.getCalendarForEdit(calendar != null ? calendar.getId() : null);
        if (forEdit == null) {
            forEdit = new CalendarDtoBuilder();
        }
        final Intent intent = AppointmentFacade.getInstance().getEditCalendarIntent(contextGetter.get(), forEdit.build());
        // NEW_TASK is set because the supplied context may not be an Activity, and Android
        // requires this flag when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contextGetter.get().startActivity(intent);
    }

    private static void openSelectCalendar() {
        final Intent intent = AppointmentFacade.getInstance().getSelectCalendarIntent(contextGetter.get());
        contextGetter.get().startActivity(intent);

    }

    private static void openEvent(EventDto event) {
        // A null event becomes an empty-id event at the current time, which then takes the
        // new-appointment branch below.
        event = event != null ? event : new EventDto("", "", new Date(), new Date(), 0, false);
        AppointmentDto appointment = null;
        // Only a non-empty id triggers a lookup of a stored appointment; when none is found, the
        // builder is filled from the event's own fields instead.
        if (!event.getId().isEmpty()) {
            appointment = AppointmentFacadeInitializer.getAppointment(event.getId());
        }
        AppointmentDtoBuilder appointmentDtoBuilder = new AppointmentDtoBuilder();

        if (appointment != null) {
            appointmentDtoBuilder.setData(appointment);
        } else {
            // For new appointments the end is the start plus 30 minutes, and the event's own end
            // is ignored; for example, a 09:00 start gives a 09:30 end.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(event.getStart());
            calendar.add(Calendar.MINUTE, 30);
            appointmentDtoBuilder
                    .setCalendar(AppointmentFacadeInitializer.getDefaultCalendar())
                    .setId(event.getId())
                    .setTitle(event.getTitle())
                    .setStartDate(event.getStart())
                    .setEndDate(calendar.getTime())
                    .setAllDay(event.isAllDay());
        }
        final Context context = contextGetter.get();
        final Intent intent = AppointmentFacade.getInstance().getAppointmentIntent(context, appointmentDtoBuilder.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static CalendarDto makeDefaultCalendar() {
        // Converts the stored default calendar into the appointment-module DTO, then copies its
        // id, name, first day of week and work hours into the calendar library's CalendarDto; the
        // two classes share a name, so one is fully qualified.
        final com.external.appointment.models.CalendarDto dto = CalendarConverter.calendarDb2Dto.convert(CalendarRepository.getInstance().getDefaultCalendar(), null);
        return new CalendarDto(dto.getId(), dto.getName(), dto.getSettings().getFirstDayOfWeek(), dto.getSettings().getWorkStartHour(), dto.getSettings().getWorkEndHour());
    }

    /**
     * Subclasses decide whether a repeating event applies to a given year and month, and expose
     * the repeat step as a count plus a Calendar field.
     */
    static abstract class DASEventRepeatTypeMatcher {
        public abstract boolean matchRepeat(Date start, Date end, Date repeatLimit, int year, int month);

        public abstract int counter();

        public abstract int calendarField();

        /**
         * True when the year/month probe lies before the repeat limit and the event started before
         * the probe. The probe comes from Calendar.getInstance(), so its day, time and other
         * fields keep the current moment's values and only year and month are replaced; end is not
         * read.
         */
        public boolean eventInTheSameYearAndMonth(Date start, Date end, Date repeatLimit, int year, int month) {
            Calendar limitCalendar = Calendar.getInstance();
            limitCalendar.setTime(repeatLimit);

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.set(Calendar.YEAR, year);
            currentCalendar.set(Calendar.MONTH, month);
            if (currentCalendar.before(limitCalendar)) {
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(start);
                if (startCalendar.before(currentCalendar)) {
                    return true;
                }
            }
            return false;
        }
    }

    static class DASEventRepeatWeekMatcher extends DASEventRepeatTypeMatcher {
        int weekCounter;

        public DASEventRepeatWeekMatcher(int weekCounter) {
            this.weekCounter = weekCounter;
        }

        @Override
        public boolean matchRepeat(Date start, Date end, Date repeatLimit, int year, int month) {
            if (!eventInTheSameYearAndMonth(start, end, repeatLimit, year, month)) {
                return false;
            }
            // After the shared range check, counters 1 to 3 match and a counter of 4 or more does
            // not.
            return weekCounter < 4;
        }

        @Override
        public int counter() {
            return weekCounter;
        }

        @Override
        public int calendarField() {
            return Calendar.WEEK_OF_MONTH;
        }
    }

    static class DASEventRepeatMonthMatcher extends DASEventRepeatTypeMatcher {
        int monthCounter;

        public DASEventRepeatMonthMatcher(int monthCounter) {
            this.monthCounter = monthCounter;
        }

        @Override
        public boolean matchRepeat(Date start, Date end, Date repeatLimit, int year, int month) {
            if (!eventInTheSameYearAndMonth(start, end, repeatLimit, year, month)) {
                return false;
            }

            // A one-month repeat matches every month that passes the range check.
            if (monthCounter == 1) {
                return true;
            }

            // Otherwise the gap is measured from the current month, not from the event's start.
            // For example, with counter 3, a current month of 1 and month 7, |7-1| = 6 and 6 % 3
            // == 0, so it matches.
            return Math.abs(month - Calendar.getInstance().get(Calendar.MONTH)) % monthCounter == 0;
        }

        @Override
        public int counter() {
            return monthCounter;
        }

        @Override
        public int calendarField() {
            return Calendar.MONTH;
        }
    }

    static class DASEventRepeatYearMatcher extends DASEventRepeatTypeMatcher {
        int yearCounter;

        public DASEventRepeatYearMatcher(int yearCounter) {
            this.yearCounter = yearCounter;
        }

        @Override
        public boolean matchRepeat(Date start, Date end, Date repeatLimit, int year, int month) {
            if (!eventInTheSameYearAndMonth(start, end, repeatLimit, year, month)) {
                return false;
            }

            // Yearly repeats match any month that passes the range check.
            return true;
        }

        @Override
        public int counter() {
            return yearCounter;
        }

        @Override
        public int calendarField() {
            return Calendar.YEAR;
        }
    }

    /**
     * Maps each listed repeat type to a matcher with its step count; DASEventRepeatTypeNever and
     * any other unlisted type give null.
     */
    static DASEventRepeatTypeMatcher parseMatcher(DASEvent.DASEventRepeatType repeatType) {
        switch (repeatType) {
            case DASEventRepeatType1Week: {
                return new DASEventRepeatWeekMatcher(1);
            }
            case DASEventRepeatType2Weeks: {
                return new DASEventRepeatWeekMatcher(2);
            }
            case DASEventRepeatType3Weeks: {
                return new DASEventRepeatWeekMatcher(3);
            }
            case DASEventRepeatType1Month: {
                return new DASEventRepeatMonthMatcher(1);
            }
            case DASEventRepeatType2Months: {
                return new DASEventRepeatMonthMatcher(2);
            }
            case DASEventRepeatType3Months: {
                return new DASEventRepeatMonthMatcher(3);
            }
            case DASEventRepeatType4Months: {
                return new DASEventRepeatMonthMatcher(4);
            }
            case DASEventRepeatType5Months: {
                return new DASEventRepeatMonthMatcher(5);
            }
            case DASEventRepeatType6Months: {
                return new DASEventRepeatMonthMatcher(6);
            }
            case DASEventRepeatType7Months: {
                return new DASEventRepeatMonthMatcher(7);
            }
            case DASEventRepeatType8Months: {
                return new DASEventRepeatMonthMatcher(8);
            }
            case DASEventRepeatType9Months: {
                return new DASEventRepeatMonthMatcher(9);
            }
            case DASEventRepeatType10Months: {
                return new DASEventRepeatMonthMatcher(10);
            }
            case DASEventRepeatType11Months: {
                return new DASEventRepeatMonthMatcher(11);
            }
            case DASEventRepeatType1Year: {
                return new DASEventRepeatYearMatcher(1);
            }
            default:
                break;
        }
        return null;
    }

    /**
     * @param event
     * @return list of eventsDtos for the search requested month and year
     */
    private static List<EventDto> createRepeatEventsInThisYearAndMonth(DASEvent event, int searchYear, int searchMonth) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(event.getStartDate());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(event.getEndDate());
        // Non-repeating case: Calendar months are 0-based, hence the +1, so searchMonth is 1-based
        // and an event starting in March matches searchMonth 3. The result is a one-item list with
        // the stored dates.
        if (event.getRepeatType() == DASEvent.DASEventRepeatType.DASEventRepeatTypeNever) {
            //Single non-repeat event
            if (startCalendar.get(Calendar.YEAR) == searchYear && startCalendar.get(Calendar.MONTH) + 1 == searchMonth) {
                List<EventDto> list = new ArrayList<>();
                list.add(eventDb2EventDto(event, null, null));
                return list;
            }
        } else {
            //period calculation
            DateTime searchDateStart = new DateTime(searchYear, searchMonth, 1, 0, 0);
            DateTime searchDateEnd = searchDateStart.plusMonths(1).minusSeconds(1);
            DateTime start = new DateTime(startCalendar);
            DateTime end = new DateTime(endCalendar);
            // Occurrences reuse this length in seconds so each copy lasts as long as the original;
            // abs keeps the length positive if the end is stored before the start.
            int eventDuration = Math.abs(Seconds.secondsBetween(start, end).getSeconds());
            // Only events that begin before the window's end and whose repeat limit lies after it
            // produce occurrences; a limit that falls inside the searched month excludes the whole
            // month.
            if (start.isBefore(searchDateEnd) && new DateTime(event.getRepeatLimitDate()).isAfter(searchDateEnd)) {
                //event in the search period
                int weekCounter = 0, monthCounter = 0, yearCounter = 0;
                // At most one counter becomes non-zero, and it selects which expansion branch runs
                // below.
                switch (event.getRepeatType()) {
                    case DASEventRepeatType1Week: {
                        weekCounter = 1;
                        break;
                    }
                    case DASEventRepeatType2Weeks: {
                        weekCounter = 2;
                        break;
                    }
                    case DASEventRepeatType3Weeks: {
                        weekCounter = 3;
                        break;
                    }
                    case DASEventRepeatType1Month: {
                        monthCounter = 1;
                        break;
                    }
                    case DASEventRepeatType2Months: {
                        monthCounter = 2;
                        break;
                    }
                    case DASEventRepeatType3Months: {
                        monthCounter = 3;
                        break;
                    }
                    case DASEventRepeatType4Months: {
                        monthCounter = 4;
                        break;
                    }
                    case DASEventRepeatType5Months: {
                        monthCounter = 5;
                        break;
                    }
                    case DASEventRepeatType6Months: {
                        monthCounter = 6;
                        break;
                    }
                    case DASEventRepeatType7Months: {
                        monthCounter = 7;
                        break;
                    }
                    case DASEventRepeatType8Months: {
                        monthCounter = 8;
                        break;
                    }
                    case DASEventRepeatType9Months: {
                        monthCounter = 9;
                        break;
                    }
                    case DASEventRepeatType10Months: {
                        monthCounter = 10;
                        break;
                    }
                    case DASEventRepeatType11Months: {
                        monthCounter = 11;
                        break;
                    }
                    case DASEventRepeatType1Year: {
                        yearCounter = 1;
                        break;
                    }
                    default:
                        break;
                }

                List<EventDto> eventDtos = new ArrayList<>();
                // weekly, bi-weekly, tri-weekly etc.
                if (weekCounter > 0) {
                    // Moves the start forward by whole repeat steps toward the window.
                    // weeksBetween is negative here because start is earlier, hence abs, and
                    // integer division rounds down to a multiple of the step. For example, 9 weeks
                    // before the window with step 2 gives 9/2*2 = 8, leaving the start 1 week
                    // before the window.
                    if (start.isBefore(searchDateStart)) {
                        int weeksBetweenStartAndSearchDateStart = Weeks.weeksBetween(searchDateStart, start).getWeeks();
                        weeksBetweenStartAndSearchDateStart = Math.abs(weeksBetweenStartAndSearchDateStart);
                        start = start.plusWeeks(weeksBetweenStartAndSearchDateStart / weekCounter * weekCounter);
                    }
                    // Steps through occurrences until the window's end. The isAfter check skips an
                    // aligned start that is still before the window, and also one exactly at the
                    // window's first instant.
                    while (start.isBefore(searchDateEnd)) {
                        if (start.isAfter(searchDateStart)) {
                            //looking for events only in the searchDateStart-searchDateEnd
                            eventDtos.add(eventDb2EventDto(event, start.toDate(), start.plusSeconds(eventDuration).toDate()));
                        }
                        start = start.plusWeeks(weekCounter);
                    }
                } else if (monthCounter > 0) {
                    // monthly, bi-monthly, tri-monthly etc.
                    if (start.isBefore(searchDateStart)) {
                        // Same alignment by months: for example, 7 whole months before the window
                        // with step 3 gives 7/3*3 = 6 months.
                        int monthsBetweenStartAndSearchDateStart = Months.monthsBetween(searchDateStart, start).getMonths();
                        monthsBetweenStartAndSearchDateStart = Math.abs(monthsBetweenStartAndSearchDateStart);
                        start = start.plusMonths(monthsBetweenStartAndSearchDateStart / monthCounter * monthCounter);
                    }
                    while (start.isBefore(searchDateEnd)) {
                        if (start.isAfter(searchDateStart)) {
                            //looking for events only in the searchDateStart-searchDateEnd
                            eventDtos.add(eventDb2EventDto(event, start.toDate(), start.plusSeconds(eventDuration).toDate()));
                        }
                        start = start.plusMonths(monthCounter);
                    }
                } else if (yearCounter > 0) {
                    // Yearly repeat: only the original start month is compared, then the
                    // occurrence is moved into the searched year, keeping its day and time.
                    if (start.getMonthOfYear() == searchMonth) {
                        start = start.withYear(searchYear).withMonthOfYear(searchMonth);
                        eventDtos.add(eventDb2EventDto(event, start.toDate(), start.plusSeconds(eventDuration).toDate()));
                    }
                }
                // An empty expansion returns null, like the no-match paths, so callers must treat
                // null as no occurrences.
                return !eventDtos.isEmpty() ? eventDtos : null;
            }
        }
        return null;
    }

    /**
     * synchronized makes concurrent month requests run one at a time. The result collects the
     * occurrences of every event in the chosen calendar for a 1-based month from arg, and null
     * expansions are skipped.
     */
    private static synchronized List<EventDto> getEventAppointments(ArgEventsGetter arg) {
        final int searchYear = arg.getYear();
        final int searchMonth = arg.getMonth();
        final List<DASEvent> events = CalendarRepository.getInstance().loadCalendarEvents(arg.getCalendar().getId());
        List<EventDto> eventDtos = new ArrayList<>();
        for (DASEvent event : events) {
            List<EventDto> localEventDtos = createRepeatEventsInThisYearAndMonth(event, searchYear, searchMonth);
            if (localEventDtos != null) {
                eventDtos.addAll(localEventDtos);
            }
        }
        return eventDtos;
    }

    /**
     * A null start or end falls back to the stored dates, as for single events; repeat occurrences
     * pass their computed dates instead.
     */
    private static EventDto eventDb2EventDto(DASEvent event, Date start, Date end) {
        Date eventStart = start, eventEnd = end;
        if (start == null) {
            eventStart = event.getStartDate();
        }
        if (end == null) {
            eventEnd = event.getEndDate();
        }
        return new EventDto(event.getIdentifier(), event.getEventTitle(), eventStart, eventEnd, event.getProcedureColor(), event.isAllDay());
    }

    /**
     * The title is the procedure name, followed by a line break and the patient name when a
     * patient is set; the colour comes from the procedure.
     */
    private static EventDto appointmentDto2EventDto(AppointmentDto appointmentDto) {
        String eventTitle = appointmentDto.getProcedure().getName();
        if (appointmentDto.getPatient() != null)
            eventTitle += " \n" + appointmentDto.getPatient().getName();
        return new EventDto(appointmentDto.getId(), eventTitle, appointmentDto.getStartDate(), appointmentDto.getEndDate(), appointmentDto.getProcedure().getColor(), appointmentDto.isAllDay());
    }

    /**
     * Case-insensitive substring search over a copy of the appointment list, matching on patient
     * name, title or procedure name; an empty query matches every appointment because contains("")
     * is true.
     */
    private static List<EventDto> makeSearchEvents(ArgSearchEvent arg){
        final String query = arg.getValue().toLowerCase();
        final List<AppointmentDto> appointmentDtoList = new ArrayList<>(AppointmentFacadeInitializer.getAppointmentList());
        List<EventDto> events = new ArrayList<>();
        for (AppointmentDto appointmentDto : appointmentDtoList) {
            boolean isMatch = ((appointmentDto.getPatient() != null && appointmentDto.getPatient().getName().toLowerCase().contains(query))
                    || appointmentDto.getTitle().toLowerCase().contains(query) || appointmentDto.getProcedure().getName().toLowerCase().contains(query));
            if (isMatch) {
                events.add(appointmentDto2EventDto(appointmentDto));
            }
        }
        return events;
    }
}
