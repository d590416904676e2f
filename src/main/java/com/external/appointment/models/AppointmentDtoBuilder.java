/*
 * Mutable builder for AppointmentDto: start empty or from an existing appointment, change fields
 * through chained setters that return this, then call build. The builder is reusable; each build
 * creates a new AppointmentDto from the current values, and object fields such as patient,
 * procedure and calendar are passed by reference rather than copied.
 */
package com.external.appointment.models;

import java.util.Date;
import java.util.Locale;

public final class AppointmentDtoBuilder {

    private String id;
    private String title;
    private String location;
    private String notes;
    private PatientDto patient;
    private ProcedureDto procedure;
    private Date startDate;
    private Date endDate;
    private boolean allDay;
    private CalendarDto calendar;
    private RepeatTypeDto repeatType;
    private Date repeatLimitDate;

    private boolean editable;

    /**
     * Text fields start as empty strings, object and date fields as null, allDay as false and
     * editable as true.
     */
    public AppointmentDtoBuilder() {
        this.id = "";
        this.title = "";
        this.location = "";
        this.notes = "";
        this.patient = null;
        this.procedure = null;
        this.calendar = null;
        this.repeatType = null;
        this.repeatLimitDate = null;

        this.startDate = null;
        this.endDate = null;
        this.allDay = false;
        this.editable = true;
    }

    /**
     * Copies every field of src, reading editable through isEditable; src must not be null,
     * because the first getter call would throw NullPointerException.
     */
    public AppointmentDtoBuilder(AppointmentDto src) {
        this.id = src.getId();
        this.title = src.getTitle();
        this.location = src.getLocation();
        this.notes = src.getNotes();
        this.patient = src.getPatient();
        this.procedure = src.getProcedure();
        this.calendar = src.getCalendar();
        this.repeatType = src.getRepeatType();
        this.repeatLimitDate = src.getRepeatLimitDate();

        this.startDate = src.getStartDate();
        this.endDate = src.getEndDate();
        this.allDay = src.isAllDay();
        this.editable = src.isEditable();
    }

    /**
     * Overwrites every field with the values of src, including fields changed by earlier setters.
     * Unlike CalendarDtoBuilder.setData it has no null guard, so a null src throws
     * NullPointerException.
     */
    public AppointmentDtoBuilder setData(AppointmentDto src) {
        this.id = src.getId();
        this.title = src.getTitle();
        this.location = src.getLocation();
        this.notes = src.getNotes();
        this.patient = src.getPatient();
        this.procedure = src.getProcedure();
        this.calendar = src.getCalendar();
        this.repeatType = src.getRepeatType();
        this.repeatLimitDate = src.getRepeatLimitDate();

        this.startDate = src.getStartDate();
        this.endDate = src.getEndDate();
        this.allDay = src.isAllDay();
        this.editable = src.isEditable();
        return this;
    }

    /**
     * Setters store values unchecked, so a null or an end before the start passes straight through
     * to build.
     */
    public AppointmentDtoBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public AppointmentDtoBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppointmentDtoBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public AppointmentDtoBuilder setAllDay(boolean allDay) {
        this.allDay = allDay;
        return this;
    }

    public AppointmentDtoBuilder setCalendar(CalendarDto calendar) {
        this.calendar = calendar;
        return this;
    }

    public AppointmentDtoBuilder setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public AppointmentDtoBuilder setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public AppointmentDtoBuilder setLocation(String location) {
        this.location = location;
        return this;
    }

    public AppointmentDtoBuilder setPatient(PatientDto patient) {
        this.patient = patient;
        return this;
    }

    public AppointmentDtoBuilder setProcedure(ProcedureDto procedure) {
        this.procedure = procedure;
        return this;
    }

    public AppointmentDtoBuilder setRepeatLimitDate(Date repeatLimitDate) {
        this.repeatLimitDate = repeatLimitDate;
        return this;
    }

    public AppointmentDtoBuilder setRepeatType(RepeatTypeDto repeatType) {
        this.repeatType = repeatType;
        return this;
    }

    public AppointmentDtoBuilder setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * Argument order must follow the AppointmentDto constructor; allDay and editable share a type,
     * as do the three Date values, so swapping them would still compile.
     */
    public AppointmentDto build() {
        return new AppointmentDto(id, title, location, notes, procedure, patient, startDate,
                endDate, allDay, editable, calendar, repeatType, repeatLimitDate);
    }

    /**
     * Same format as AppointmentDto.toString, so a builder and the DTO it builds print alike.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{id: %s, title: %s, startDate: %s, endDate: %s}",
                id, title, startDate, endDate);
    }
}
