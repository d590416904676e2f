/*
 * Success callback that makes a received calendar the selected one in SharedData; a null result is
 * ignored and the current selection stays.
 */
package com.belvivia.calendar;

import com.belvivia.calendar.contracts.Callback;
import com.belvivia.calendar.dto.CalendarDto;

class CalendarDefaultSuccessCallback implements Callback<CalendarDto> {
    @Override
    public void call(CalendarDto arg) {
        if (arg == null) {
            return;
        }

        SharedData.getInstance().changeSelectedCalendar(arg);
    }
}
