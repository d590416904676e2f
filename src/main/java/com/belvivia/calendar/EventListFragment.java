/*
 * Shows search results from SharedData as a vertical list with one section per year of start date.
 * Each section has a year header and an empty footer. Each new result list is sorted by start,
 * split by year and put in place of the adapter's contents. Tapping an event hands it to the host
 * activity if the activity implements EventListFragmentListener. The adapter is created in
 * onCreate and attached to the RecyclerView in onViewCreated, so results that arrive before the
 * view exists are kept in the adapter.
 */
package com.belvivia.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.calendar.adapters.SectionedListAdapter;
import com.belvivia.calendar.dto.EventDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventListFragment extends Fragment {
    private RecyclerView eventListView;
    private EventsAdapter eventListAdapter;

    /**
     * Rebuilds everything from scratch on each update: clears the adapter, sets the new sections
     * and sets the click listener again.
     */
    private void onItemsChanged(List<EventDto> events) {
        List<SectionItem> sections = events2Sections(events);
        eventListAdapter.clearAll();
        eventListAdapter.setItems(sections);
        eventListAdapter.setItemListener(this::openEvent);

        if(events != null && events.size() > 0) {
            // Moves focus to the fragment's root view only when there are results. getView() is
            // non-null here because the observer delivers only while the fragment is started.
            getView().requestFocus();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventListAdapter = new EventsAdapter();

        // Bound to the fragment's lifecycle, so updates arrive only while it is started and stop
        // when it is destroyed.
        SharedData.getInstance().getSearchEventsLive().observe(this, this::onItemsChanged);
    }

    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = getActivity().getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(getActivity());
        }
        if(inputMethodManager != null)
            inputMethodManager.hideSoftInputFromInputMethod(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        eventListView = view.findViewById(R.id.eventListView);
        initListView();
    }


    private void openEvent(EventDto event) {
        // The tap is dropped when the activity does not implement the listener.
        if(getActivity() instanceof EventListFragmentListener) {
            ((EventListFragmentListener) getActivity()).onEventSelected(event);
        }
    }

    private List<SectionItem> events2Sections(List<EventDto> events) {
        if(events == null || events.isEmpty()) {
            return new ArrayList<>();
        }
        // Sorts the passed list itself, in ascending start order. This is the same object held by
        // the search LiveData, so its order changes there too.
        Collections.sort(events, (a, b) -> a.getStart().compareTo(b.getStart()));



        // A LinkedHashMap keeps years in first-seen order. Example: starts in 2023, 2023 and 2024
        // give two sections, 2023 with two events and 2024 with one.
        Map<Integer, List<EventDto>> map = new LinkedHashMap<>();
        Calendar dateCalendar = Calendar.getInstance();
        for (EventDto event : events) {
            dateCalendar.setTime(event.getStart());
            int yearValue = dateCalendar.get(Calendar.YEAR);

            List<EventDto> yearEvents = map.get(yearValue);
            if(yearEvents == null) {
                yearEvents = new ArrayList<>(50);
                map.put(yearValue, yearEvents);
            }

            yearEvents.add(event);
        }


        List<SectionItem> resItems = new ArrayList<>(10);
        for (Map.Entry<Integer, List<EventDto>> entry : map.entrySet()) {
            int year = entry.getKey();
            List<EventDto> yearEvents = entry.getValue();
            SectionItem item = new SectionItem(year);
            if(yearEvents != null) {
                item.getItems().addAll(yearEvents);
            }

            resItems.add(item);
        }

        if(!resItems.isEmpty()) {
            // Years sort ascending; subtracting years cannot overflow for real calendar years.
            Collections.sort(resItems, (a, b) -> a.year - b.year);
        }

        return resItems;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_list, container, false);
    }

    private void initListView() {
        Context context = eventListView.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        eventListView.setLayoutManager(layoutManager);
        eventListView.setAdapter(eventListAdapter);
    }

    public static class FooterViewHolder extends SectionedListAdapter.ViewHolder<Void> {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class EventViewHolder extends SectionedListAdapter.ViewHolder<EventDto> {
        /**
         * Shared by every holder: day of month, short month name, and 24-hour time in the device
         * locale.
         */
        private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        private TextView dayView;
        private TextView monthView;
        private TextView titleView;
        private TextView timeView;
        private View titleLayout;

        public EventViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setFocusableInTouchMode(true);

            dayView = itemView.findViewById(R.id.dayView);
            monthView = itemView.findViewById(R.id.monthView);
            titleView = itemView.findViewById(R.id.titleView);
            timeView = itemView.findViewById(R.id.timeView);
            titleLayout = itemView.findViewById(R.id.titleLayout);
        }

        @Override
        public void reviewData() {
            EventDto event = getItem();
            if(event == null) {
                // A null item is shown as an untitled dark-gray event at the current time instead
                // of failing to bind.
                event = new EventDto("", "", new Date(), new Date(), Color.DKGRAY, false);
            }

            String dayCombineStr = dayFormat.format(event.getStart());
            String monthCombineStr = monthFormat.format(event.getStart());
            String titleCombineStr = event.getTitle();
            // Only the time of day of start and end is shown, so an event that crosses midnight
            // shows just the two clock times.
            String timeCombineStr = timeFormat.format(event.getStart()) + " - " + timeFormat.format(event.getEnd());


            dayView.setText(dayCombineStr);
            monthView.setText(monthCombineStr);
            titleView.setText(titleCombineStr);
            timeView.setText(timeCombineStr);
            updateBg(event.getColor());
        }

        private void updateBg(int color) {
            Drawable drawable = titleLayout.getBackground();

            if(drawable != null) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that share the same background resource.
                drawable = drawable.mutate();
                DrawableCompat.setTint(drawable, color);
            }

            // setBackgroundDrawable is for versions before JELLY_BEAN, where setBackground is not
            // available.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                titleLayout.setBackgroundDrawable(drawable);
            } else {
                titleLayout.setBackground(drawable);
            }
        }
    }

    public static class HeaderViewHolder extends SectionedListAdapter.ViewHolder<Integer> {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.yearView);
        }

        @Override
        public void reviewData() {
            // A null header leaves the year text empty.
            String title = getItem() != null ? String.valueOf(getItem()) : null;
            titleView.setText(title);
        }
    }

    /**
     * One year section: the header is the year, the items list is filled by events2Sections
     * through getItems(), and the footer is always null.
     */
    public static class SectionItem implements SectionedListAdapter.SectionItem<Integer, EventDto, Void> {
        private int year;
        private List<EventDto> items;

        public SectionItem(int year) {
            this.year = year;
            items = new ArrayList<>(50);
        }

        @Override
        public Integer getHeader() {
            return year;
        }

        @Override
        public List<EventDto> getItems() {
            return items;
        }

        @Override
        public Void getFooter() {
            return null;
        }
    }

    /**
     * Pairs the year header, event row and empty footer layouts with their view holders; the base
     * adapter decides which factory builds each row.
     */
    public static class EventsAdapter extends SectionedListAdapter<Integer, EventDto, Void> {
        public EventsAdapter() {
            this(
                    EventsAdapter.headersFactory(),
                    EventsAdapter.itemsFactory(),
                    EventsAdapter.footerFactory()
            );
        }

        public EventsAdapter(
                ViewHolderFactory<Integer> headerVhFactory,
                ViewHolderFactory<EventDto> itemVhFactory,
                ViewHolderFactory<Void> footerVhFactory
        ) {
            super(headerVhFactory, itemVhFactory, footerVhFactory);
        }

        private static ViewHolderFactory<Integer> headersFactory() {
            return (parent) -> {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.event_year_item, parent, false);
                return new HeaderViewHolder(view);
            };
        }

        private static ViewHolderFactory<EventDto> itemsFactory() {
            return (parent) -> {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.event_item, parent, false);
                return new EventViewHolder(view);
            };
        }

        private static ViewHolderFactory<Void> footerFactory() {
            return (parent) -> {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_empty, parent, false);
                return new FooterViewHolder(view);
            };
        }
    }


    /**
     * Implemented by the host activity to receive the event tapped in the list.
     */
    public interface EventListFragmentListener {
        void onEventSelected(EventDto event);
    }
}
