/*
 * Month grid built on Caldroid that paints each day cell with its events and forwards taps to a
 * shared view model. The fragment observes three view-model values: a data-changed flag refreshes
 * the grid, the selected calendar sets the first day of the week, and the first visible date moves
 * the pager. Each grid page gets a DateAdapter whose lambdas read the pager height and the view
 * model's events when each cell is bound. Month swipes write the new first visible date back to
 * the view model.
 */
package com.belvivia.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MonthFragment extends CaldroidFragment {
    // Cell height calculating by control height
    private InfiniteViewPager monthPager;

    // Abstract density for size recalculating on each views
    private float density = 1;
    private CalendarViewModel viewModel;
    static final int weekColorBackground = Color.parseColor("#F2F2F2");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained from the activity when attached, so sibling fragments of that activity share
        // one instance; otherwise it is scoped to this fragment alone.
        viewModel = getViewModelProvider().get(CalendarViewModel.class);
        viewModel.dataChanged().observe(this, this::onDataChanged);
        viewModel.firstVisibleDate().observe(this, this::onFirstVisibleDateChanged);
        viewModel.calendar().observe(this, this::onCalendarSelected);
    }

    private ViewModelProvider getViewModelProvider() {
        if (getActivity() != null) {
            return ViewModelProviders.of(getActivity());
        }

        return ViewModelProviders.of(this);
    }

    private void onDataChanged(Boolean data) {
        boolean changed = data != null && data;
        if (changed) {
            refreshView();
        }
    }

    private void onCalendarSelected(CalendarDto value) {
        // Sets Caldroid's week-start field. The refresh is skipped while no view exists.
        startDayOfWeek = value.getFirstDayOfWeek();
        if (getView() != null) {
            refreshView();
        }
    }

    private void onFirstVisibleDateChanged(Date value) {
        if (value == null) {
            return;
        }

        moveToDate(value);
    }

    /**
     * Caldroid's onDetach clears Fragment.mChildFragmentManager (a fix for the old support
     * library); AndroidX's Fragment uses it again right after onDetach, so it is put back.
     */
    @Override
    public void onDetach() {
        // Taken before super.onDetach so the instance it clears can be restored below. A
        // reflection failure is rethrown unchecked.
        androidx.fragment.app.FragmentManager children = getChildFragmentManager();
        super.onDetach();
        try {
            java.lang.reflect.Field field = androidx.fragment.app.Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, children);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;


        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        View titleContainer = view.findViewById(R.id.calendar_title_view);
        // The title row is shrunk to 8 dp and made invisible, so it still takes up layout space.
        titleContainer.getLayoutParams().height = (int)(8 * density);
        titleContainer.setVisibility(View.INVISIBLE);

        monthPager = view.findViewById(R.id.months_infinite_pager);
        // The pager fills its parent so that getCellHeight can split its measured height among the
        // rows.
        monthPager.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Fixes the row count at six, which getCellHeight then uses.
        setSixWeeksInCalendar(true);
        setCaldroidListener(getCalndroidListener());
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        DateAdapter adapter = new DateAdapter(getContext(), month, year,
                getCaldroidData(), getExtraData());
        // The getters are lambdas rather than values, so each cell reads the pager height and the
        // events at the moment it is bound.
        adapter.setHeightGetter(() -> getCellHeight());
        adapter.setEventsGetter(time -> getMarkers(time));
        return adapter;
    }

    private int getCellHeight() {
        int count = isSixWeeksInCalendar() ? 6 : 5;
        // Some spaces is necessary between rows, about one dp calculated
        return (monthPager.getMeasuredHeight() - monthPager.getPaddingTop() - monthPager.getPaddingBottom() - (int)(density * count)) / count;
    }

    /**
     * Returns the events of the cell's month whose start falls on the cell's day, sorted by start
     * time. Events are matched by start only, so an event spanning several days shows only on its
     * first day.
     */
    private List<EventDto> getMarkers(DateTime time) {
        MonthDto month = new MonthDto(time.getYear(), time.getMonth());
        List<EventDto> source = viewModel.getEvents(month);
        Calendar calendar = Calendar.getInstance();
        List<EventDto> result = new LinkedList<>();
        for (EventDto item : source) {
            calendar.setTime(item.getStart());
            if (time.getDayOfYear() == calendar.get(Calendar.DAY_OF_YEAR)) {
                result.add(item);
            }
        }

        if (result.size() > 1) {
            Collections.sort(result, (one, two) -> one.getStart().compareTo(two.getStart()));
        }
        return result;
    }

    private boolean isActiveCell(Date date) {
        // Date's month is zero-based, hence the + 1. Cells of neighbouring months shown in the
        // grid fail this test, so their taps are ignored.
        return date.getMonth() + 1 == getMonth();
    }

    private CaldroidListener getCalndroidListener() {
        return new CaldroidListener() {
            @Override
            public void onSelectDate(Date day, View view) {
                if (!isActiveCell(day)) {
                    return;
                }

                viewModel.onDayActivated(day);
            }

            @Override
            public void onChangeMonth(int month, int year) {
                super.onChangeMonth(month, year);
                // Keeps the day (capped at the month's length) and time of the current first
                // visible date and replaces only the year and month. Calendar.MONTH is zero-based,
                // hence month - 1.
                Date visibleDate = viewModel.firstVisibleDate().getValue();
                Calendar visibleCalendar = Calendar.getInstance();
                if (visibleDate != null) {
                    visibleCalendar.setTime(visibleDate);
                }

                int day = visibleCalendar.get(Calendar.DAY_OF_MONTH);
                // Day 1 is set first so that setting the new year and month cannot overflow into
                // the following month. Example: moving from 31 January to February with day 31
                // still set would roll over to March. With day 1 set, the maximum is 28 and the
                // day becomes min(31, 28) = 28.
                visibleCalendar.set(Calendar.DAY_OF_MONTH, 1);
                visibleCalendar.set(Calendar.YEAR, year);
                visibleCalendar.set(Calendar.MONTH, month - 1);
                visibleCalendar.set(Calendar.DAY_OF_MONTH,
                        Math.min(day, visibleCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                viewModel.setFirstVisibleDate(visibleCalendar.getTime(), 1);
            }

            @Override
            public void onLongClickDate(Date day, View view) {
                if (!isActiveCell(day)) {
                    return;
                }

                // A long press starts a new event on the pressed day at the current hour and
                // minute.
                Calendar now = Calendar.getInstance();
                Calendar clicked = Calendar.getInstance();
                clicked.setTime(day);
                clicked.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
                clicked.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
                viewModel.onEmptyTimeActivated(clicked.getTime());
            }
        };
    }

    private static class DateAdapter extends CaldroidGridAdapter {
        /**
         * These defaults apply until the fragment sets its getters: wrap-content height and no
         * events.
         */
        private CellHeightGetter heightGetter = () -> LinearLayout.LayoutParams.WRAP_CONTENT;
        private EventMarkersGetter eventsGetter = (time) ->  Collections.emptyList();
        /**
         * Pixel height of a sample string in the cell's paint, measured once per adapter; -1 means
         * not yet measured.
         */
        private int mTextHeight = -1;

        public DateAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {
            super(context, month, year, caldroidData, extraData);
        }

        public void setHeightGetter(CellHeightGetter getter) {
            heightGetter = getter;
        }

        public void setEventsGetter(EventMarkersGetter getter) {
            eventsGetter = getter;
        }

        private void formatOutsideDateCell(TextView cell) {
            cell.setBackgroundColor(Color.WHITE);
            cell.setText("");
        }

        private void ensureCalculationTextHeight(TextView cell) {
            if (mTextHeight == -1) {
                Rect bounds = new Rect();
                TextPaint cellPaint = cell.getPaint();
                cellPaint.getTextBounds("PPP", 0, 3, bounds);
                mTextHeight = bounds.height();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cellView = (TextView) super.getView(position, convertView, parent);
            cellView.setGravity(Gravity.START|Gravity.TOP);
            // The day number is set at 12 sp, while the event bars below use 12 * density px.
            cellView.setTextSize(12);
            cellView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            cellView.getLayoutParams().height = heightGetter.get();

            DateTime dateTime = this.datetimeList.get(position);
            EventsDrawable background = new EventsDrawable(eventsGetter.getEvents(dateTime));

            float density = cellView.getResources().getDisplayMetrics().density;

            // Set text size of event items
            background.setTextSize(12 * density);
            int padding = (int)(2 * density);
            background.setSpace(padding);
            ensureCalculationTextHeight(cellView);
            // The top padding leaves room for the day number: its text height plus twice the
            // compound top padding. Example: density 2, text height 18 and compound padding 4 give
            // 4 + 18 + 8 = 30 px.
            background.setPadding(
                    padding,
                    padding + mTextHeight + cellView.getCompoundPaddingTop() * 2,
                    padding,
                    padding
            );

            // date4j numbers weekdays from 1 for Sunday to 7 for Saturday.
            boolean isWeekend = dateTime.getWeekDay() == 7 || dateTime.getWeekDay() == 1;
            if (isWeekend) {
                background.setBgColor(weekColorBackground);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                cellView.setBackground(background);
            } else {
                cellView.setBackgroundDrawable(background);
            }

            // This must run after the background is set, because setBackgroundColor replaces the
            // events drawable. Days outside this page's month then show plain white with no
            // number.
            if (dateTime.getMonth() != month) {
                formatOutsideDateCell(cellView);
            }

            return cellView;
        }
    }

    private interface EventMarkersGetter {
        List<EventDto> getEvents(DateTime time);
    }

    private interface CellHeightGetter {
        int get();
    }
}
