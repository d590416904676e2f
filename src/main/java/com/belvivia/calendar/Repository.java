/*
 * Holds one replaceable requester for each calendar operation: opening calendar settings, picking
 * a calendar, getting the default calendar, loading a month's events, opening an event, creating
 * an event and searching. The host installs real requesters through the setters. Until then each
 * default answers at once on the calling thread. The two screen-opening defaults report an error,
 * the default-calendar, open and create defaults succeed with null, and the two list defaults
 * succeed with an empty list. EventsRequestCollector reaches the events requester through
 * CalendarFacade.
 */
package com.belvivia.calendar;

import com.belvivia.calendar.contracts.Callback;
import com.belvivia.calendar.contracts.Requester;
import com.belvivia.calendar.dto.ArgEventsGetter;
import com.belvivia.calendar.dto.ArgNewEvent;
import com.belvivia.calendar.dto.ArgSearchEvent;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;

import java.util.Collections;
import java.util.List;

public class Repository {

    /**
     * Message of the exception that the default screen-opening requesters pass to their error
     * callback.
     */
    private static final String ERROR_DUMMY = "dummy implementation";

    private Requester<CalendarDto, Void> openCalendarSettings = (CalendarDto value, Callback<Void> success, Callback<Throwable> error) -> {
        error.call(new Exception(ERROR_DUMMY));
    };

    private Requester<Void, Void> openSelectCalendar = (Void value, Callback<Void> success, Callback<Throwable> error) -> {
        error.call(new Exception(ERROR_DUMMY));
    };

    /**
     * Succeeds with a null calendar rather than failing.
     */
    private Requester<Void, CalendarDto> defaultCalendar = (Void value, Callback<CalendarDto> success, Callback<Throwable> error) -> {
        success.call(null);
    };

    private Requester<ArgEventsGetter, List<EventDto>> events = (ArgEventsGetter value, Callback<List<EventDto>> success, Callback<Throwable> error) -> {
        // Passes an immutable empty list, so code receiving it must not add to it.
        success.call(Collections.<EventDto>emptyList());
    };

    private Requester<EventDto, Void> openEvent = (EventDto value, Callback<Void> success, Callback<Throwable> error) -> {
        success.call(null);
    };

    private Requester<ArgNewEvent, Void> newEvent = (ArgNewEvent value, Callback<Void> success, Callback<Throwable> error) -> {
        success.call(null);
    };

    private Requester<ArgSearchEvent, List<EventDto>> searchEvents = (ArgSearchEvent value, Callback<List<EventDto>> success, Callback<Throwable> error) -> {
        success.call(Collections.<EventDto>emptyList());
    };

    public Requester<CalendarDto, Void> getOpenCalendarSettings() {
        return openCalendarSettings;
    }

    /**
     * Each setter only replaces the field, so a requester already obtained through a getter stays
     * the old one.
     */
    public void setOpenCalendarSettings(Requester<CalendarDto, Void> openCalendarSettings) {
        this.openCalendarSettings = openCalendarSettings;
    }

    public Requester<Void, Void> getOpenSelectCalendar() {
        return openSelectCalendar;
    }

    public void setOpenSelectCalendar(Requester<Void, Void> openSelectCalendar) {
        this.openSelectCalendar = openSelectCalendar;
    }

    public Requester<Void, CalendarDto> getDefaultCalendar() {
        return defaultCalendar;
    }

    public void setDefaultCalendar(Requester<Void, CalendarDto> defaultCalendar) {
        this.defaultCalendar = defaultCalendar;
    }

    public Requester<ArgEventsGetter, List<EventDto>> getEvents() {
        return events;
    }

    public void setEvents(Requester<ArgEventsGetter, List<EventDto>> events) {
        this.events = events;
    }

    public Requester<EventDto, Void> getOpenEvent() {
        return openEvent;
    }

    public void setOpenEvent(Requester<EventDto, Void> openEvent) {
        this.openEvent = openEvent;
    }

    public Requester<ArgNewEvent, Void> getNewEvent() {
        return newEvent;
    }

    public void setNewEvent(Requester<ArgNewEvent, Void> newEvent) {
        this.newEvent = newEvent;
    }

    public Requester<ArgSearchEvent, List<EventDto>> getSearchEvents() {
        return searchEvents;
    }

    public void setSearchEvents(Requester<ArgSearchEvent, List<EventDto>> searchEvents) {
        this.searchEvents = searchEvents;
    }
}
