/*
 * Calendar value holding an id, a name and its settings, exposed only through getters; equality
 * and hashing use the id alone, so name and settings are ignored.
 */
package com.external.appointment.models;

import java.util.Locale;

public final class CalendarDto {

    private String id;
    private String name;
    private CalendarSettingsDto settings;

    public CalendarDto(String id, String name, CalendarSettingsDto settings) {
        this.id = id;
        this.name = name;
        this.settings = settings;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CalendarSettingsDto getSettings() {
        return settings;
    }

    @Override
    public boolean equals(Object o) {
        // A null id is equal only to the same instance.
        return this == o || (id != null && o instanceof CalendarDto && id.equals(((CalendarDto) o).id));
    }

    /**
     * Consistent with equals: equal ids hash alike, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Includes the settings through CalendarSettingsDto.toString.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{id: %s, name: %s, settings: %s",
                id, name, settings);
    }
}
