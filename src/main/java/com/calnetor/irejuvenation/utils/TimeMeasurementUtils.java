/*
 * Records named wall-clock intervals and prints them to standard output. Each identifier maps to
 * one entry, created on first use by either start or stop. startMeasurement stamps the message and
 * start time, stopMeasurement stamps the end time, and printMeasurements lists all entries
 * shortest first. Reusing an identifier updates that same entry rather than adding another.
 */
package com.calnetor.irejuvenation.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeMeasurementUtils {
    /**
     * Wrapped with Collections.synchronizedMap, so each single map operation holds the map's lock.
     */
    private Map<String, MeasurementEntry> mMeasurementsMap = Collections.synchronizedMap(new HashMap<String, MeasurementEntry>());

    public static TimeMeasurementUtils newInstance() {
        return new TimeMeasurementUtils();
    }

    public void startMeasurement(String identifier, String message) {
        MeasurementEntry entry = getEntryById(identifier);
        entry.message = message;
        entry.startTimestamp = System.currentTimeMillis();
    }

    public void startMeasurement(String identifier) {
        startMeasurement(identifier, "");
    }

    /**
     * Stopping an identifier that was never started creates an entry with start 0, so its measured
     * time equals the current epoch milliseconds.
     */
    public void stopMeasurement(String identifier) {
        MeasurementEntry entry = getEntryById(identifier);
        entry.endTimestamp = System.currentTimeMillis();
    }

    public void clear() {
        mMeasurementsMap.clear();
    }

    public void printMeasurements() {
        System.out.println("!!measurement info!!");
        System.out.println("--------------------------->>");
        // Sorts a copy of the values, leaving the map as it is. The comparator uses only the sign
        // of the difference, giving ascending measured time.
        List<MeasurementEntry> measurements = new ArrayList<>(mMeasurementsMap.values());
        Collections.sort(measurements, (entry1, entry2) -> {
            long time1 = entry1.getMeasuredTime();
            long time2 = entry2.getMeasuredTime();
            long delta = time1 - time2;
            return (delta == 0) ? 0 : ((delta > 0) ? 1 : -1);
        });
        for (MeasurementEntry entry : measurements) {
            entry.print();
        }
        System.out.println("---------------------------<<");
    }

    /**
     * Creates and registers an empty entry for an unknown identifier, so every start and stop call
     * has an entry to write to.
     */
    MeasurementEntry getEntryById(String identifier) {
        MeasurementEntry entry = mMeasurementsMap.get(identifier);
        if (entry == null) {
            entry = new MeasurementEntry(identifier);
            mMeasurementsMap.put(identifier, entry);
        }
        return entry;
    }

    static class MeasurementEntry {
        String id;
        String message;
        long startTimestamp;
        long endTimestamp;

        public MeasurementEntry(String id) {
            this.id = id;
        }

        /**
         * An entry that was never stopped (end 0) is measured up to now: start 1000 with now at
         * 1500 gives 500.
         */
        public long getMeasuredTime() {
            long end = (endTimestamp == 0) ? System.currentTimeMillis() : endTimestamp;
            return end - startTimestamp;
        }

        public void print() {
            // The message is null only for entries created by stop. The one-argument start sets
            // "", which still prints the comma: "load, time: 5ms".
            System.out.println(id + ((message != null) ? "," + message : "") + " time: " + getMeasuredTime() + "ms");
        }

        @Override
        public String toString() {
            return "MeasurementEntry{" +
                    "id='" + id + '\'' +
                    ", message='" + message + '\'' +
                    ", startTimestamp=" + startTimestamp +
                    ", endTimestamp=" + endTimestamp +
                    ", time=" + getMeasuredTime() + "ms" +
                    '}';
        }
    }
}
