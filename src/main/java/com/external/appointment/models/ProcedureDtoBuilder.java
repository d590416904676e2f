/*
 * Mutable builder for ProcedureDto, seeded from defaults or copied from an existing dto, with
 * chained setters that return this and a build() that creates a new ProcedureDto from the current
 * values.
 */
package com.external.appointment.models;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.calnetor.commonlib.DASProcedureType;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class ProcedureDtoBuilder {

    /**
     * The id defaults to null, so a dto built without setId equals only itself and hashes to 0.
     */
    private DASProcedureType id = null;
    private String name = "";
    private int color = Color.DKGRAY;

    public ProcedureDtoBuilder() {
    }

    public ProcedureDtoBuilder(ProcedureDto dto) {
        id = dto.getId();
        name = dto.getName();
        color = dto.getColor();
    }

    public ProcedureDtoBuilder setId(DASProcedureType id) {
        this.id = id;
        return this;
    }

    public ProcedureDtoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ProcedureDtoBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ProcedureDto build() {
        return new ProcedureDto(id, name, color);
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the same format as ProcedureDto.toString, so a builder and the dto it builds print
        // alike.
        return String.format(Locale.getDefault(), "{id: %s, name: %s, color: %x}",
                id, name, color);
    }
}
