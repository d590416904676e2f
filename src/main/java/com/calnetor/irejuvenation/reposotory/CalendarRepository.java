/*
 * Keeps calendars, events and calendar patients in the app database through three DAOs, behind one
 * lazily created singleton. The default calendar is tracked by its identifier in AppSettings.
 * getDefaultCalendar falls back to the first stored calendar, then to a newly created one. Saving
 * or deleting an event also calls save() on the event's calendar. Cloud sync replaces a calendar's
 * events wholesale in updateFromCloud, and deleteFromCloud removes a calendar and its events by
 * file path.
 */
package com.calnetor.irejuvenation.reposotory;

import android.graphics.Color;
import android.text.TextUtils;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendarSettings;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.datamodel.calendar.DASPatient;
import com.calnetor.irejuvenation.reposotory.dao.DASCalendarDao;
import com.calnetor.irejuvenation.reposotory.dao.DASEventDao;
import com.calnetor.irejuvenation.reposotory.dao.DASPatientDao;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarRepository  extends BaseRepository {

    DASCalendarDao mCalendarDao;
    DASPatientDao mPatientDao;
    DASEventDao mEventDao;

    /**
     * volatile plus the double check in getInstance lets a second thread see a fully constructed
     * instance without taking the lock.
     */
    static volatile CalendarRepository instance;
    /**
     * Serves as the AppSettings key under which the default calendar's identifier is stored, not
     * as a calendar identifier.
     */
    static final String DEFAULT_CALENDAR_IDENTIFIER = "eu.dassolutions.irejuvenation.reposotory.default_calendar"; 

    public static CalendarRepository getInstance() {
        if(instance == null){
            synchronized (CalendarRepository.class) {
                if(instance == null){
                    instance = new CalendarRepository();
                }
            }
        }
        return instance;
    }

    private CalendarRepository(){
        mCalendarDao = AppDatabase.getInstance().getCalendarDao();
        mPatientDao = AppDatabase.getInstance().getCalendarPateintDao();
        mEventDao = AppDatabase.getInstance().getEventDao();
    }

    /**
     * Renumbers every calendar whose title starts with "default" in any case, in load order, and
     * saves each one. For example "Default", "Work", "default old" become "Default1", "Work",
     * "Default2".
     */
    public void renameDefaultCalendars(){
        List<DASCalendar> list = getCalendars();
        if(list == null || list.size() <= 0)
            return;

        int i = 1;
        for (DASCalendar calendar : list) {
            String title = calendar.getTitle();
            if(title.toLowerCase().startsWith("default")){
                calendar.setTitle("Default" + i++);
                saveCalendar(calendar);
            }
        }
    }

    /**
     * Gives the calendar a fresh UUID, version 1 and the current time, but does not persist it.
     * The caller must call saveCalendar.
     */
    public static DASCalendar createDefaultCalendar(){
        DASCalendar defaultCalendar = new DASCalendar();
        defaultCalendar.setIdentifier(ARJHelper.generateUUID());
        defaultCalendar.setTitle("Default");
        defaultCalendar.setVersion(1);
        defaultCalendar.setCreatedAt(Calendar.getInstance().getTime());
        defaultCalendar.setSettings(defaultCalendarSettings());
        return defaultCalendar;
    }

    /**
     * Only hour and minute are set, so working hours are 08:00 and 18:00 on today's date. Four
     * treatment colours are set, and the week starts on Monday.
     */
    static DASCalendarSettings defaultCalendarSettings(){
        DASCalendarSettings settings = new DASCalendarSettings();
        Calendar calStartHour = Calendar.getInstance();
        calStartHour.set(Calendar.HOUR_OF_DAY, 8);
        calStartHour.set(Calendar.MINUTE, 0);

        Calendar calEndHour = Calendar.getInstance();
        calEndHour.set(Calendar.HOUR_OF_DAY, 18);
        calEndHour.set(Calendar.MINUTE, 0);

        settings.setStartWorkingHour(calStartHour.getTime());
        settings.setEndWorkingHour(calEndHour.getTime());
        settings.setAskForEmailNotification(true);
        settings.setSMS(true);
        settings.setPDF(true);
        settings.setOpenAtStartup(false);

        //set event colors
        settings.setFatColor(Color.parseColor("#33CCFF"));
        settings.setLaserFaceColor(Color.parseColor("#FF00FF"));
        settings.setBotoxFillersMesoColor(Color.parseColor("#0000FF"));
        settings.setPrpColor(Color.parseColor("#FF0000"));
        settings.setFirstWeekDay(Calendar.MONDAY);
        return settings;
    }

    public DASCalendar loadFirstCalendar(){
        List<DASCalendar> list = getCalendars();
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    public void saveCalendar(DASCalendar calendar){
        // An identifier is assigned only when missing, so saving an existing calendar keeps its
        // identifier.
        if(TextUtils.isEmpty(calendar.getIdentifier())){
            //generate guid
            calendar.setIdentifier(ARJHelper.generateUUID());
        }
        calendar.save();
        mCalendarDao.insert(calendar);
    }

    /**
     * Three cases. The stored id loads a calendar: it is returned and nothing is written. The
     * stored id is missing or stale: the first stored calendar is used and recorded as default. No
     * calendars exist: a new "Default" calendar is saved and recorded.
     */
    public DASCalendar getDefaultCalendar(){
        String defaultCalendarId = AppSettings.getInstance().getString(DEFAULT_CALENDAR_IDENTIFIER);
        DASCalendar calendar = null;
        if(defaultCalendarId != null){
            calendar = loadCalendar(defaultCalendarId);
        }

        boolean shouldSaveDefaultCalendar = calendar == null;

        if(calendar == null){
            calendar = loadFirstCalendar();
            shouldSaveDefaultCalendar = true;
        }

        if(calendar == null){
            calendar = createDefaultCalendar();
            saveCalendar(calendar);
        }

        if(shouldSaveDefaultCalendar){
            setDefaultCalendar(calendar);
        }

        return calendar;
    }

    public void setDefaultCalendar(DASCalendar calendar){
        if(calendar != null){
            // When isNew reports true, the calendar is saved first, which also gives it an
            // identifier if it lacks one, before that identifier is stored.
            if(calendar.isNew()){
                saveCalendar(calendar);
            }
            AppSettings.getInstance().setString(DEFAULT_CALENDAR_IDENTIFIER, calendar.getIdentifier());
        }
    }

    /**
     * Returns the earliest start date among this patient's coming events, or null when there are none.
     * With ignoreEventActivity set, calendars whose PDF setting is off are skipped.
     */
    public Date searchFirstAppointmentFor(ARJPatient patient, List<DASCalendar> calendarList, boolean ignoreEventActivity){
        if(Utils.isEmpty(calendarList)){
            return null;
        }

        DASEvent event = null;
        Calendar current = Calendar.getInstance();
        for (DASCalendar calendar : calendarList){
            // The PDF check is applied only when ignoreEventActivity is true. Otherwise every
            // calendar is searched.
            if(!calendar.getSettings().isPDF() && ignoreEventActivity) continue;
            List<DASEvent> eventList = calendar.getEventList();
            for (DASEvent e : eventList){
                // Events are matched by the calendar patient's identifier against the patient's
                // patientId.
                if(e.getPatient() == null || !e.getPatient().getIdentifier().equals(patient.getPatientId())){
                    continue;
                }

                // after is strict, so an event starting exactly now still counts as coming.
                if(current.getTime().after(e.getStartDate())){
                    continue;
                }

                // Keeps the smallest start date, and on a tie keeps the one found first. For
                // example, starts of 10:00 then 09:00 then 09:00 leave the first 09:00 event.
                if(event == null || event.getStartDate().after(e.getStartDate())){
                    event = e;
                }
            }
        }

        if(event == null){
            return null;
        }

        return event.getStartDate();
    }

    public List<DASCalendar> getCalendars(){
        return mCalendarDao.loadAll();
    }

    public DASPatient loadCalendarPatient(String patientId){
        return mPatientDao.loadById(patientId);
    }

    public List<DASPatient> loadCalendarPatients(){
        return loadCalendarPatients(null);
    }

    /**
     * A non-null patientId filters both the calendar patient table and PatientRepository with the
     * same value.
     */
    public List<DASPatient> loadCalendarPatients(String patientId){
        List<DASPatient> arjPatients = null;
        arjPatients = patientId != null ? mPatientDao.listAll(patientId) : mPatientDao.listAll();

        List<ARJPatient> patients = patientId != null
                ? PatientRepository.getInstance().getPatientsList(patientId)
                : PatientRepository.getInstance().getPatientsList();

        List<DASPatient> newPatients = new ArrayList<>();

        for (ARJPatient arjPat : patients){
            // Despite its name, the flag is true when no stored calendar patient has this
            // patient's id. Such patients are converted and inserted as new rows.
            boolean foundPatient = true;
            for (DASPatient dasPatient : arjPatients){
                String dasPatId = dasPatient.getIdentifier();
                if(dasPatId != null && dasPatId.equals(arjPat.getPatientId())){
                    foundPatient = false;
                    break;
                }
            }

            if(foundPatient){
                DASPatient dasPatient = DASPatient.parseARJPatient(arjPat);
                newPatients.add(dasPatient);
            }
        }

        if(newPatients.size() > 0){
            mPatientDao.insertAll(newPatients);
        }

        // Newly inserted patients are appended to the stored ones, and the whole list is sorted by
        // name with case-sensitive compareTo.
        arjPatients.addAll(newPatients);

        Collections.sort(arjPatients, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        return arjPatients;
    }

    public DASCalendar loadCalendar(String calendarId){
        return mCalendarDao.loadById(calendarId);
    }

    public DASEvent loadEventById(String entityId){
        return mEventDao.loadById(entityId);
    }

    public List<DASEvent> loadCalendarEvents(String calendarId){
        return mEventDao.loadEventsForCalendar(calendarId);
    }

    /**
     * Removes the calendar's event rows only; the calendar row itself stays.
     */
    public void deleteCalendarEvents(String calendarId){
        List<DASEvent> dasEvents = loadCalendarEvents(calendarId);
        if(dasEvents != null && dasEvents.size() > 0){
            mEventDao.deleteAll(dasEvents);
        }
    }

    public void saveEvent(DASEvent event){
        if(event != null){
            // The event row is written first, then save() is called on its calendar. The calendar
            // itself is not inserted through the DAO here.
            saveEventInternal(event);
            DASCalendar calendar = event.getCalendar();
            calendar.save();
        }
    }

    public void saveEventInternal(DASEvent event){
        if(event != null){

            // New events get a UUID, and their patient is stored before the event row.
            if (event.isNew()) event.setIdentifier(ARJHelper.generateUUID());

            if(event.getPatient() != null){
                savePatient(event.getPatient());
            }

            mEventDao.insert(event);
        }
    }

    public void deleteEvent(DASEvent event){
        if(event != null){
            deleteEventInternal(event);
            DASCalendar calendar = event.getCalendar();
            calendar.save();
        }
    }

    private void deleteEventInternal(DASEvent event){
        if(event != null){
            mEventDao.delete(event);
        }
    }

    public DASPatient savePatient(DASPatient patient){
        if(patient != null){
            if(patient.isNew()){
                // Patients get ids from generateEntityId, while calendars and events get ids from
                // generateUUID.
                patient.setIdentifier(ARJHelper.generateEntityId());
            }
            DASPatient[] patients = new DASPatient[1];
            patients[0] = patient;
            mPatientDao.insertAll(patients);
            return patient;
        }
        return null;
    }

    private void deleteCalendarInternal(DASCalendar calendar){
        // Events are removed before the calendar row they belong to.
        deleteCalendarEvents(calendar.getIdentifier());
        mCalendarDao.delete(calendar);
    }

    @Override
    public Object loadByPath(String path) {
        return mCalendarDao.loadByPath(path);
    }

    @Override
    public void updateFromCloud(Object object, String filePath, String cloudPath) {
        if(object instanceof DASCalendar){
            System.out.println("update from cloud: \n" + CloudEncoder.getInstance().encodeToJson(object));
            DASCalendar calendar = (DASCalendar) object;
            calendar.setFilePath(filePath);
            // The calendar row is stored with the local file path. Its old events are then deleted
            // and each cloud event re-inserted, so events absent from the cloud copy are dropped.
            mCalendarDao.insert(calendar);

            //delete all old events for this calendar
            deleteCalendarEvents(calendar.getIdentifier());

            for (DASEvent event : calendar.getEventList()) {
                saveEventInternal(event);
            }
        }
    }

    @Override
    public void deleteFromCloud(String path) {
        // Looks the calendar up by its local file path. Nothing is scheduled for remote deletion.
        DASCalendar calendar = mCalendarDao.loadByPath(path);
        if(calendar != null){
            deleteCalendarInternal(calendar);
        }
    }

    /**
     * Returns the same list as getCalendars.
     */
    public List<DASCalendar> loadAll() {
        return mCalendarDao.loadAll();
    }
}
