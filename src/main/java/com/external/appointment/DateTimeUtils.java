/*
 * Compares dates by calendar day in the default time zone and classifies a date as yesterday,
 * today or tomorrow relative to the current moment, returning ShiftDay codes.
 */
package com.external.appointment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * Converts both Dates to Calendars in the default time zone; a null on either side gives
     * false.
     */
    public static boolean isEqualsDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return isEqualsDay(calendar1, calendar2);
    }

    /**
     * Same day means equal YEAR and DAY_OF_YEAR, so the time of day is ignored.
     */
    public static boolean isEqualsDay(Calendar calendar1, Calendar calendar2) {
        return calendar1 != null && calendar2 != null
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static int getShiftDay(Date date) {
        if (date == null) {
            return ShiftDay.UNKNOWN;
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        if (isEqualsDay(now, target)) {
            return ShiftDay.TODAY;
        }

        // The day before the date is today, so the date is tomorrow
        target.add(Calendar.DAY_OF_YEAR, -1);
        // add() carries into YEAR, so a date on the first day of a year still reads as tomorrow on
        // the last day of the year before.
        if (isEqualsDay(now, target)) {
            return ShiftDay.TOMORROW;
        }

        // The day after the date is today, so the date is yesterday
        target.setTime(date);
        // Needs the reset just above, because adding one to the already shifted target would only
        // give back the date itself.
        target.add(Calendar.DAY_OF_YEAR, 1);
        if (isEqualsDay(now, target)) {
            return ShiftDay.YESTERDAY;
        }

        return ShiftDay.UNKNOWN;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShiftDay {

        int YESTERDAY = 1;
        int TODAY = 2;
        int TOMORROW = 3;

        int UNKNOWN = -1;
    }


}
