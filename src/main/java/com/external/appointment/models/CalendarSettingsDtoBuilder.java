/*
 * Mutable builder for CalendarSettingsDto: start from defaults, optionally load an existing value
 * with setData, adjust fields through chained setters that return this, then call build. Each
 * build creates a new settings object from the current values, so the builder can be reused.
 */
package com.external.appointment.models;

import java.util.Locale;

public final class CalendarSettingsDtoBuilder {

    private int firstDayOfWeek;
    // Hour of day
    private int workStartHour;
    // Hour of day
    private int workEndHour;
    private boolean pdfExport;
    private boolean askForSendNotification;
    private boolean openOnTheStart;

    /**
     * Defaults are first day 1, working hours 0 to 24, pdfExport and askForSendNotification on,
     * and openOnTheStart off; the default settings of CalendarDtoBuilder use the same values.
     */
    public CalendarSettingsDtoBuilder() {
        this.firstDayOfWeek = 1;
        this.workStartHour = 0;
        this.workEndHour = 24;
        this.pdfExport = true;
        this.askForSendNotification = true;
        this.openOnTheStart = false;
    }

    /**
     * A null src leaves the current values untouched; otherwise all six fields are copied,
     * including openOnTheStart, which CalendarSettingsDto.equals does not compare.
     */
    public CalendarSettingsDtoBuilder setData(CalendarSettingsDto src) {
        if (src != null) {
            this.firstDayOfWeek = src.getFirstDayOfWeek();
            this.workStartHour = src.getWorkStartHour();
            this.workEndHour = src.getWorkEndHour();
            this.pdfExport = src.isPdfExport();
            this.askForSendNotification = src.isAskForSendNotification();
            this.openOnTheStart = src.isOpenOnTheStart();
        }
        return this;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Setters store values unchecked, so a start hour after the end hour or an out-of-range day
     * reaches build unchanged.
     */
    public CalendarSettingsDtoBuilder setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        return this;
    }

    public int getWorkStartHour() {
        return workStartHour;
    }

    public CalendarSettingsDtoBuilder setWorkStartHour(int workStartHour) {
        this.workStartHour = workStartHour;
        return this;
    }

    public int getWorkEndHour() {
        return workEndHour;
    }

    public CalendarSettingsDtoBuilder setWorkEndHour(int workEndHour) {
        this.workEndHour = workEndHour;
        return this;
    }

    public boolean isPdfExport() {
        return pdfExport;
    }

    public CalendarSettingsDtoBuilder setPdfExport(boolean pdfExport) {
        this.pdfExport = pdfExport;
        return this;
    }

    public boolean isAskForSendNotification() {
        return askForSendNotification;
    }

    public CalendarSettingsDtoBuilder setAskForSendNotification(boolean askForSendNotification) {
        this.askForSendNotification = askForSendNotification;
        return this;
    }

    public boolean isOpenOnTheStart() {
        return openOnTheStart;
    }

    public CalendarSettingsDtoBuilder setOpenOnTheStart(boolean openOnTheStart) {
        this.openOnTheStart = openOnTheStart;
        return this;
    }

    public CalendarSettingsDto build() {
        return new CalendarSettingsDto(firstDayOfWeek, workStartHour, workEndHour, pdfExport,
                askForSendNotification, openOnTheStart);
    }

    /**
     * Like CalendarSettingsDto.toString, it leaves out openOnTheStart, so builders that differ
     * only in that flag print alike.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{firstDayOfWeek: %d, " +
                        "work: [%2d - %2d], pdfExport: %b, askNotify: %b}",
                firstDayOfWeek, workStartHour, workEndHour, pdfExport, askForSendNotification);
    }
}
