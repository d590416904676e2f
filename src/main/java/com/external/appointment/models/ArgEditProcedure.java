/*
 * Pairs a calendar and a procedure so both travel as the single argument of the editProcedure
 * Requester in Repository.
 */
package com.external.appointment.models;

public final class ArgEditProcedure {

    private CalendarDto calendar;
    private ProcedureDto procedure;

    public ArgEditProcedure(CalendarDto calendar, ProcedureDto procedure) {
        this.calendar = calendar;
        this.procedure = procedure;
    }

    public CalendarDto getCalendar() {
        return calendar;
    }

    public ProcedureDto getProcedure() {
        return procedure;
    }
}
