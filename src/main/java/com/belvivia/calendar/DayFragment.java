/*
 * Hosts a WeekView that shows one to seven days, bound to a CalendarViewModel shared through the
 * activity. The view asks for each month's events through the month-change listener, and the view
 * model answers from its cache or with an empty list. When the view model later fires dataChanged,
 * the fragment tells the view to reload. Scrolling reports the first visible day back to the view
 * model, while calendar settings and external date changes move the view. Taps on events send
 * their local ids, and taps on empty slots send a time rounded to the half hour.
 */
package com.belvivia.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DayFragment extends Fragment {
    private WeekView weekView;
    private CalendarViewModel viewModel;

    /**
     * Bundle key for the number of visible days; getVisibleDaysCount clamps the stored value to
     * 1..7.
     */
    private static final String ARG_DAYS_VISIBLE = "arg_days_visible";

    public static DayFragment newInstance(int daysCount) {
        Bundle args = new Bundle();
        args.putInt(ARG_DAYS_VISIBLE, daysCount);
        DayFragment fragment = new DayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModelProvider()
                .get(CalendarViewModel.class);

        // The observers use the fragment as lifecycle owner, so values arrive only once it is
        // started, after onCreateView has assigned weekView.
        initObservers();
    }

    private ViewModelProvider getViewModelProvider() {
        // Scoping to the activity gives all its fragments one view model and one event cache.
        // Scoping to the fragment is used only when no activity is attached.
        return getActivity() != null ?
                ViewModelProviders.of(getActivity()) :
                ViewModelProviders.of(this);
    }

    private void initObservers() {
        viewModel.calendar().observe(this, this::onCalendarChanged);
        viewModel.firstVisibleDate().observe(this, this::onFirstVisibleDayChanged);
        viewModel.dataChanged().observe(this, this::onDataChanged);
    }

    private void onCalendarChanged(CalendarDto calendar) {
        if(calendar == null)
            return;

        // The visible date is applied again after these settings because week alignment in
        // onFirstVisibleDayChanged depends on the view's first day of week.
        weekView.setMinTime(calendar.getStartHour());
        weekView.setMaxTime(calendar.getEndHour());
        weekView.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        weekView.goToHour(calendar.getStartHour());

        weekView.invalidate();
        onFirstVisibleDayChanged(viewModel.firstVisibleDate().getValue());
    }

    private void onFirstVisibleDayChanged(Date date) {
        if(date == null)
            return;

        Calendar needFirstVisibleDate = Calendar.getInstance();
        needFirstVisibleDate.setTime(date);

        Calendar current = weekView.getFirstVisibleDay();

        // Only year and day of year are compared, so a different time of day causes no jump. This
        // also stops re-navigating when the date reported by scrolling comes back through the
        // observer.
        boolean isChanged = current == null ||
                needFirstVisibleDate.get(Calendar.YEAR) != current.get(Calendar.YEAR) ||
                needFirstVisibleDate.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR);

        if(isChanged) {
            // For week-wide views, the start snaps to the view's first weekday within the
            // Calendar's own week, stepping back a week if that lands after the requested day.
            // Example: Calendar weeks run Sunday to Saturday and the view starts on Monday. A
            // request for Sunday the 14th first snaps to Monday the 15th, which is later, so the
            // result is Monday the 8th.
            if(weekView.getNumberOfVisibleDays() >= 7) {
                Calendar originNeedFirst = (Calendar) needFirstVisibleDate.clone();
                needFirstVisibleDate.set(Calendar.DAY_OF_WEEK, weekView.getFirstDayOfWeek());
                if(originNeedFirst.before(needFirstVisibleDate)) {
                    needFirstVisibleDate.add(Calendar.WEEK_OF_MONTH, -1);
                }
            }

            weekView.goToDate(needFirstVisibleDate);
        }

    }

    /**
     * The flag is reset with postValue so the next true counts as a new change. The reload below
     * runs for any value, including that reset false.
     */
    private void onDataChanged(Boolean dataChanged) {
        if(dataChanged != null && dataChanged) {
            viewModel.dataChanged().postValue(false);
        }


        // The view asks for its months again, and those now come from the view model's cache.
        weekView.notifyDatasetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        weekView = (WeekView) inflater.inflate(R.layout.calendar_weekview, container, false);
        initView();

        return weekView;
    }

    private void initView() {
        if(weekView == null)
            return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Context context = weekView.getContext();

        int textSize = (int) (12 * displayMetrics.density);
        // An hour row is at least 60 dp, or a 24th of the screen height if that is larger. At
        // density 2 on a 2400 px screen, max(120, 100) = 120 px.
        int hourHeight = (int) Math.max(60 * displayMetrics.density, displayMetrics.heightPixels/24);
        int headerColumnPadding = (int) (8 * displayMetrics.density);
        int headerRowPadding = (int) (12 * displayMetrics.density);
        int columnGap = (int) (1 * displayMetrics.density);
        int todayColor = ContextCompat.getColor(context, R.color.calendarPrimaryDark);
        int nowLineColor = ContextCompat.getColor(context, R.color.calendarPrimaryDark);
        // A single day shows the full weekday and full date on two lines. Wider views show the
        // short weekday above the day number.
        String dateFormat = getVisibleDaysCount() == 1 ?
                "EEEE\ndd LLLL yyyy" :
                "EEE\ndd";

        weekView.setDisplayHalfHours(true);
        weekView.setLayoutParams(params);
        weekView.setEventTextColor(Color.WHITE);
        weekView.setTextSize(textSize);
        weekView.setHourHeight(hourHeight);
        weekView.setTodayHeaderTextColor(todayColor);
        weekView.setNowLineColor(nowLineColor);
        weekView.setHeaderColumnPadding(headerColumnPadding);
        weekView.setHeaderRowPadding(headerRowPadding);
        weekView.setColumnGap(columnGap);
        weekView.setNumberOfVisibleDays(getVisibleDaysCount());
        weekView.setDateTimeInterpreter(new DateTimeFormatInterpreter(dateFormat));

        weekView.enableDropListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initListeners();
    }

    private void initListeners() {
        if(weekView == null)
            return;

        // Each scroll publishes the new first visible day and the middle month through the view
        // model.
        weekView.setScrollListener(this::onVisibleDayChanged);

        weekView.setMonthChangeListener(this::getMonthEvents);

        weekView.setOnEventClickListener(this::onEventClicked);
        // A long press on an event does the same as a click.
        weekView.setEventLongPressListener(this::onEventClicked);

        weekView.setEmptyViewClickListener(this::onTimeClicked);
        // A long press on an empty slot does the same as a click.
        weekView.setEmptyViewLongPressListener(this::onTimeClicked);
    }

    private void onVisibleDayChanged(Calendar firstDay, Calendar lastDay) {
        int days = weekView.getNumberOfVisibleDays();
        viewModel.setFirstVisibleDate(firstDay.getTime(), days);
    }

    /**
     * Falls back to 1 when no arguments are set, then clamps to 1..7, so 0 becomes 1 and 10
     * becomes 7.
     */
    private int getVisibleDaysCount() {
        int res = getArguments() != null ?
                getArguments().getInt(ARG_DAYS_VISIBLE, 1) :
                1;

        if(res <= 0)
            res = 1;

        if(res > 7)
            res = 7;

        return res;
    }

    /**
     * Called by WeekView for each month it shows. The first call for a month usually returns
     * nothing and sends a request.
     */
    private List<WeekViewEvent> getMonthEvents(int year, int month) {
        MonthDto dto = new MonthDto(year, month);

        List<EventDto> events = viewModel.getEvents(dto);
        return listEventDto2WeekViewEvent(events);
    }

    private List<WeekViewEvent> listEventDto2WeekViewEvent(List<EventDto> events) {
        if(events == null || events.isEmpty()) {
            return new ArrayList<>();
        }

        List<WeekViewEvent> res = new ArrayList<>(events.size());
        for (EventDto event : events) {
            res.add(eventDto2WeekViewEvent(event));
        }

        return res;
    }

    /**
     * The event id is set to the local id, so a click can be traced back to the cached EventDto.
     */
    private WeekViewEvent eventDto2WeekViewEvent(EventDto event) {
        Calendar start = Calendar.getInstance();
        start.setTime(event.getStart());

        Calendar end = Calendar.getInstance();
        end.setTime(event.getEnd());

        WeekViewEvent res = new WeekViewEvent(
                event.getLocalId(),
                event.getTitle(),
                start,
                end
        );
        res.setColor(event.getColor());

        return res;
    }

    private void onEventClicked(WeekViewEvent event, RectF rectF) {
        if(event != null) {
            viewModel.onEventActivated(event.getId());
        }
    }

    private void onTimeClicked(Calendar calendar) {
        if(calendar != null) {
            // Rounds the minute down to :00 or :30 and leaves seconds untouched. Because the test
            // is strictly greater than 30, 10:45 becomes 10:30 and 10:31 becomes 10:30, but 10:30
            // becomes 10:00.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) > 30 ? 30 : 0);
            viewModel.onEmptyTimeActivated(calendar.getTime());
        }
    }

    /**
     * Formats day headers with one pattern in the device locale, and hour labels on their own.
     */
    private static class DateTimeFormatInterpreter implements DateTimeInterpreter {
        private SimpleDateFormat dayFormat;

        public DateTimeFormatInterpreter(String format) {
            dayFormat = new SimpleDateFormat(format, Locale.getDefault());
        }

        @Override
        public String interpretDate(Calendar date) {
            return dayFormat.format(date.getTime());
        }

        @Override
        public String interpretTime(int hour, int minutes) {
            // Pads the hour with a space to width two and the minutes with zeros, so 9 and 5
            // become " 9:05".
            return String.format(Locale.getDefault(), "%2d:%02d", hour, minutes);
        }
    }
}
