/*
 * Immutable procedure value holding a procedure type id, a display name and a color int; equality
 * and hashing depend only on the id.
 */
package com.external.appointment.models;

import androidx.annotation.NonNull;

import com.calnetor.commonlib.DASProcedureType;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class ProcedureDto {

    private DASProcedureType id;
    private String name;
    private int color;

    public ProcedureDto(DASProcedureType id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public DASProcedureType getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instance whose id is null equals only itself, because the identity check above runs
        // first. Name and color are ignored, so two procedures with the same id but different
        // names compare equal.
        if (id == null || !(o instanceof ProcedureDto)) {
            return false;
        }
        ProcedureDto that = (ProcedureDto) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0 and otherwise the id's own hash is used.
        return id == null ? 0 : id.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // The color is printed as unsigned hex, so a color of -1 shows as ffffffff.
        return String.format(Locale.getDefault(), "{id: %s, name: %s, color: %x}",
                id, name, color);
    }
}
