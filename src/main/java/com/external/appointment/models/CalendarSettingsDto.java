/*
 * Calendar settings value: first day of week, a working-hour range and three flags, set once in
 * the constructor and read through getters. equals, hashCode and toString each cover five of the
 * six fields and leave out openOnTheStart.
 */
package com.external.appointment.models;

import java.util.Locale;

public final class CalendarSettingsDto {

    private int firstDayOfWeek;

    // Hour of day
    private int workStartHour;

    // Hour of day
    private int workEndHour;
    private boolean pdfExport;
    private boolean askForSendNotification;
    private boolean openOnTheStart;

    /**
     * Values are stored as given, with no range or ordering check on the hours.
     */
    public CalendarSettingsDto(int firstDayOfWeek, int workStartHour, int workEndHour,
                               boolean pdfExport, boolean askForSendNotification, boolean openOnTheStart) {
        this.firstDayOfWeek = firstDayOfWeek;
        this.workStartHour = workStartHour;
        this.workEndHour = workEndHour;
        this.pdfExport = pdfExport;
        this.askForSendNotification = askForSendNotification;
        this.openOnTheStart = openOnTheStart;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public int getWorkStartHour() {
        return workStartHour;
    }

    public int getWorkEndHour() {
        return workEndHour;
    }

    public boolean isPdfExport() {
        return pdfExport;
    }

    public boolean isAskForSendNotification() {
        return askForSendNotification;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so null gives false without a separate check.
        if (!(o instanceof CalendarSettingsDto)) {
            return false;
        }

        CalendarSettingsDto that = (CalendarSettingsDto) o;

        return this.firstDayOfWeek == that.firstDayOfWeek
                && this.workStartHour == that.workStartHour
                && this.workEndHour == that.workEndHour
                && this.pdfExport == that.pdfExport
                && this.askForSendNotification == that.askForSendNotification;
    }

    public boolean isOpenOnTheStart() {
        return openOnTheStart;
    }

    @Override
    public int hashCode() {
        // Hash built with the usual 31 multiplier; for example, the values 1, 0, 24, true, true
        // give 1, then 31, 985, 30536 and finally 946617.
        int result = firstDayOfWeek;
        result = 31 * result + workStartHour;
        result = 31 * result + workEndHour;
        result = 31 * result + (pdfExport ? 1 : 0);
        result = 31 * result + (askForSendNotification ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // %2d pads single-digit hours to width two, so hours 0 and 24 print as work: [ 0 - 24].
        return String.format(Locale.getDefault(), "{firstDayOfWeek: %d, " +
                        "work: [%2d - %2d], pdfExport: %b, askNotify: %b}",
                firstDayOfWeek, workStartHour, workEndHour, pdfExport, askForSendNotification);
    }
}
