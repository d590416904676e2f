/*
 * Stand-in for the calendarlistview fork (com.andexert.calendarlistview.library, not served on
 * Maven Central): a vertical list of years, each showing its twelve months as small month grids in
 * the given number of columns. A tapped day goes to DatePickerController.onDayOfMonthSelected, and
 * when a scroll ends the year and month at the top go to the month scroll listener.
 */
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;

public class CalendarYearView extends RecyclerView {

    public interface OnMonthScrollListener {
        /**
         * month is 0-based, as Calendar.MONTH.
         */
        void onMonthScrolled(int year, int month);
    }

    private int columns = 3;
    private DatePickerController controller;
    private SimpleMonthAdapter adapter;
    private OnMonthScrollListener monthScrollListener;

    public CalendarYearView(Context context) {
        this(context, null);
    }

    public CalendarYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Sets the number of month columns in each year.
     */
    public void init(Context context, int columns) {
        this.columns = Math.max(1, columns);
        if (controller != null) {
            setUpAdapter();
        }
    }

    public void setController(DatePickerController controller) {
        this.controller = controller;
        setUpAdapter();
    }

    public void setMonthScrollListener(OnMonthScrollListener monthScrollListener) {
        this.monthScrollListener = monthScrollListener;
    }

    private void setUpAdapter() {
        adapter = new SimpleMonthAdapter(getContext(), controller, columns);
        setAdapter(adapter);
    }

    public void navigateCalendarToCurrentYear() {
        navigateCalendarToDate(new Date());
    }

    /**
     * Scrolls the year of date to the top, unless it is already there.
     */
    public void navigateCalendarToDate(Date date) {
        if (adapter == null || date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int position = adapter.getPositionOfYear(calendar.get(Calendar.YEAR));
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() != position) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || monthScrollListener == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == NO_POSITION) {
            return;
        }
        View yearView = layoutManager.findViewByPosition(position);
        int month = yearView instanceof SimpleMonthAdapter.YearView
                ? ((SimpleMonthAdapter.YearView) yearView).getMonthAtOffset(-yearView.getTop())
                : Calendar.JANUARY;
        monthScrollListener.onMonthScrolled(adapter.getYearAt(position), month);
    }
}
