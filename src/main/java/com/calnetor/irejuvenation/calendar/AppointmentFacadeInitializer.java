/*
 * Connects the external appointment library to the app's calendar storage. init stores a context
 * supplier and installs one Requester per operation in the facade's Repository. Each Requester
 * loads or saves through CalendarRepository, converts between stored DAS objects and DTOs with
 * CalendarConverter, and reports through its onSuccess or onFailure callback on the calling
 * thread. init must run before the procedure list, the repeat types or the patient dialog are
 * requested, because those read the stored context supplier. The public static helpers perform the
 * same lookups synchronously for direct callers, and repeat types are built once and cached.
 */
package com.calnetor.irejuvenation.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendarSettings;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.belvivia.calendar.exceptions.NotFoundException;
import com.external.appointment.AppointmentFacade;
import com.external.appointment.Repository;
import com.external.appointment.contracts.Requester;
import com.external.appointment.models.AppointmentDto;
import com.external.appointment.models.ArgEditProcedure;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.CalendarDtoBuilder;
import com.external.appointment.models.PatientDto;
import com.external.appointment.models.PatientDtoBuilder;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.ProcedureDtoBuilder;
import com.external.appointment.models.RepeatTypeDto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static com.calnetor.commonlib.DASProcedureType.PREVIEW_PROCEDURES_LIST;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.calendarDb2Dto;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.calendarDto2Db;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.eventDb2Dto;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.eventDto2Db;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.mapList;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.patientDb2Dto;
import static com.calnetor.irejuvenation.calendar.CalendarConverter.patientDto2Db;

public final class AppointmentFacadeInitializer {

    /**
     * Set only by init; until then it is null, and anything calling contextGetter.get() throws
     * NullPointerException.
     */
    private static CalendarFacadeInitializer.Getter<Context> contextGetter;
    /**
     * Cache filled by the first getRepeatTypes call; nothing in this class resets it, so the
     * labels keep the language of the context used at that time.
     */
    private static List<RepeatTypeDto> repeatTypeList;

    private AppointmentFacadeInitializer() {
    }

    public static void init(CalendarFacadeInitializer.Getter<Context> contextGetter) {
        AppointmentFacadeInitializer.contextGetter = contextGetter;
        initAppointment();
    }

    /**
     * The Requester fields are assigned when the class loads, so they are already non-null here;
     * the three calendar requesters are built fresh by their factory methods.
     */
    private static void initAppointment() {
        AppointmentFacade appointmentFacade = AppointmentFacade.getInstance();
        Repository repository = appointmentFacade.getRepository();

        repository.setCalendars(calendarRequester());
        repository.setDefaultCalendar(defaultCalendarRequester());
        repository.setEditCalendar(calendarEditRequester());
        repository.setSelectDefaultCalendar(selectDefaultCalendar);
        repository.setAppointment(loadAppointment);
        repository.setEditAppointment(editAppointment);
        repository.setDeleteAppointment(deleteAppointment);
        repository.setPatients(patients);
        repository.setSearchPatients(searchPatient);
        repository.setEditPatient(editPatient);
        repository.setProcedures(procedures);
        repository.setEditProcedure(editProcedure);
        repository.setRepeatTypes(repeatTypes);
        // The supplier calls contextGetter each time the dialog is requested, not once during
        // setup.
        appointmentFacade.setOpenPatientEditDialog(() -> PatientAddEditActivity.
                createIntent(contextGetter.get()));
    }

    /**
     * The argument is ignored, the list is loaded and converted synchronously, and onFailure is
     * never used.
     */
    private static final Requester<Void, List<PatientDto>> patients = (n, onSuccess, onFailure) -> {
        List<DASPatient> daoPatients = CalendarRepository.getInstance().loadCalendarPatients();
        List<PatientDto> dtoPatients = mapList(daoPatients, patientDb2Dto);
        onSuccess.call(dtoPatients);
    };

    private static final Requester<String, List<PatientDto>> searchPatient = (n, onSuccess, onFailure) -> {
        // Strips any % the user typed and wraps the term in % on both sides, so "an%n" becomes
        // "%ann%" and matches names containing "ann" anywhere.
        List<DASPatient> daoPatients = CalendarRepository.getInstance().loadCalendarPatients("%" + n.replace("%", "") + "%");
        List<PatientDto> dtoPatients = mapList(daoPatients, patientDb2Dto);
        onSuccess.call(dtoPatients);
    };

    private static final Requester<PatientDto, PatientDto> editPatient = (arg, onSuccess, onFailure) -> {
        // An empty or null id means a new patient: nothing is loaded and the converter receives
        // null. The result copies the argument with the saved record's identifier, so a newly
        // created patient comes back with its assigned id.
        DASPatient oldPatient = TextUtils.isEmpty(arg.getId()) ? null
                : CalendarRepository.getInstance().loadCalendarPatient(arg.getId());
        DASPatient newPatient = patientDto2Db.convert(arg, oldPatient);
        CalendarRepository.getInstance().savePatient(newPatient);
        onSuccess.call(new PatientDtoBuilder(arg).setId(newPatient.getIdentifier()).build());
    };

    /**
     * Only the procedure's color is persisted, stored in the calendar's settings under the
     * procedure id; other procedure fields are not saved. A missing calendar is reported through
     * onFailure.
     */
    private static final Requester<ArgEditProcedure, ProcedureDto> editProcedure = (arg, onSuccess, onFailure) -> {
        ProcedureDto procedure = arg.getProcedure();
        CalendarDto calendarDto = arg.getCalendar();
        DASCalendar calendar = CalendarRepository.getInstance()
                .loadCalendar(calendarDto.getId());
        if (calendar == null) {
            onFailure.call(new Exception("Can't load calendar " + calendarDto.getId()));
            return;
        }
        DASCalendarSettings settings = calendar.getSettings();
        int color = procedure.getColor();
        settings.setColorForProcedureType(procedure.getId(), color);
        CalendarRepository.getInstance().saveCalendar(calendar);
        onSuccess.call(procedure);
    };

    /**
     * Merges the DTO's fields into the stored calendar before marking it as the default, so edits
     * made in the same DTO are kept.
     */
    private static Requester<CalendarDto, CalendarDto> selectDefaultCalendar = (value, onSuccess, onFailure) -> {
        DASCalendar dasCalendar = CalendarRepository.getInstance().loadCalendar(value.getId());
        dasCalendar = calendarDto2Db.convert(value, dasCalendar);
        CalendarRepository.getInstance().setDefaultCalendar(dasCalendar);
        onSuccess.call(value);
    };

    private static Requester<String, AppointmentDto> loadAppointment = (eventId, onSuccess, onFailure) -> {
        DASEvent event = CalendarRepository.getInstance().loadEventById(eventId);
        AppointmentDto dto = eventDb2Dto.convert(event, null);
        onSuccess.call(dto);
    };

    /**
     * Validates through the static editAppointment method (a field and a method may share a name,
     * and the call with an argument resolves to the method). It then loads the stored event,
     * merges the DTO into it and saves. Any exception, including one from the repository, is
     * passed to onFailure.
     */
    private static Requester<AppointmentDto, AppointmentDto> editAppointment = (request, onSuccess, onFailure) -> {
        try {
            AppointmentDto editedDtoEvent = editAppointment(request);
            DASEvent event = CalendarRepository.getInstance()
                    .loadEventById(editedDtoEvent.getId());
            event = eventDto2Db.convert(editedDtoEvent, event);
            CalendarRepository.getInstance().saveEvent(event);
            onSuccess.call(editedDtoEvent);
        } catch (Exception e) {
            onFailure.call(e);
        }
    };

    /**
     * For a null argument neither callback is invoked.
     */
    private static Requester<AppointmentDto, Void> deleteAppointment = (appointmentDto, onSuccess, onFailure) -> {
        if (appointmentDto != null) {
            // Builds a fresh event from the DTO, without loading the stored one, and hands that to
            // deleteEvent.
            CalendarRepository.getInstance().deleteEvent(eventDto2Db.convert(appointmentDto, null));
            onSuccess.call(null);
        }
    };

    /**
     * Produces one entry per type in PREVIEW_PROCEDURES_LIST, named with the context's localized
     * string and colored from this calendar's settings. The procedure type itself is the id, which
     * editProcedure later uses as the key when saving a color.
     */
    private static Requester<CalendarDto, List<ProcedureDto>> procedures = (calendarDto, onSuccess, onFailure) -> {
        DASCalendar calendar = CalendarRepository.getInstance()
                .loadCalendar(calendarDto.getId());
        if (calendar != null) {
            DASCalendarSettings settings = calendar.getSettings();
            Context context = contextGetter.get();
            List<ProcedureDto> procedures = new ArrayList<>();
            for (DASProcedureType procedureType : PREVIEW_PROCEDURES_LIST) {
                ProcedureDto procedure = new ProcedureDtoBuilder()
                        .setName(procedureType.localizedString(context))
                        .setColor(settings.getColorForProcedureType(procedureType))
                        .setId(procedureType)
                        .build();
                procedures.add(procedure);
            }
            onSuccess.call(procedures);
        } else {
            onFailure.call(new Exception("Can't load calendar " + calendarDto.getId()));
        }
    };

    /**
     * Delivers a copy of the cached list, so the library may modify it without affecting the
     * cache.
     */
    private static final Requester<Void, List<RepeatTypeDto>> repeatTypes =
                    (v, onSuccess, onFailure) -> {
        List<RepeatTypeDto> types = getRepeatTypes();
        onSuccess.call(types);
    };


    public static Requester<Void, List<CalendarDto>> calendarRequester() {
        return (n, onSuccess, onFailure) -> {
            List<CalendarDto> calendars =
                    mapList(CalendarRepository.getInstance().getCalendars(), calendarDb2Dto);
            onSuccess.call(calendars);
        };
    }

    public static Requester<Void, CalendarDto> defaultCalendarRequester() {
        return (n, onSuccess, onFailure) -> {
            DASCalendar defaultCalendar =
                    CalendarRepository.getInstance().getDefaultCalendar();
            CalendarDto defaultCalendarDto = calendarDb2Dto.convert(defaultCalendar, null);
            onSuccess.call(defaultCalendarDto);
        };
    }

    /**
     * An empty id means create: nothing is loaded, and the returned DTO carries the identifier the
     * saved calendar received. For an existing calendar the argument is returned unchanged.
     */
    public static Requester<CalendarDto, CalendarDto> calendarEditRequester() {
        return (arg, onSuccess, onFailure) -> {
            DASCalendar oldCalendar = arg.getId().isEmpty() ? null : CalendarRepository.getInstance()
                    .loadCalendar(arg.getId());
            DASCalendar calendar = calendarDto2Db.convert(arg, oldCalendar);
            CalendarRepository.getInstance().saveCalendar(calendar);
            arg = arg.getId().isEmpty()
                    ? new CalendarDtoBuilder(arg).setId(calendar.getIdentifier()).build() : arg;
            onSuccess.call(arg);
        };
    }

    public static CalendarDto getDefaultCalendar() {
        DASCalendar defaultCalendar = CalendarRepository.getInstance().getDefaultCalendar();
        return calendarDb2Dto.convert(defaultCalendar, null);
    }

    /**
     * Reports problems by returning a Throwable instead of throwing; null means success. Names are
     * compared after trimming, skipping the calendar with the same id, so "Main " is rejected when
     * another calendar is called "Main".
     */
    private static Throwable updateCalendar(CalendarDto calendar) {
        if (calendar == null) {
            return new NotFoundException("not found calendar data for save");
        }
        boolean nameExists = false;
        // Iterates over a copy of the list returned by getCalendars.
        for (CalendarDto dto : new ArrayList<>(getCalendars())) {
            nameExists = !calendar.getId().equals(dto.getId()) &&
                    calendar.getName().trim().equals(dto.getName().trim());
            if (nameExists) {
                break;
            }
        }

        if (nameExists) {
            return new Exception("Calendar name \"" + calendar.getName().trim()
                    + "\" already exists");
        }

        // Decides between replacing and appending by list position, which depends on how
        // CalendarDto defines equals.
        int index = getCalendars().indexOf(calendar);
        if (index == -1) {
            getCalendars().add(calendar);
        } else {
            getCalendars().set(index, calendar);
        }
        return null;
    }

    /**
     * A null id yields null; otherwise the builder is prefilled from the stored calendar so the
     * caller can change individual fields.
     */
    public static CalendarDtoBuilder getCalendarForEdit(String calendarId) {
        if (calendarId == null) {
            return null;
        } else {
            DASCalendar calendar = CalendarRepository.getInstance().loadCalendar(calendarId);
            CalendarDto calendarDto = calendarDb2Dto.convert(calendar, null);
            return new CalendarDtoBuilder(calendarDto);
        }
    }

    /**
     * Reads and converts the stored calendars on every call; nothing is cached.
     */
    public static synchronized List<CalendarDto> getCalendars() {
        List<DASCalendar> daoCalendars = CalendarRepository.getInstance().getCalendars();
        return mapList(daoCalendars, calendarDb2Dto);
    }

    /**
     * Serves only as a check: an appointment without a procedure is rejected, and any other
     * appointment is returned as the same object.
     */
    private static AppointmentDto editAppointment(AppointmentDto appointment) throws Exception {
        if (appointment.getProcedure() == null) {
            throw new Exception("Procedure is needed");
        } else {
            return appointment;
        }
    }

    public static AppointmentDto getAppointment(String appointmentId) {
        DASEvent event = CalendarRepository.getInstance().loadEventById(appointmentId);
        return eventDb2Dto.convert(event ,null);
    }

    /**
     * Returns only the events of the current default calendar, looked up again on each call.
     */
    public static synchronized List<AppointmentDto> getAppointmentList() {
        String calendarId = getDefaultCalendar().getId();
        List<DASEvent> daoEvent = CalendarRepository.getInstance().loadCalendarEvents(calendarId);
        return mapList(daoEvent, eventDb2Dto);
    }

    /**
     * Builds 16 entries on the first call, with string ids "0" to "15" running from "never"
     * through monthly steps to "every year". It always returns a new copy, so callers cannot alter
     * the cache, and synchronization keeps two threads from building it at once.
     */
    public static synchronized List<RepeatTypeDto> getRepeatTypes() {
        if (repeatTypeList == null) {
            Context context = contextGetter.get();
            // The local list shadows the field and is published to the cache only after all
            // entries are added.
            List<RepeatTypeDto> repeatTypeList = new LinkedList<>();
            repeatTypeList.add(new RepeatTypeDto("0", context.getString(R.string.Never)));
            repeatTypeList.add(new RepeatTypeDto("1", context.getString(R.string.every_week)));
            repeatTypeList.add(new RepeatTypeDto("2", context.getString(R.string.every_2_weeks)));
            repeatTypeList.add(new RepeatTypeDto("3", context.getString(R.string.every_3_weeks)));
            repeatTypeList.add(new RepeatTypeDto("4", context.getString(R.string.every_month)));
            repeatTypeList.add(new RepeatTypeDto("5", context.getString(R.string.every_2_months)));
            repeatTypeList.add(new RepeatTypeDto("6", context.getString(R.string.every_3_months)));
            repeatTypeList.add(new RepeatTypeDto("7", context.getString(R.string.every_4_months)));
            repeatTypeList.add(new RepeatTypeDto("8", context.getString(R.string.every_5_months)));
            repeatTypeList.add(new RepeatTypeDto("9", context.getString(R.string.every_6_months)));
            repeatTypeList.add(new RepeatTypeDto("10", context.getString(R.string.every_7_months)));
            repeatTypeList.add(new RepeatTypeDto("11", context.getString(R.string.every_8_months)));
            repeatTypeList.add(new RepeatTypeDto("12", context.getString(R.string.every_9_months)));
            repeatTypeList.add(new RepeatTypeDto("13", context.getString(R.string.every_10_months)));
            repeatTypeList.add(new RepeatTypeDto("14", context.getString(R.string.every_11_months)));
            repeatTypeList.add(new RepeatTypeDto("15", context.getString(R.string.every_year)));
            AppointmentFacadeInitializer.repeatTypeList = repeatTypeList;
        }
        return new ArrayList<>(repeatTypeList);
    }
}
