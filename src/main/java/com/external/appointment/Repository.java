/*
 * Holds one replaceable Requester per data operation on calendars, procedures, patients,
 * appointments and repeat types, with one instance shared by AppointmentFacade. Callers fetch a
 * Requester with its getter and call request(args, callback, error), passing null where the
 * argument type is Void. Until a setter installs a real implementation, each default reports an
 * Exception carrying DUMMY_METHOD to the error callback and never calls the result callback.
 * Setters only replace the field, so the repository keeps no other state.
 */
package com.external.appointment;

import com.external.appointment.contracts.Requester;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.ArgEditProcedure;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.RepeatTypeDto;

import java.util.List;

public class Repository {

    /**
     * Message of the Exception that every default Requester reports, so getMessage on that error
     * returns this text.
     */
    private static final String DUMMY_METHOD = "dummy method";

    /**
     * Default pattern for every field below: the lambda ignores its arguments and result callback
     * and calls error synchronously, on the caller's thread, before request returns.
     */
    private Requester<Void, CalendarDto> defaultCalendar = (ignored, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<Void, List<CalendarDto>> calendars = (ignored, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    /**
     * A Void result means a real implementation can only pass null to the success callback, which
     * then just signals completion.
     */
    private Requester<CalendarDto, Void> deleteCalendar = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<CalendarDto, CalendarDto> editCalendar = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    /**
     * Same argument and result types as editCalendar; the two differ only in the implementation
     * installed.
     */
    private Requester<CalendarDto, CalendarDto> selectDefaultCalendar = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<CalendarDto, List<ProcedureDto>> procedures = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    /**
     * ArgEditProcedure bundles a calendar and a procedure because a Requester accepts only one
     * argument.
     */
    private Requester<ArgEditProcedure, ProcedureDto> editProcedure = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<Void, List<PatientDto>> patients = (ignored, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    /**
     * The String argument goes to the implementation unchanged; the default discards it like every
     * other argument.
     */
    private Requester<String, List<PatientDto>> searchPatients = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<PatientDto, PatientDto> editPatient = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<String, AppointmentDto> appointment = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<AppointmentDto, AppointmentDto> editAppointment = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    /**
     * Also yields Void, so success carries no data, as with deleteCalendar.
     */
    private Requester<AppointmentDto, Void> deleteAppointment = (args, callback, error) -> error.call(new Exception(DUMMY_METHOD));
    private Requester<Void, List<RepeatTypeDto>> repeatTypes = (ignored, callback, error) -> error.call(new Exception(DUMMY_METHOD));

    /**
     * Getters return the field at call time, so a Requester fetched before a setter call keeps the
     * old implementation.
     */
    public Requester<Void, CalendarDto> getDefaultCalendar() {
        return defaultCalendar;
    }

    /**
     * Setters store the given Requester as is; a null makes the matching getter return null, and
     * calling request on it throws NullPointerException.
     */
    public void setDefaultCalendar(Requester<Void, CalendarDto> defaultCalendar) {
        this.defaultCalendar = defaultCalendar;
    }

    public Requester<Void, List<CalendarDto>> getCalendars() {
        return calendars;
    }

    public void setCalendars(Requester<Void, List<CalendarDto>> calendars) {
        this.calendars = calendars;
    }

    public Requester<CalendarDto, Void> getDeleteCalendar() {
        return deleteCalendar;
    }

    public void setDeleteCalendar(Requester<CalendarDto, Void> deleteCalendar) {
        this.deleteCalendar = deleteCalendar;
    }

    public Requester<CalendarDto, CalendarDto> getEditCalendar() {
        return editCalendar;
    }

    public void setEditCalendar(Requester<CalendarDto, CalendarDto> editCalendar) {
        this.editCalendar = editCalendar;
    }

    public Requester<CalendarDto, CalendarDto> getSelectDefaultCalendar() {
        return selectDefaultCalendar;
    }

    public void setSelectDefaultCalendar(Requester<CalendarDto, CalendarDto> selectDefaultCalendar) {
        this.selectDefaultCalendar = selectDefaultCalendar;
    }

    public Requester<CalendarDto, List<ProcedureDto>> getProcedures() {
        return procedures;
    }

    public void setProcedures(Requester<CalendarDto, List<ProcedureDto>> procedures) {
        this.procedures = procedures;
    }

    public Requester<ArgEditProcedure, ProcedureDto> getEditProcedure() {
        return editProcedure;
    }

    public void setEditProcedure(Requester<ArgEditProcedure, ProcedureDto> editProcedure) {
        this.editProcedure = editProcedure;
    }

    public Requester<Void, List<PatientDto>> getPatients() {
        return patients;
    }

    public void setPatients(Requester<Void, List<PatientDto>> patients) {
        this.patients = patients;
    }

    public Requester<String, List<PatientDto>> getSearchPatients() {
        return searchPatients;
    }

    public void setSearchPatients(Requester<String, List<PatientDto>> searchPatients) {
        this.searchPatients = searchPatients;
    }

    public Requester<PatientDto, PatientDto> getEditPatient() {
        return editPatient;
    }

    public void setEditPatient(Requester<PatientDto, PatientDto> editPatient) {
        this.editPatient = editPatient;
    }

    public Requester<String, AppointmentDto> getAppointment() {
        return appointment;
    }

    public void setAppointment(Requester<String, AppointmentDto> appointment) {
        this.appointment = appointment;
    }

    public Requester<AppointmentDto, AppointmentDto> getEditAppointment() {
        return editAppointment;
    }

    public void setEditAppointment(Requester<AppointmentDto, AppointmentDto> editAppointment) {
        this.editAppointment = editAppointment;
    }

    public Requester<AppointmentDto, Void> getDeleteAppointment() {
        return deleteAppointment;
    }

    public void setDeleteAppointment(Requester<AppointmentDto, Void> deleteAppointment) {
        this.deleteAppointment = deleteAppointment;
    }

    public Requester<Void, List<RepeatTypeDto>> getRepeatTypes() {
        return repeatTypes;
    }

    public void setRepeatTypes(Requester<Void, List<RepeatTypeDto>> repeatTypes) {
        this.repeatTypes = repeatTypes;
    }
}
