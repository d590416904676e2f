/*
 * Converts models to JSON and back with a single Gson per facade. A shared facade is reachable
 * through getInstance, and the public constructor also allows separate facades. Each deserializer
 * maps null or empty input to null.
 */
package com.external.appointment.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

public final class SerializeFacade {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SerializeFacade instance = new SerializeFacade();

    @NonNull
    public static SerializeFacade getInstance() {
        return instance;
    }

    private Gson gson;


    @SuppressWarnings("WeakerAccess")
    public SerializeFacade() {
        this.gson = new Gson();
    }

    @NonNull
    public String serialize(Object o) {
        return gson.toJson(o);
    }

    @Nullable
    public PatientDto deserializePatient(String json) {
        // Null or empty input returns null without calling Gson; any other text is passed to Gson
        // unchanged and parsed as a PatientDto.
        return json == null || json.isEmpty() ? null : gson.fromJson(json, PatientDto.class);
    }

    @Nullable
    public CalendarDto deserializeCalendar(String json) {
        return json == null || json.isEmpty() ? null : gson.fromJson(json, CalendarDto.class);
    }

    @Nullable
    public AppointmentDto deserializeAppointment(String json) {
        return json == null || json.isEmpty() ? null : gson.fromJson(json, AppointmentDto.class);
    }

}
