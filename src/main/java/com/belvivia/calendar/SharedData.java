/*
 * Process-wide singleton holding LiveData for state shared across screens: the visible date,
 * month, view type, selected calendar, calendar list and search results. The getters hand out
 * read-only LiveData, except for the search results, which are handed out mutable. Writes go
 * through the change and set methods. These use setValue, which LiveData allows only on the main
 * thread.
 */
package com.belvivia.calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class SharedData {
    private final static SharedData INSTANCE = new SharedData();

    private final MutableLiveData<Date> visibleDate = new MutableLiveData<>();
    private final MutableLiveData<MonthDto> monthLive = new MutableLiveData<>();
    private final MutableLiveData<String> viewTypeLive = new MutableLiveData<>();
    private final MutableLiveData<CalendarDto> selectedCalendarLive = new MutableLiveData<>();
    private final MutableLiveData<List<CalendarDto>> calendarsLive = new MutableLiveData<>();
    private final MutableLiveData<List<EventDto>> searchEventsLive = new MutableLiveData<>();

    private SharedData() {
        // The view type starts as week before any screen sets it.
        viewTypeLive.setValue(ViewType.WEEK);
    }

    public static SharedData getInstance() {
        return INSTANCE;
    }

    public LiveData<Date> getVisibleDate() {
        return visibleDate;
    }

    public LiveData<MonthDto> getMonth() {
        return monthLive;
    }

    public LiveData<String> getViewType() {
        return viewTypeLive;
    }

    public LiveData<CalendarDto> getSelectedCalendarLive() {
        return selectedCalendarLive;
    }

    public LiveData<List<CalendarDto>> getCalendarsLive() {
        return calendarsLive;
    }

    public MutableLiveData<List<EventDto>> getSearchEventsLive() {
        return searchEventsLive;
    }

    /**
     * Emits on every call, even when the date is equal to the current one.
     */
    public void changeVisibleDate(Date value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);

        visibleDate.setValue(value);
    }

    public void changeMonth(MonthDto month) {
        // An equal month is dropped so observers are not woken again; a null month throws here.
        if (month.equals(monthLive.getValue())) {
            return;
        }

        monthLive.setValue(month);
    }

    public void changeViewType(String value) {
        // A null or unchanged view type is ignored.
        if (value == null || value.equals(viewTypeLive.getValue())) {
            return;
        }

        viewTypeLive.setValue(value);
    }

    public void changeSelectedCalendar(CalendarDto item) {
        selectedCalendarLive.setValue(item);
    }

    public void setCalendars(List<CalendarDto> items) {
        calendarsLive.setValue(items);
    }

    public void setSearchEvents(List<EventDto> items) {
        searchEventsLive.setValue(items);
    }

    public void navigateToEvent() {

    }
}
