/*
 * Appointment value with a patient, procedure, calendar, time range, all-day flag and repeat
 * settings, exposed only through getters; AppointmentDtoBuilder creates and copies it. Equality
 * and hashing use the id alone.
 */
package com.external.appointment.models;

import java.util.Date;
import java.util.Locale;

public final class AppointmentDto {

    private String repeatGroupId;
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
     * Parameter order differs from the field order: procedure comes before patient, and editable
     * comes before calendar.
     */
    public AppointmentDto(String id, String title, String location, String notes, ProcedureDto procedure, PatientDto patient, Date startDate,
                          Date endDate, boolean allDay, boolean editable, CalendarDto calendar, RepeatTypeDto repeatType,
                          Date repeatLimitDate) {
        this.id = id;
        this.title = title;
        this.location = location;
        this.notes = notes;
        this.patient = patient;
        this.procedure = procedure;
        this.calendar = calendar;
        this.repeatType = repeatType;
        this.repeatLimitDate = repeatLimitDate;

        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.editable = editable;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public ProcedureDto getProcedure() {
        return procedure;
    }

    public PatientDto getPatient() {
        return patient;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public CalendarDto getCalendar() {
        return calendar;
    }

    public RepeatTypeDto getRepeatType() {
        return repeatType;
    }

    public Date getRepeatLimitDate() {
        return repeatLimitDate;
    }

    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared. A null id is equal only to the same instance.
        return this == o || (id != null && o instanceof AppointmentDto && id.equals(((AppointmentDto) o).id));
    }

    /**
     * Matches equals: equal ids give equal hashes, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Lists only the id, the title and the two dates; Date values print with Date.toString, and a
     * null prints as null.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{id: %s, title: %s, startDate: %s, endDate: %s}",
                id, title, startDate, endDate);
    }
}
