/*
 * Mutable builder for PatientDto. It starts either from default values or from a copy of every
 * field of an existing patient. Callers change fields through chained setters that each return the
 * same builder, and build() passes the current values to the PatientDto constructor.
 */
package com.external.appointment.models;

public final class PatientDtoBuilder {
    private String id = "";
    private String name = "";
    private String email = "";
    private String phone = "";
    /**
     * Unlike the other string fields, gender starts as null rather than empty, so a patient built
     * from defaults carries no gender at all.
     */
    private String gender = null;

    @SuppressWarnings("WeakerAccess")
    public PatientDtoBuilder() {
    }

    /**
     * Copies each field as its getter returns it; passing a null patient throws
     * NullPointerException on the first getter call.
     */
    public PatientDtoBuilder(PatientDto patient) {
        id = patient.getId();
        name = patient.getName();
        email = patient.getEmail();
        phone = patient.getPhone();
        gender = patient.getGender();
    }

    public String getId() {
        return id;
    }

    public PatientDtoBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public PatientDtoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public PatientDtoBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public PatientDtoBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public PatientDtoBuilder setGender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Each call creates a new PatientDto from the current fields, so the same builder can go on
     * producing further variants after a build.
     */
    public PatientDto build() {
        return new PatientDto(id, name, email, phone, gender);
    }
}
