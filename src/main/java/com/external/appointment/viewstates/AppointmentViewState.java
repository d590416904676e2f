/*
 * Keeps each field of an appointment in its own observable LiveData holder, so the fields can be
 * read, set and observed one at a time; callers take a holder from its getter and change the value
 * inside it, since the holder fields are never reassigned after creation.
 */
package com.external.appointment.viewstates;

import androidx.lifecycle.MutableLiveData;

import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.RepeatTypeDto;

import java.util.Date;

/**
 * Declared final, so no subclass can add or change holders.
 */
public final class AppointmentViewState extends BaseViewState {
    private MutableLiveData<String> id;
    private MutableLiveData<String> title;
    private MutableLiveData<String> location;
    private MutableLiveData<String> notes;
    private MutableLiveData<PatientDto> patient;
    private MutableLiveData<ProcedureDto> procedure;
    private MutableLiveData<CalendarDto> calendar;
    private MutableLiveData<RepeatTypeDto> repeatType;
    private MutableLiveData<String> repeatGroupId;
    private MutableLiveData<Date> repeatLimitDate;
    private MutableLiveData<Date> startDate;
    private MutableLiveData<Date> endDate;
    /**
     * Boolean holders give null until a value is set, so unboxing allDay or editable without a
     * null check throws NullPointerException.
     */
    private MutableLiveData<Boolean> allDay;
    private MutableLiveData<Boolean> editable;

    {
        // This initializer runs before any constructor body, so every holder exists as soon as an
        // instance does; each starts with no value, and getValue returns null until set.
        id = new MutableLiveData<>();
        title = new MutableLiveData<>();
        location = new MutableLiveData<>();
        notes = new MutableLiveData<>();
        patient = new MutableLiveData<>();
        procedure = new MutableLiveData<>();
        calendar = new MutableLiveData<>();
        repeatType = new MutableLiveData<>();
        repeatGroupId = new MutableLiveData<>();
        repeatLimitDate = new MutableLiveData<>();
        startDate = new MutableLiveData<>();
        endDate = new MutableLiveData<>();
        allDay = new MutableLiveData<>();
        editable = new MutableLiveData<>();
    }

    /**
     * Each call returns the same holder, so observers registered on it see later setValue or
     * postValue calls from any caller.
     */
    public MutableLiveData<String> getId() {
        return id;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<String> getLocation() {
        return location;
    }

    public MutableLiveData<String> getNotes() {
        return notes;
    }

    public MutableLiveData<PatientDto> getPatient() {
        return patient;
    }

    public MutableLiveData<ProcedureDto> getProcedure() {
        return procedure;
    }

    public MutableLiveData<CalendarDto> getCalendar() {
        return calendar;
    }

    public MutableLiveData<RepeatTypeDto> getRepeatType() {
        return repeatType;
    }

    public MutableLiveData<String> getRepeatGroupId() {
        return repeatGroupId;
    }

    public MutableLiveData<Date> getRepeatLimitDate() {
        return repeatLimitDate;
    }

    public MutableLiveData<Date> getStartDate() {
        return startDate;
    }

    public MutableLiveData<Date> getEndDate() {
        return endDate;
    }

    public MutableLiveData<Boolean> getAllDay() {
        return allDay;
    }

    /**
     * Like the other getters, this exposes the mutable holder itself, so any caller can change the
     * flag.
     */
    public MutableLiveData<Boolean> getEditable() {
        return editable;
    }
}
