/*
 * Small list helpers: filter copies the items that pass a predicate into a list in their original
 * order, and toArray copies list items into a given array.
 */
package com.calnetor.irejuvenation.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionsUtils {

    public interface Predicate<T> {
        boolean test(T item);
    }

    public static <T> List<T> filter(List<T> source, Predicate<T> predicate) {
        return filter(source, new ArrayList<>(), predicate);
    }

    /**
     * Copies min(size, length) items, e.g. 5 items into a 3-slot array fill all 3, while 2 items
     * into 4 slots leave slots 2 and 3 as they were.
     */
    public static <T> T[] toArray(List<T> source, T[] destination) {
        if(source == null || destination == null) {
            throw new IllegalStateException("Source and destination can't be null!");
        }

        int min  = Math.min(source.size(), destination.length);
        for (int i = 0; i < min; i++) {
            destination[i] = source.get(i);
        }

        return destination;
    }

    public static <T> List<T> filter(List<T> source, List<T> destination, Predicate<T> predicate) {
        // A null or empty source returns destination untouched, even if it is null, and the
        // predicate is never called.
        if(source == null || source.size() <= 0) return destination;

        Iterator<T> iterator = source.iterator();
        T currentItem;
        while(iterator.hasNext()) {
            currentItem = iterator.next();

            if(predicate.test(currentItem)) {
                destination.add(currentItem);
            }
        }

        return destination;
    }
}
