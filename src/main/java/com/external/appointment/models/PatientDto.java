package com.external.appointment.models;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

/**
 * Plain value holder for a patient. Serializable because it travels as the "extra_data" Intent
 * extra. Identity is the id alone, through equals and hashCode.
 */
public final class PatientDto implements Serializable {

    private String id;
    private String name;
    private String email;
    private String phone;
    private String gender;

    public PatientDto(String id, String name, String email, String phone, String gender) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public boolean equals(Object o) {
        // A null id is equal only to the same instance.
        return this == o || (id != null && o instanceof PatientDto && id.equals(((PatientDto) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{id: %s, name: %s, email: %s, phone: %s, gender: %s}",
                id, name, email, phone, gender);
    }
}
