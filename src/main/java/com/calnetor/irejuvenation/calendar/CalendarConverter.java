/*
 * Converts between the app's stored calendar models (calendar, settings, event, patient and repeat
 * type) and the appointment DTOs, in both directions. Each converter is a DtoConverter lambda that
 * takes a source and an optional existing result. The DTO-to-stored converters fill in the object
 * they are given, or create one when it is null. The stored-to-DTO converters build new DTOs
 * through builders; only the settings and patient converters feed the given DTO into their
 * builder. The event converters chain the calendar, patient, repeat-type and procedure
 * conversions, and mapList runs any converter over a list.
 */
package com.calnetor.irejuvenation.calendar;

import android.content.Context;

import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendarSettings;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent.DASEventRepeatType;
import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.AppointmentDtoBuilder;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.CalendarDtoBuilder;
import com.external.appointment.models.CalendarSettingsDto;
import com.external.appointment.models.CalendarSettingsDtoBuilder;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.PatientDtoBuilder;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.ProcedureDtoBuilder;
import com.external.appointment.models.RepeatTypeDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarConverter {

    /**
     * The result argument may be null, in which case the implementation decides what to return.
     * Callers must use the returned value, because several converters create a new object when the
     * result they receive is null.
     */
    public interface DtoConverter<S, R> {
        R convert(S source, R result);
    }

    /**
     * Only the hour of day survives from the stored working-hour dates, read in the device's
     * default time zone. For example, a start of 08:30 becomes workStartHour 8. A null settings
     * source returns null instead of a DTO.
     */
    public static final DtoConverter<DASCalendarSettings, CalendarSettingsDto> settingsDb2Dto = (dbSettings, settingsDto) -> {
        if (dbSettings != null) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(dbSettings.getStartWorkingHour());
            int workStartHour = startCal.get(Calendar.HOUR_OF_DAY);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(dbSettings.getEndWorkingHour());
            int workEndHour = endCal.get(Calendar.HOUR_OF_DAY);

            return new CalendarSettingsDtoBuilder().setData(settingsDto)
                    .setFirstDayOfWeek(dbSettings.getFirstWeekDay())
                    .setWorkStartHour(workStartHour)
                    .setWorkEndHour(workEndHour)
                    .setAskForSendNotification(dbSettings.isAskForEmailNotification())
                    .setPdfExport(dbSettings.isPDF())
                    .setOpenOnTheStart(dbSettings.isOpenAtStartup())
                    .build();
        }
        return null;
    };

    /**
     * When existing settings are passed in, their stored dates are the base, so only the hour is
     * replaced and the date, minutes and seconds are kept. For example, an existing end of 17:45
     * with workEndHour 18 becomes 18:45. Without existing settings, both dates start from the
     * current moment. Calendar is lenient by default, so an hour of 24 rolls over to 00 on the
     * next day.
     */
    public static final DtoConverter<CalendarSettingsDto, DASCalendarSettings> settingsDto2Db = (settingsDto, dbSettings) -> {
        if (settingsDto != null) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();

            if (dbSettings == null) {
                dbSettings = new DASCalendarSettings();
            } else {
                start.setTime(dbSettings.getStartWorkingHour());
                end.setTime(dbSettings.getEndWorkingHour());
            }

            start.set(Calendar.HOUR_OF_DAY, settingsDto.getWorkStartHour());
            end.set(Calendar.HOUR_OF_DAY, settingsDto.getWorkEndHour());

            dbSettings.setFirstWeekDay(settingsDto.getFirstDayOfWeek());
            dbSettings.setStartWorkingHour(start.getTime());
            dbSettings.setEndWorkingHour(end.getTime());
            dbSettings.setPDF(settingsDto.isPdfExport());
            dbSettings.setAskForEmailNotification(settingsDto.isAskForSendNotification());
            dbSettings.setOpenAtStartup(settingsDto.isOpenOnTheStart());

            return dbSettings;
        }
        return null;
    };

    /**
     * calendarDto is dereferenced without a check, so it must not be null. The calendar's current
     * settings object is passed along to be updated in place. If the DTO carries no settings, the
     * calendar's settings are set to null.
     */
    public static final DtoConverter<CalendarDto, DASCalendar> calendarDto2Db = (calendarDto, realmCalendar) -> {
        if (realmCalendar == null) {
            realmCalendar = new DASCalendar();
        }
        realmCalendar.setIdentifier(calendarDto.getId());
        realmCalendar.setTitle(calendarDto.getName());
        final DASCalendarSettings realmSettings = CalendarConverter.settingsDto2Db.convert(calendarDto.getSettings(), realmCalendar.getSettings());
        realmCalendar.setSettings(realmSettings);
        return realmCalendar;
    };

    /**
     * The calendarDto argument is ignored and a new DTO is always built. A calendar without
     * settings yields a DTO whose settings are null.
     */
    public static final DtoConverter<DASCalendar, CalendarDto> calendarDb2Dto = (dbCalendar, calendarDto) -> {
        if (dbCalendar != null) {
            CalendarSettingsDto settingsDto = CalendarConverter.settingsDb2Dto.convert(dbCalendar.getSettings(), null);
            return new CalendarDtoBuilder().setId(dbCalendar.getIdentifier())
                    .setName(dbCalendar.getTitle())
                    .setSettings(settingsDto)
                    .build();
        }
        return null;
    };

    /**
     * When an existing DTO is given, it seeds the builder. Email, id, name and phone are then set
     * from the stored patient.
     */
    public static final DtoConverter<DASPatient, PatientDto> patientDb2Dto = (patient, patientDto) -> {
        if (patient == null) {
            return null;
        }

        PatientDtoBuilder builder;

        if (patientDto != null) {
            builder = new PatientDtoBuilder(patientDto);
        } else {
            builder = new PatientDtoBuilder();
        }

        return builder.setEmail(patient.getEmail()).setId(patient.getIdentifier()).setName(patient.getName()).setPhone(patient.getPhone()).build();
    };

    /**
     * The identifier is copied as well, so an existing patient passed in takes on the DTO's id.
     */
    public static final DtoConverter<PatientDto, DASPatient> patientDto2Db = (patientDto, patient) -> {
        if(patientDto != null) {
            if(patient == null) {
                patient = new DASPatient();
            }
            patient.setIdentifier(patientDto.getId());
            patient.setName(patientDto.getName());
            patient.setPhone(patientDto.getPhone());
            patient.setEmail(patientDto.getEmail());
            return patient;
        }
        return null;
    };

    /**
     * A round trip through repeatTypeDb2Dto works only if the enum is declared in the same order
     * as the ids "0" to "15" assigned there. A non-numeric id throws NumberFormatException, and an
     * id outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    public static final DtoConverter<RepeatTypeDto, DASEventRepeatType> repeatTypeDto2Db = (repeatTypeDto, entry) -> {
        if (repeatTypeDto == null) {
            return DASEventRepeatType.DASEventRepeatTypeNever;
        }

        // The DTO id is the ordinal of the repeat type
        int id = Integer.valueOf(repeatTypeDto.getId());
        return DASEventRepeatType.values()[id];
    };

    /**
     * The event DTO and its calendar and procedure are dereferenced, so none of them may be null.
     * A missing repeat type becomes Never, and a missing patient sets the event's patient to null.
     */
    public static final DtoConverter<AppointmentDto, DASEvent> eventDto2Db = (eventDto, realmEvent) -> {

        if (realmEvent == null) {
            realmEvent = new DASEvent();
        }

        realmEvent.setIdentifier(eventDto.getId());
        realmEvent.setTitle(eventDto.getTitle());
        realmEvent.setLocation(eventDto.getLocation());
        realmEvent.setAllDay(eventDto.isAllDay());
        realmEvent.setCalendarIdentifier(eventDto.getCalendar().getId());
        realmEvent.setColor(eventDto.getProcedure().getColor());
        realmEvent.setStartDate(eventDto.getStartDate());
        realmEvent.setEndDate(eventDto.getEndDate());
        realmEvent.setRepeatLimitDate(eventDto.getRepeatLimitDate());

        DASEventRepeatType repeatType = CalendarConverter.repeatTypeDto2Db.convert(eventDto.getRepeatType(), null);
        realmEvent.setRepeatType(repeatType);

        realmEvent.setAllowsContentModifications(eventDto.isEditable());
        realmEvent.setNotes(eventDto.getNotes());

        // The patient is always converted into a new DASPatient rather than into the event's
        // current patient.
        DASPatient dasPatient = CalendarConverter.patientDto2Db.convert(eventDto.getPatient(), null);
        realmEvent.setPatient(dasPatient);

        realmEvent.setProcedureType(procedureTypeDto2Db(eventDto.getProcedure()));

        return realmEvent;
    };

    /**
     * The procedure DTO's id already has the stored procedure type, so it is returned unchanged.
     */
    private static DASProcedureType procedureTypeDto2Db(ProcedureDto procedureDto) {
        return procedureDto.getId();
    }


    /**
     * Labels are read from string resources through MainApplication's instance, so the application
     * must be available when this runs. A null repeat type throws NullPointerException at the
     * switch. The ids written here are what repeatTypeDto2Db reads back as enum ordinals.
     */
    public static DtoConverter<DASEventRepeatType, RepeatTypeDto> repeatTypeDb2Dto = (repeatTypeDb, repeatTypeDto) -> {
        Context app = MainApplication.getInstance();
        switch (repeatTypeDb) {
            case DASEventRepeatTypeNever:
                return new RepeatTypeDto("0", app.getString(R.string.Never));
            case DASEventRepeatType1Week:
                return new RepeatTypeDto("1", app.getString(R.string.every_week));
            case DASEventRepeatType2Weeks:
                return new RepeatTypeDto("2",app.getString(R.string.every_2_weeks));
            case DASEventRepeatType3Weeks:
                return new RepeatTypeDto("3",app.getString(R.string.every_3_weeks));
            case DASEventRepeatType1Month:
                return new RepeatTypeDto("4",app.getString(R.string.every_month));
            case DASEventRepeatType2Months:
                return new RepeatTypeDto("5",app.getString(R.string.every_2_months));
            case DASEventRepeatType3Months:
                return new RepeatTypeDto("6",app.getString(R.string.every_3_months));
            case DASEventRepeatType4Months:
                return new RepeatTypeDto("7",app.getString(R.string.every_4_months));
            case DASEventRepeatType5Months:
                return new RepeatTypeDto("8",app.getString(R.string.every_5_months));
            case DASEventRepeatType6Months:
                return new RepeatTypeDto("9",app.getString(R.string.every_6_months));
            case DASEventRepeatType7Months:
                return new RepeatTypeDto("10",app.getString(R.string.every_7_months));
            case DASEventRepeatType8Months:
                return new RepeatTypeDto("11",app.getString(R.string.every_8_months));
            case DASEventRepeatType9Months:
                return new RepeatTypeDto("12",app.getString(R.string.every_9_months));
            case DASEventRepeatType10Months:
                return new RepeatTypeDto("13",app.getString(R.string.every_10_months));
            case DASEventRepeatType11Months:
                return new RepeatTypeDto("14",app.getString(R.string.every_11_months));
            case DASEventRepeatType1Year:
                return new RepeatTypeDto("15",app.getString(R.string.every_year));
        }
        // Reached only for enum constants that have no case above.
        return null;
    };

    /**
     * The dto argument is ignored, and dbEvent must not be null. The procedure DTO is assembled
     * from the event's own procedure type, name and color. Calendar, patient and repeat type go
     * through their converters with a null result, so an event without a calendar or patient
     * carries null for that field.
     */
    public static final DtoConverter<DASEvent, AppointmentDto> eventDb2Dto = (dbEvent, dto) -> {

        ProcedureDto procedureDto = new ProcedureDtoBuilder().setId(dbEvent.getProcedureType())
                .setName(dbEvent.getProcedureAsString())
                .setColor(dbEvent.getProcedureColor())
                .build();
        AppointmentDto eventDto = new AppointmentDtoBuilder().setId(dbEvent.getIdentifier())
                .setTitle(dbEvent.getTitle())
                .setAllDay(dbEvent.isAllDay())
                .setCalendar(calendarDb2Dto.convert(dbEvent.getCalendar(), null))
                .setEditable(dbEvent.isAllowsContentModifications())
                .setLocation(dbEvent.getLocation())
                .setStartDate(dbEvent.getStartDate())
                .setEndDate(dbEvent.getEndDate())
                .setNotes(dbEvent.getNotes())
                .setPatient(patientDb2Dto.convert(dbEvent.getPatient(), null))
                .setRepeatLimitDate(dbEvent.getRepeatLimitDate())
                .setProcedure(procedureDto)
                .setRepeatType(repeatTypeDb2Dto.convert(dbEvent.getRepeatType(), null))
                .build();

        return eventDto;
    };

    /**
     * Every element is converted with a null result, so each gets a fresh object, and the order of
     * the input list is kept. A null list returns null, and an empty list returns an empty list.
     * Null elements go straight to the converter, which either returns null or throws, depending
     * on the converter.
     */
    public static <S, R> List<R> mapList(List<S> realmEvents, DtoConverter<S, R> eventConverter) {
        if(realmEvents != null) {
            List<R> list = new ArrayList<>();
            for (S s : realmEvents) {
                list.add(eventConverter.convert(s, null));
            }
            return list;
        }
        return null;
    }

}
