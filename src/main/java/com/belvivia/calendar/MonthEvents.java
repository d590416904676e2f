/*
 * Pairs a month with its list of events and orders instances by month, using MonthDto's own
 * ordering.
 */
package com.belvivia.calendar;

import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;

import java.util.ArrayList;
import java.util.List;

class MonthEvents implements Comparable<MonthEvents> {
    private final MonthDto month;
    private List<EventDto> items = new ArrayList<>();

    public MonthEvents(MonthDto month) {
        this.month = month;
    }

    public MonthDto getMonth() {
        return month;
    }

    public List<EventDto> getItems() {
        return items;
    }

    /**
     * Null becomes an empty list, so getItems and toString never see null. The given list is
     * stored as is, not copied.
     */
    public void setItems(List<EventDto> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
    }

    @Override
    public int compareTo(MonthEvents other) {
        return month.compareTo(other.month);
    }

    @Override
    public String toString() {
        return month.toString() + " [" + items.size() + "]";
    }
}
