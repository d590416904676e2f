/*
 * Holds one calendar's preferences: the first week day, working hours, a colour per procedure
 * type, notification flags, the open-at-startup flag and custom repeat items. Every colour field
 * is a nullable Integer. Its getter falls back to a class constant when the field is unset, so
 * getters always return a colour while the stored field stays null. getColorForProcedureType and
 * setColorForProcedureType send each DASProcedureType to one getter/setter pair, and two procedure
 * types share the same field. Colour fields are written to JSON under their SerializedName keys,
 * through CloudEncoder's colour adapter factory.
 */
package com.calnetor.irejuvenation.datamodel.calendar;

import android.graphics.Color;

import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DASCalendarSettings extends ARJModelObject implements Serializable {
    /**
     * Fallback colours used by the getters below. Color.parseColor is called once, when the class
     * loads, and turns each "#RRGGBB" string into an opaque packed ARGB int.
     */
    static final int FAT_DEFAULT_COLOR = Color.parseColor("#33CCFF");
    static final int LASER_DEFAULT_COLOR = Color.parseColor("#FF00FF");
    static final int INJECTION_DEFAULT_COLOR = Color.parseColor("#0000FF");
    static final int FILLER_DEFAULT_COLOR = Color.parseColor("#FF0000");

    /**
     * The PRP fallback comes from DASColorUtils rather than from a parsed literal.
     */
    static final int DEFAULT_PRP_COLOR = DASColorUtils.ORANGE_COLOR;
    static final int DEFAULT_LASER_FACE_COLOR = Color.parseColor("#F442E8");

    /**
     * Built from float channel values in the 0 to 1 range, with alpha 1.0.
     */
    static final int FAT_COLOR = DASColorUtils.colorWithRGB(0.6f, 0.4f, 0.2f, 1.0f);
    static final int THREADS_COLOR = Color.parseColor("#F4AD42");
    static final int MICRONDELING_COLOR = Color.parseColor("#999999");
    static final int LASER_BODY_COLOR = Color.parseColor("#F47D42");
    static final int PEELENG_COLOR = Color.parseColor("#42F4C5");
    static final int RADIO_FREQ_COLOR = Color.parseColor("#9542F4");
    private static final int CONSULTATION_COLOR = Color.parseColor("#8E8215");

    /**
     * Starts at 0. Because the type is Integer, a setter call can store null, and unlike the
     * colours the getter has no fallback.
     */
    private Integer firstWeekDay = 0;

    /**
     * Working hours are kept twice, as Date and as String. Each pair of setters writes only its
     * own field, so updating one form does not update the other.
     */
    private Date startWorkingHour;
    private Date endWorkingHour;

    private String startWorkingHourAsString;
    private String endWorkingHourAsString;

    /**
     * In JSON this field is keyed "injectionColor", not by its Java name. The value goes through
     * CloudEncoder.ColorAdapterFactory instead of the default Integer handling.
     */
    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("injectionColor")
    private Integer botoxFillersMesoColor;

    /**
     * Stored under the JSON key "fillerColor", even though the field and its getter are for PRP.
     */
    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("fillerColor")
    private Integer prpColor;

    /**
     * Stored under the JSON key "laserColor".
     */
    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("laserColor")
    private Integer laserFaceColor;

    /**
     * From here on, each JSON key matches its field name. All colour fields use the same adapter
     * factory.
     */
    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("fatColor")
    private Integer fatColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("threadsColor")
    private Integer threadsColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("microneedlingColor")
    private Integer microneedlingColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("laserBodyColor")
    private Integer laserBodyColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("peelingColor")
    private Integer peelingColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("radioFrequencyColor")
    private Integer radioFrequencyColor;

    @JsonAdapter(CloudEncoder.ColorAdapterFactory.class)
    @SerializedName("consultationColor")
    private Integer consultationColor;

    /**
     * These fields have no SerializedName, so Gson uses the field names as keys; the uppercase
     * names give the keys "PDF" and "SMS".
     */
    private boolean PDF;
    private boolean SMS;
    private boolean askForEmailNotification;
    boolean openAtStartup;
    /**
     * May be null. The getter returns the stored reference as it is.
     */
    private List<DASCustomRepeatItem> customRepeatList;


    public Integer getFirstWeekDay() {
        return firstWeekDay;
    }

    public void setFirstWeekDay(Integer firstWeekDay) {
        this.firstWeekDay = firstWeekDay;
    }

    public Date getStartWorkingHour() {
        return startWorkingHour;
    }

    public void setStartWorkingHour(Date startWorkingHour) {
        this.startWorkingHour = startWorkingHour;
    }

    public Date getEndWorkingHour() {
        return endWorkingHour;
    }

    public void setEndWorkingHour(Date endWorkingHour) {
        this.endWorkingHour = endWorkingHour;
    }

    public String getStartWorkingHourAsString() {
        return startWorkingHourAsString;
    }

    public void setStartWorkingHourAsString(String startWorkingHourAsString) {
        this.startWorkingHourAsString = startWorkingHourAsString;
    }

    public String getEndWorkingHourAsString() {
        return endWorkingHourAsString;
    }

    public void setEndWorkingHourAsString(String endWorkingHourAsString) {
        this.endWorkingHourAsString = endWorkingHourAsString;
    }

    /**
     * Each case returns the typed getter, so unset colours fall back to their defaults. For
     * example, with prpColor null, DASProcedureTypePRP gives DEFAULT_PRP_COLOR. A null type, or a
     * constant the switch does not list, falls through to Color.BLUE, so the result is never null.
     */
    public Integer getColorForProcedureType(DASProcedureType type) {
        if (type != null) {
            switch (type) {
                case DASProcedureTypePRP: {
                    return getPrpColor();
                }
                case DASProcedureTypeBotoxFillersMeso: {
                    return getBotoxFillersMesoColor();
                }
                case DASProcedureTypeLaserFace: {
                    return getLaserFaceColor();
                }
                case DASProcedureTypeFat: {
                    return getFatColor();
                }
                case DASProcedureTypeConsultation: {
                    return getConsultationColor();
                }
                case DASProcedureTypeRadioFrequency: {
                    return getRadioFrequencyColor();
                }
                case DASProcedureTypeLaserBody: {
                    return getLaserBodyColor();
                }
                case DASProcedureTypePeeling: {
                    return getPeelingColor();
                }
                case DASProcedureTypeMicroneedling: {
                    return getMicroneedlingColor();
                }
                case DASProcedureTypeThreads: {
                    return getThreadsColor();
                }
                // Reads the same field as DASProcedureTypeBotoxFillersMeso, so both types always
                // show the same colour.
                case DASProcedureTypeBotoxFillersMeso2: {
                    return getBotoxFillersMesoColor();
                }
            }
        }
        return Color.BLUE;
    }

    /**
     * Mirrors getColorForProcedureType. A null procedureType, or a type the switch does not list,
     * changes nothing and gives no error. Passing a null colour clears the field, so the matching
     * getter goes back to its default.
     */
    public void setColorForProcedureType(DASProcedureType procedureType, Integer color) {
        if (procedureType != null) {
            switch (procedureType) {
                case DASProcedureTypePRP: {
                    setPrpColor(color);
                    break;
                }
                case DASProcedureTypeBotoxFillersMeso: {
                    setBotoxFillersMesoColor(color);
                    break;
                }
                case DASProcedureTypeLaserFace: {
                    setLaserFaceColor(color);
                    break;
                }
                case DASProcedureTypeFat: {
                    setFatColor(color);
                    break;
                }
                case DASProcedureTypeConsultation: {
                    setConsultationColor(color);
                    break;
                }
                case DASProcedureTypeRadioFrequency: {
                    setRadioFrequencyColor(color);
                    break;
                }
                case DASProcedureTypeLaserBody: {
                    setLaserBodyColor(color);
                    break;
                }
                case DASProcedureTypePeeling: {
                    setPeelingColor(color);
                    break;
                }
                case DASProcedureTypeMicroneedling: {
                    setMicroneedlingColor(color);
                    break;
                }
                case DASProcedureTypeThreads: {
                    setThreadsColor(color);
                    break;
                }
                // Writes the field shared with DASProcedureTypeBotoxFillersMeso, so setting either
                // type changes both.
                case DASProcedureTypeBotoxFillersMeso2: {
                    setBotoxFillersMesoColor(color);
                    break;
                }
            }
        }
    }

    /**
     * An unset field yields INJECTION_DEFAULT_COLOR. A stored value, even 0, is returned as it is.
     */
    public Integer getBotoxFillersMesoColor() {
        if (botoxFillersMesoColor != null) {
            return botoxFillersMesoColor;
        }
        return INJECTION_DEFAULT_COLOR;
    }

    public void setBotoxFillersMesoColor(Integer botoxFillersMesoColor) {
        this.botoxFillersMesoColor = botoxFillersMesoColor;
    }

    public Integer getPrpColor() {
        if (prpColor != null) {
            return prpColor;
        }
        return DEFAULT_PRP_COLOR;
    }

    public void setPrpColor(Integer prpColor) {
        this.prpColor = prpColor;
    }

    public Integer getLaserFaceColor() {
        if (laserFaceColor != null) {
            return laserFaceColor;
        }
        return DEFAULT_LASER_FACE_COLOR;
    }

    public void setLaserFaceColor(Integer laserFaceColor) {
        this.laserFaceColor = laserFaceColor;
    }

    public Integer getFatColor() {
        if (fatColor != null) {
            return fatColor;
        }
        return FAT_DEFAULT_COLOR;
    }

    public void setFatColor(Integer fatColor) {
        this.fatColor = fatColor;
    }

    public boolean isPDF() {
        return PDF;
    }

    public void setPDF(boolean PDF) {
        this.PDF = PDF;
    }

    public boolean isSMS() {
        return SMS;
    }

    public void setSMS(boolean SMS) {
        this.SMS = SMS;
    }

    public boolean isAskForEmailNotification() {
        return askForEmailNotification;
    }

    public void setAskForEmailNotification(boolean askForEmailNotification) {
        this.askForEmailNotification = askForEmailNotification;
    }

    public List<DASCustomRepeatItem> getCustomRepeatList() {
        return customRepeatList;
    }

    public void setCustomRepeatList(List<DASCustomRepeatItem> customRepeatList) {
        this.customRepeatList = customRepeatList;
    }

    public boolean isOpenAtStartup() {
        return openAtStartup;
    }

    public void setOpenAtStartup(boolean openAtStartup) {
        this.openAtStartup = openAtStartup;
    }

    /**
     * Same fallback rule as the getters above, written as a ternary.
     */
    public Integer getThreadsColor() {
        return threadsColor != null ? threadsColor : THREADS_COLOR;
    }

    public void setThreadsColor(Integer threadsColor) {
        this.threadsColor = threadsColor;
    }

    public Integer getMicroneedlingColor() {
        return microneedlingColor != null ? microneedlingColor : MICRONDELING_COLOR;
    }

    public void setMicroneedlingColor(Integer microneedlingColor) {
        this.microneedlingColor = microneedlingColor;
    }

    public Integer getLaserBodyColor() {
        return laserBodyColor != null ? laserBodyColor : LASER_BODY_COLOR;
    }

    public void setLaserBodyColor(Integer laserBodyColor) {
        this.laserBodyColor = laserBodyColor;
    }

    public Integer getPeelingColor() {
        return peelingColor != null ? peelingColor : PEELENG_COLOR;
    }

    public void setPeelingColor(Integer peelingColor) {
        this.peelingColor = peelingColor;
    }

    public Integer getRadioFrequencyColor() {
        return radioFrequencyColor != null ? radioFrequencyColor : RADIO_FREQ_COLOR;
    }

    public void setRadioFrequencyColor(Integer radioFrequencyColor) {
        this.radioFrequencyColor = radioFrequencyColor;
    }

    public Integer getConsultationColor() {
        return consultationColor != null ? consultationColor : CONSULTATION_COLOR;
    }

    public void setConsultationColor(Integer consultationColor) {
        this.consultationColor = consultationColor;
    }

    /**
     * Prints the raw fields, so unset colours show as null here even though their getters return
     * defaults.
     */
    @Override
    public String toString() {
        return "DASCalendarSettings{" +
                "firstWeekDay=" + firstWeekDay +
                ", startWorkingHour=" + startWorkingHour +
                ", endWorkingHour=" + endWorkingHour +
                ", startWorkingHourAsString='" + startWorkingHourAsString + '\'' +
                ", endWorkingHourAsString='" + endWorkingHourAsString + '\'' +
                ", botoxFillersMesoColor=" + botoxFillersMesoColor +
                ", prpColor=" + prpColor +
                ", laserFaceColor=" + laserFaceColor +
                ", fatColor=" + fatColor +
                ", threadsColor=" + threadsColor +
                ", microneedlingColor=" + microneedlingColor +
                ", laserBodyColor=" + laserBodyColor +
                ", peelingColor=" + peelingColor +
                ", radioFrequencyColor=" + radioFrequencyColor +
                ", consultationColor=" + consultationColor +
                ", PDF=" + PDF +
                ", SMS=" + SMS +
                ", askForEmailNotification=" + askForEmailNotification +
                ", openAtStartup=" + openAtStartup +
                ", customRepeatList=" + customRepeatList +
                '}';
    }
}
