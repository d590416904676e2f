/*
 * Immutable repeat type made of a string id and a display name; it is compared and hashed by id
 * alone, in the same way as ProcedureDto.
 */
package com.external.appointment.models;

import androidx.annotation.NonNull;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class RepeatTypeDto {

    private String id;
    private String name;

    public RepeatTypeDto(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null id makes the object equal only to itself, and the name never takes part in
        // equality.
        if (id == null || !(o instanceof RepeatTypeDto)) {
            return false;
        }
        RepeatTypeDto that = (RepeatTypeDto) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints id and name without quotes; an id of x and a name of y give {id: x, name: y}.
        return String.format(Locale.getDefault(), "{id: %s, name: %s}",
                id, name);
    }
}
