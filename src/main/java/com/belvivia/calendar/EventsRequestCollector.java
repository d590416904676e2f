/*
 * Batches month event loads for one calendar. Each requested month that is not already pending or
 * stored is fetched through the repository's events requester, and its result is kept until no
 * fetch is pending; a null result or an error is kept as an empty list. Then every stored month is
 * handed to the callback in one list and the store is cleared, so a later request for the same
 * month fetches again. If the requester answers synchronously, the callback runs before request
 * returns.
 */
package com.belvivia.calendar;

import com.belvivia.calendar.dto.ArgEventsGetter;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

class EventsRequestCollector {
    private final CalendarDto calendar;
    /**
     * Months with a fetch in flight. A skip-list set needs MonthDto to be comparable.
     */
    private final ConcurrentSkipListSet<MonthDto> requests;
    private final ConcurrentHashMap<MonthDto, List<EventDto>> results;
    private final Callback callback;

    public EventsRequestCollector(CalendarDto calendar, Callback callback) {
        this.calendar = calendar;
        this.callback = callback;
        requests = new ConcurrentSkipListSet<>();
        results = new ConcurrentHashMap<>(10);
    }

    public synchronized void request(MonthDto month) {
        if (requests.contains(month)) {
            // Request is already running
            return;
        }
        if (results.containsKey(month)) {
            // Already loaded
            callbackExecuteIfCompleted();
            return;
        }

        // The month is marked pending before the fetch starts, so a requester that answers
        // synchronously finds it, removes it and lets the batch complete.
        requests.add(month);
        ArgEventsGetter argRequest = new ArgEventsGetter(calendar, month.getYear(), month.getMonth());
        CalendarFacade.getInstance().getRepository().getEvents()
                .request(
                        argRequest,
                        value -> {
                            if (value == null) {
                                value = new ArrayList<>();
                            }
                            results.put(month, value);
                            requests.remove(month);
                            callbackExecuteIfCompleted();
                        },
                        exception -> {
                            results.put(month, new ArrayList<>());
                            requests.remove(month);
                            callbackExecuteIfCompleted();
                        }
                );
    }

    private void callbackExecuteIfCompleted() {
        if (!requests.isEmpty()) {
            return;
        }

        // Takes a snapshot and then clears, so months finishing after this point go into the next
        // batch. The order follows the concurrent map's iteration, not month order.
        Map<MonthDto, List<EventDto>> results = new LinkedHashMap<>(this.results);
        this.results.clear();

        List<MonthEvents> collectedValues = new ArrayList<>(results.size());
        for(Map.Entry<MonthDto, List<EventDto>> item : results.entrySet()) {
            MonthEvents value = new MonthEvents(item.getKey());
            value.setItems(item.getValue());
            collectedValues.add(value);
        }

        callback.call(collectedValues);
    }

    interface Callback {
        void call(List<MonthEvents> result);
    }
}
