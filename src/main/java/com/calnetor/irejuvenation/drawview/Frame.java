package com.calnetor.irejuvenation.drawview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A rectangle given by its origin (x, y) and its size. Mutable: callers grow width and height in
 * place. In JSON the size is written as "w" and "h"; the cloud decoder also accepts "width" and
 * "height".
 */
public class Frame implements Serializable {
    public float x;
    public float y;

    @SerializedName("w")
    public float width;

    @SerializedName("h")
    public float height;

    public Frame(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Frame{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
