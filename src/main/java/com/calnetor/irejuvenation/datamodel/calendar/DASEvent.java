/*
 * Models one calendar appointment: its ids, text fields, dates, repeat rule and procedure type,
 * plus display fields marked with IgnoreSerializationAndDeserialization. The calendar and the
 * patient are each held twice, as an identifier and as an object. The object is loaded through
 * CalendarRepository the first time its getter finds it null. getProcedureColor and getEventTitle
 * build display values from these links. The nested converter turns the procedure and repeat enums
 * into JSON strings and back, and the nested enum lists the repeat intervals by position.
 */
package com.calnetor.irejuvenation.datamodel.calendar;

import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;

import java.util.Calendar;
import java.util.Date;

public class DASEvent extends ARJModelObject {
    static final boolean procedureColorFromSettings = true;

    private String identifier;

    private String repeatGroupIdentifier;

    /**
     * These are the keys getCalendar and getPatient pass to the repository when the object fields
     * are null.
     */
    private String calendarIdentifier;
    private String patientIdentifier;

    private String title;
    private String location;
    private String notes;

    private DASCalendar calendar;
    private DASPatient patient;

    private DASEventRepeatType repeatType;
    private Date startDate;
    private Date endDate;

    private Date repeatLimitDate;

    /**
     * allDay, repeatAsString, allowsContentModifications, color, titleColor and asText carry this
     * marker. The ids, dates and procedureType do not.
     */
    @IgnoreSerializationAndDeserialization
    private boolean allDay;

    private DASProcedureType procedureType;

    @IgnoreSerializationAndDeserialization
    private String repeatAsString;

    @IgnoreSerializationAndDeserialization
    private boolean allowsContentModifications;

    @IgnoreSerializationAndDeserialization
    private Integer color;
    @IgnoreSerializationAndDeserialization
    private Integer titleColor;

    @IgnoreSerializationAndDeserialization
    private String asText;

    /**
     * Stamps the three timestamps with the current time. Each stamp reads Calendar.getInstance
     * separately, so the values can differ by a few milliseconds.
     */
    public DASEvent() {
        setCreatedAt(Calendar.getInstance().getTime());
        setLocallyCreatedAt(Calendar.getInstance().getTime());
        setModifiedAt(Calendar.getInstance().getTime());
    }

    /**
     * A non-null patient also overwrites patientIdentifier. A null patient leaves the identifier
     * as it was, so the next getPatient call reloads that patient from the repository.
     */
    public void setPatient(DASPatient patient) {
        this.patient = patient;
        if (patient!=null){
            setPatientIdentifier(patient.getIdentifier());
        }
    }

    @Override
    public String toString() {
        return "DASEvent{" +
                "identifier='" + identifier + '\'' +
                ", repeatGroupIdentifier='" + repeatGroupIdentifier + '\'' +
                ", calendarIdentifier='" + calendarIdentifier + '\'' +
                ", patientIdentifier='" + patientIdentifier + '\'' +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", notes='" + notes + '\'' +
                ", calendar=" + calendar +
                ", patient=" + patient +
                ", repeatType=" + repeatType +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", repeatLimitDate=" + repeatLimitDate +
                ", allDay=" + allDay +
                ", procedureType=" + procedureType +
                ", repeatAsString='" + repeatAsString + '\'' +
                ", allowsContentModifications=" + allowsContentModifications +
                ", color=" + color +
                ", titleColor=" + titleColor +
                ", asText='" + asText + '\'' +
                '}';
    }

    /**
     * Asks the repository only when no patient is cached and patientIdentifier is set. If both are
     * null it returns null. If the repository returns null, the next call asks again.
     */
    public DASPatient getPatient() {
        if (patient == null) {
            if (patientIdentifier != null) {
                patient = CalendarRepository.getInstance().loadCalendarPatient(patientIdentifier);
            }
        }
        return patient;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getRepeatGroupIdentifier() {
        return repeatGroupIdentifier;
    }

    /**
     * Calling getCalendar may load the calendar from the repository. When the calendar and its
     * settings both exist, the settings always supply a colour, with Color.BLUE as their last
     * fallback. Otherwise it uses the event's own color, which must be non-null on that path
     * because the Integer is unboxed to int.
     */
    public int getProcedureColor() {
        DASCalendar calendar = getCalendar();
        if (calendar!=null){
            DASCalendarSettings settings = calendar.getSettings();
            if (settings!=null){
                return settings.getColorForProcedureType(procedureType);
            }
        }
        return getColor();
    }

    public void setRepeatGroupIdentifier(String repeatGroupIdentifier) {
        this.repeatGroupIdentifier = repeatGroupIdentifier;
    }

    public String getCalendarIdentifier() {
        return calendarIdentifier;
    }

    public void setCalendarIdentifier(String calendarIdentifier) {
        this.calendarIdentifier = calendarIdentifier;
    }

    public String getPatientIdentifier() {
        return patientIdentifier;
    }

    public void setPatientIdentifier(String patientIdentifier) {
        this.patientIdentifier = patientIdentifier;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Built from the patient and the procedure, not from the stored title field. If a patient's
     * getName returns "N", the result is "N \ " followed by the localized procedure name, with a
     * single backslash because the literal escapes it. Without a patient, only the procedure name
     * is returned.
     */
    public String getEventTitle(){
        DASPatient patient = getPatient();
        String title;
        if (patient!=null){
            title = patient.getName()+" \\ "+getProcedureAsString();
        }else {
            title = getProcedureAsString();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Queries the repository whenever no calendar is cached, even if calendarIdentifier is null.
     * What comes back in that case depends on loadCalendar.
     */
    public DASCalendar getCalendar() {
        if (calendar == null) {
            calendar = CalendarRepository.getInstance().loadCalendar(calendarIdentifier);
        }
        return calendar;
    }

    public void setCalendar(DASCalendar calendar) {
        this.calendar = calendar;
    }

    /**
     * With no stored limit and a start date set, it computes the same date and time one calendar
     * year after startDate and caches it. Later changes to startDate leave the limit alone until
     * setRepeatLimitDate(null) is called. With no start date it returns null.
     */
    public Date getRepeatLimitDate() {
        if (repeatLimitDate==null && startDate!=null){
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            final int year = calendar.get(Calendar.YEAR);

            calendar.setTime(startDate);
            calendar.set(Calendar.YEAR, year+1);

            repeatLimitDate = calendar.getTime();
        }
        return repeatLimitDate;
    }

    /**
     * Localized through the application instance. The fallback text for a null type is a fixed
     * English literal and is not localized.
     */
    public String getProcedureAsString() {
        final MainApplication app = MainApplication.getInstance();
        if (procedureType != null) {
            return procedureType.localizedString(app);
        }
        return "unknown procedure type";
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * A null or empty identifier marks the event as new.
     */
    public boolean isNew() {
        return identifier == null || identifier.isEmpty();
    }

    public void setRepeatLimitDate(Date repeatLimitDate) {
        this.repeatLimitDate = repeatLimitDate;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public DASProcedureType getProcedureType() {
        return procedureType;
    }

    public void setProcedureType(DASProcedureType procedureType) {
        this.procedureType = procedureType;
    }

    public DASEventRepeatType getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(DASEventRepeatType repeatType) {
        this.repeatType = repeatType;
    }

    public String getRepeatAsString() {
        return repeatAsString;
    }

    public void setRepeatAsString(String repeatAsString) {
        this.repeatAsString = repeatAsString;
    }

    public boolean isAllowsContentModifications() {
        return allowsContentModifications;
    }

    public void setAllowsContentModifications(boolean allowsContentModifications) {
        this.allowsContentModifications = allowsContentModifications;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }

    public String getAsText() {
        return asText;
    }

    public void setAsText(String asText) {
        this.asText = asText;
    }

    /**
     * Converts the enums through the shared sJsonSerializer. Null maps to null in both directions.
     */
    public static class EventConverter extends BaseConverter {
        public static String convertProcedureType(DASProcedureType input) {
            if (input != null) {
                return sJsonSerializer.toJson(input);
            }
            return null;
        }

        public static DASProcedureType convertProcedureType(String input) {
            if (input != null) {
                return sJsonSerializer.fromJson(input, DASProcedureType.class);
            }
            return null;
        }

        public static String convertEventRepeatType(DASEventRepeatType input) {
            if (input != null) {
                return sJsonSerializer.toJson(input);
            }
            return null;
        }

        public static DASEventRepeatType convertEventRepeatType(String input) {
            if (input != null) {
                return sJsonSerializer.fromJson(input, DASEventRepeatType.class);
            }
            return null;
        }
    }

    /**
     * parse looks up constants by their position, so stored ints depend on this order. Reordering
     * or inserting constants changes what saved values mean. DASEventRepeatTypeCount sits at index
     * 16, which is the number of constants before it.
     */
    public enum DASEventRepeatType {
        DASEventRepeatTypeNever,
        DASEventRepeatType1Week,
        DASEventRepeatType2Weeks,
        DASEventRepeatType3Weeks,
        DASEventRepeatType1Month,
        DASEventRepeatType2Months,
        DASEventRepeatType3Months,
        DASEventRepeatType4Months,
        DASEventRepeatType5Months,
        DASEventRepeatType6Months,
        DASEventRepeatType7Months,
        DASEventRepeatType8Months,
        DASEventRepeatType9Months,
        DASEventRepeatType10Months,
        DASEventRepeatType11Months,
        DASEventRepeatType1Year,
        DASEventRepeatTypeCount;

        /**
         * Indexes values() directly: parse(2) gives DASEventRepeatType2Weeks, and parse(16) gives
         * DASEventRepeatTypeCount itself. A negative value, or one above 16, throws
         * ArrayIndexOutOfBoundsException, which is caught and turned into null.
         */
        public static DASEventRepeatType parse(int value) {
            DASEventRepeatType repeatType;
            try {
                repeatType = DASEventRepeatType.values()[value];
            } catch (Exception e) {
                repeatType = null;
            }
            return repeatType;
        }
    }

}
