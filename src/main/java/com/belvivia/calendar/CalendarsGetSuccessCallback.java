/*
 * Stores the calendars returned by the repository in SharedData, storing an empty list instead of
 * null so the stored list is never null.
 */
package com.belvivia.calendar;

import com.belvivia.calendar.contracts.Callback;
import com.belvivia.calendar.dto.CalendarDto;

import java.util.ArrayList;
import java.util.List;

class CalendarsGetSuccessCallback implements Callback<List<CalendarDto>> {
    @Override
    public void call(List<CalendarDto> calendarDtos) {
        if(calendarDtos == null) {
            calendarDtos = new ArrayList<>();
        }

        SharedData.getInstance().setCalendars(calendarDtos);
    }
}
