/*
 * Mutable builder for CalendarDto with chained setters, plus getters for reading its current
 * values before build.
 */
package com.external.appointment.models;

public final class CalendarDtoBuilder {

    private String id;
    private String name;
    private CalendarSettingsDto settings;

    /**
     * The default settings match the values CalendarSettingsDtoBuilder starts with.
     */
    public CalendarDtoBuilder() {
        this.id = "";
        this.name = "";
        this.settings = new CalendarSettingsDto(1, 0, 24, true, true, false);
    }

    /**
     * setData ignores a null src and this constructor sets nothing else, so id, name and settings
     * then stay null rather than taking the defaults.
     */
    public CalendarDtoBuilder(CalendarDto src) {
        setData(src);
    }

    public CalendarDtoBuilder setData(CalendarDto src) {
        if (src != null) {
            this.id = src.getId();
            this.name = src.getName();
            // The settings object is shared with src, not copied.
            this.settings = src.getSettings();
        }
        return this;
    }

    public String getId() {
        return id;
    }

    public CalendarDtoBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CalendarDtoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CalendarSettingsDto getSettings() {
        return settings;
    }

    public CalendarDtoBuilder setSettings(CalendarSettingsDto settings) {
        this.settings = settings;
        return this;
    }

    public CalendarDto build() {
        return new CalendarDto(id, name, settings);
    }
}
