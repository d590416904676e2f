/*
 * Caches the events of the selected calendar month by month and serves them to the calendar view.
 * A month missing from the cache returns an empty list and starts a request through a collector
 * bound to the current calendar. Results are merged on the main thread into a new copy of the
 * cache, and dataChangedLive is set to true so observers reload and ask again. Selecting a new
 * calendar drops both the collector and the cache. Visible date, month and view type are pushed to
 * SharedData, and taps on events or empty slots become repository requests.
 */
package com.belvivia.calendar;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvivia.calendar.dto.ArgNewEvent;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalendarViewModel extends ViewModel {
    /**
     * Replaced as a whole list and never edited in place once assigned, so a reader holding an old
     * reference sees no change. After a merge it holds at most one entry per month, as judged by
     * MonthEvents.compareTo.
     */
    private List<MonthEvents> items = new ArrayList<>();
    private LiveData<CalendarDto> calendarLive;
    private EventsRequestCollector eventsRequestCollector;
    private LiveData<Date> firstVisibleDateLive;
    private MutableLiveData<Boolean> dataChangedLive;
    /**
     * Static, so local ids keep rising across view-model instances. The pre-increment means the
     * first id handed out is 2.
     */
    private static long lastLocalId = 1;

    public CalendarViewModel() {
        calendarLive = SharedData.getInstance().getSelectedCalendarLive();
        firstVisibleDateLive = SharedData.getInstance().getVisibleDate();

        // A MediatorLiveData only listens to its sources while it has an active observer. The
        // reset callback therefore first runs once a fragment observes dataChanged(), by which
        // time this field is assigned.
        dataChangedLive = getDataChangedLive();
        loadSelectedCalendarIfNeeded();
    }

    private MediatorLiveData<Boolean> getDataChangedLive() {
        MediatorLiveData<Boolean> data = new MediatorLiveData<>();
        // Fires for each non-null calendar, including the current value when observation starts.
        // Dropping the collector and the cache forces the next getEvents to request data for the
        // new calendar.
        data.addSource(SharedData.getInstance().getSelectedCalendarLive(), calendarDto -> {
            if(calendarDto != null) {
                eventsRequestCollector = null;
                items = new ArrayList<>();
                dataChangedLive.setValue(true);
            }
        });

        return data;
    }

    private void loadSelectedCalendarIfNeeded() {
        // Runs only when no calendar is selected yet. A non-null default becomes the selected
        // calendar, which triggers the reset above; errors are ignored.
        boolean isCalendarLoaded = SharedData.getInstance().getSelectedCalendarLive().getValue() != null;
        if(!isCalendarLoaded) {
            CalendarFacade.getInstance().getRepository()
                    .getDefaultCalendar()
                    .request(
                            null,
                            (dto) -> {
                                if(dto != null) {
                                    SharedData.getInstance().changeSelectedCalendar(dto);
                                }
                            },
                            (error) -> { }
                    );
        }
    }

    private static long getNewId() {
        return ++lastLocalId;
    }

    public LiveData<Date> firstVisibleDate() {
        return firstVisibleDateLive;
    }

    public MutableLiveData<Boolean> dataChanged() {
        return dataChangedLive;
    }

    /**
     * The month published is the one holding the middle of the visible range. For a 7-day view,
     * 7/2 = 3: a first day of 28 Jan gives 31 Jan (January), while 29 Jan gives 1 Feb (February).
     */
    public void setFirstVisibleDate(Date date, int dayCount) {
        SharedData.getInstance().changeVisibleDate(date);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(date);
        nowCalendar.add(Calendar.DAY_OF_YEAR, dayCount/2);
        MonthDto monthDto = new MonthDto(nowCalendar);
        SharedData.getInstance().changeMonth(monthDto);
    }

    /**
     * A hit returns a copy of the month's list, so callers can't alter the cache. A miss requests
     * the month and returns an empty list; the data shows up after the next dataChanged. A null
     * month returns empty without any request.
     */
    public List<EventDto> getEvents(MonthDto monthDto) {
        if(monthDto == null)
            return new ArrayList<>();

        for (MonthEvents item : items) {
            if(monthDto.equals(item.getMonth())) {
                List<EventDto> res = item.getItems();
                return new ArrayList<>(res);
            }
        }


        requestData(monthDto);
        return new ArrayList<>();
    }

    private void requestData(MonthDto monthDto) {
        EventsRequestCollector requester = getRequester();
        if(requester == null)
            return;

        requester.request(monthDto);
    }

    /**
     * Builds the collector lazily, once per selected calendar, and keeps it until a calendar
     * change clears it. It returns null while no calendar is selected, so a cache miss at that
     * time requests nothing.
     */
    private synchronized EventsRequestCollector getRequester() {
        if(eventsRequestCollector != null)
            return eventsRequestCollector;

        CalendarDto calendar = SharedData.getInstance().getSelectedCalendarLive().getValue();
        if(calendar == null)
            return null;

        // A one-element array lets the callback compare itself against the live field, because a
        // lambda can't refer to a local variable that is still being assigned.
        final EventsRequestCollector[] holder = new EventsRequestCollector[1];
        holder[0] = new EventsRequestCollector(calendar, (list) -> {
            Runnable apply = () -> {
                // Results of a collector that was dropped on a calendar change are discarded.
                if(holder[0] == eventsRequestCollector) {
                    onLoadComplete(list);
                }
            };
            // Results are always applied on the main thread: run at once if already there,
            // otherwise posted to it.
            if(Looper.getMainLooper() == Looper.myLooper()) {
                apply.run();
            } else {
                new Handler(Looper.getMainLooper()).post(apply);
            }
        });
        eventsRequestCollector = holder[0];

        return eventsRequestCollector;
    }

    public LiveData<CalendarDto> calendar() {
        return calendarLive;
    }

    /**
     * Linear search that returns the first index where the comparator gives 0; a null item gives
     * -1.
     */
    private <T> int indexOf(List<T> items, T item, Comparator<T> comparator) {
        if(item == null)
            return -1;

        for(int i = 0; i < items.size(); i++) {
            if(comparator.compare(item, items.get(i)) == 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Empties the cache but keeps the collector and fires no dataChanged, so each month is
     * requested again on its next getEvents.
     */
    public void clearCacheData() {
        items = new ArrayList<>();
    }

    /**
     * Starts from the current cache and, for each loaded month, replaces the entry that compares
     * equal or appends a new one. The merged list is then published with dataChanged set to true.
     * A null result still publishes, with no month changes.
     */
    private void onLoadComplete(List<MonthEvents> monthEvents) {
        if(monthEvents == null) {
            monthEvents = new ArrayList<>();
        }
        List<MonthEvents> oldItems = items;
        List<MonthEvents> newList = new ArrayList<>(30);

        if(oldItems != null) {
            newList.addAll(oldItems);
        }

        for (MonthEvents item : monthEvents) {
            // Fresh ids are assigned on every load, so a reloaded month gets ids that differ from
            // its earlier ones. The view uses these ids as event ids, and onEventActivated looks
            // events up by them.
            initLocalIds(item.getItems());
            int index = indexOf(newList, item, MonthEvents::compareTo);
            if(index == -1) {
                newList.add(item);
            } else {
                newList.set(index, item);
            }
        }

        List<MonthEvents> finalNewList = newList;
        // The result callback already runs on the main thread, so the posted branch only matters
        // for calls from other threads.
        if(Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                items = finalNewList;
                dataChangedLive.setValue(true);
            });
        } else {
            items = finalNewList;
            dataChangedLive.setValue(true);
        }


    }

    private void initLocalIds(List<EventDto> events) {
        for (EventDto event : events) {
            event.setLocalId(getNewId());
        }
    }

    /**
     * Searches a snapshot of the cache and takes the first month holding the id. If no event
     * matches, the null is passed on and ignored by the overload.
     */
    public void onEventActivated(long localId) {
        List<MonthEvents> oldList = new ArrayList<>(items);
        EventDto event = null;

        for (MonthEvents monthEvents : oldList) {
            event = findByLocalId(monthEvents.getItems(), localId);
            if(event != null) {
                break;
            }
        }

        onEventActivated(event);
    }

    /**
     * Returns the first event with a matching local id, or null for a null or empty list or no
     * match.
     */
    public EventDto findByLocalId(List<EventDto> events, long localId) {
        if(events == null || events.isEmpty()) {
            return null;
        }

        for (EventDto event : events) {
            if(event.getLocalId() == localId)
                return event;
        }

        return null;
    }

    public void onEventActivated(EventDto eventDto) {
        if(eventDto == null)
            return;

        // Only forwards the event to the repository's open-event request; its result and error are
        // ignored.
        CalendarFacade.getInstance().getRepository()
                .getOpenEvent()
                .request(
                        eventDto,
                        (res) -> { },
                        (err) -> { }
                );
    }

    public void onEmptyTimeActivated(Date date) {
        CalendarDto calendar = SharedData.getInstance().getSelectedCalendarLive().getValue();

        // Does nothing unless both a date and a selected calendar are present.
        if(date != null && calendar != null ) {
            ArgNewEvent arg = new ArgNewEvent(calendar, date);
            CalendarFacade.getInstance().getRepository()
                    .getNewEvent()
                    .request(
                            arg,
                            (res) -> { },
                            (err) -> { }
                    );
        }
    }

    public void onDayActivated(Date date) {
        // With one day, 1/2 = 0, so the published month is the month of the date itself.
        setFirstVisibleDate(date, 1);
        SharedData.getInstance().changeViewType(ViewType.DAY);
    }
}
