/*
 * Models one calendar that can be synced to the cloud. It carries an identifier, a title, its
 * events, a raw grouped-events list and a settings object. Events are not loaded up front:
 * getEventList fetches them from CalendarRepository by the calendar identifier on first use.
 * contentBody first loads any missing events, and each event's patient, and then encodes the whole
 * object to JSON through CloudEncoder. The nested converter turns settings into a JSON string and
 * back.
 */
package com.calnetor.irejuvenation.datamodel.calendar;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.datamodel.ARJModelObject;
import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.List;

public class DASCalendar extends ARJModelObject implements CloudSynchronizable {
    private String identifier;
    private String title;
    private List<DASEvent> eventList;
    /**
     * A raw List with no element type. This class only stores it and prints it in toString, so
     * callers must cast its elements.
     */
    private List groupedEvents;
    private DASCalendarSettings settings;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lazy load. The repository is asked only while the field is null, and its result is cached.
     * If it returns null, or setEventList(null) was called, the next call asks again.
     */
    public List<DASEvent> getEventList() {
        if (eventList == null) {
            eventList = CalendarRepository.getInstance().loadCalendarEvents(identifier);
        }
        return eventList;
    }

    public void setEventList(List<DASEvent> eventList) {
        this.eventList = eventList;
    }

    public List getGroupedEvents() {
        return groupedEvents;
    }

    public void setGroupedEvents(List groupedEvents) {
        this.groupedEvents = groupedEvents;
    }

    public DASCalendarSettings getSettings() {
        return settings;
    }

    public void setSettings(DASCalendarSettings settings) {
        this.settings = settings;
    }

    /**
     * A null or empty identifier marks the calendar as new.
     */
    public boolean isNew() {
        return identifier == null || identifier.isEmpty();
    }

    @Override
    public String cloudIdentifier() {
        return identifier;
    }

    /**
     * A stored file path wins. Without one, the path is derived from this calendar by
     * StorageUtils.
     */
    @Override
    public String path() {
        if (getFilePath() == null) {
            return StorageUtils.getCalendarDataPath(this);
        } else {
            return getFilePath();
        }
    }

    /**
     * Acts only if the events were never loaded. It then loads them and calls getPatient on each
     * one, so every event's patient field is filled in before encoding. If a list was already set,
     * its patients are not touched here.
     */
    private void prepareEventsForEncode() {
        if (eventList == null) {
            eventList = getEventList();
            if (eventList != null) {
                for (DASEvent event : eventList) {
                    // loads the patient so it is part of the encoded event
                    event.getPatient();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "DASCalendar{" +
                "identifier='" + identifier + '\'' +
                ", title='" + title + '\'' +
                ", eventList=" + eventList +
                ", groupedEvents=" + groupedEvents +
                ", settings=" + settings +
                '}';
    }

    /**
     * Events must be prepared before encoding. Otherwise an unloaded list would be encoded as
     * null.
     */
    @Override
    public String contentBody() {
        prepareEventsForEncode();
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override
    public String type() {
        return "DASCalendar";
    }

    /**
     * Uses the shared sJsonSerializer from BaseConverter. Null maps to null in both directions.
     */
    public static class CalendarConverter extends BaseConverter {
        public static String convertSettings(DASCalendarSettings item) {
            if (item != null) {
                return sJsonSerializer.toJson(item);
            }
            return null;
        }

        public static DASCalendarSettings convertSettings(String value) {
            if (value != null) {
                return sJsonSerializer.fromJson(value, DASCalendarSettings.class);
            }
            return null;
        }
    }

}
