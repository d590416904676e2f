package com.calnetor.irejuvenation.cloud;

/**
 * Define parser contract for parsing data.
 * @param <T> The type we want parsed.
 */
public interface Parser<T> {
    /**
     * Turns the given JSON text into a value of type T.
     */
    T parse(String json);
}
