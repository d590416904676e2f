/*
 * Shows a scrollable year picker and keeps it in step with shared calendar state in both
 * directions. onCreate gets a CalendarViewModel scoped to the host activity, or to the fragment
 * when it has no activity, and scrolls the picker whenever the first visible date changes.
 * onViewCreated sets up the picker: tapping a day switches the shared view type to month and
 * publishes that date, while scrolling to a month publishes the first of that month. The observer
 * uses the fragment as its lifecycle owner, so it is delivered only once the fragment is started,
 * after onViewCreated has set pickerView.
 */
package com.belvivia.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.andexert.calendarlistview.library.CalendarYearView;
import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;

import java.util.Calendar;

public class YearFragment extends Fragment {
    /**
     * Years past the current one that the picker allows; if the current year is Y, getMaxYear
     * returns Y + 50.
     */
    static final int YEAR_INTERVAL = 50;

    public static YearFragment newInstance() {
        Bundle args = new Bundle();
        YearFragment fragment = new YearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CalendarYearView pickerView;
    private CalendarViewModel viewModel;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.year_fragment, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an activity-scoped provider this fragment gets the same view model instance as
        // every other user of that activity's provider.
        viewModel = getViewModelProvider().get(CalendarViewModel.class);
        viewModel.firstVisibleDate().observe(this, date -> {
            // Posting defers the scroll until the view's message queue runs, after any pending
            // layout of the picker.
            pickerView.post(() -> {
                pickerView.navigateCalendarToDate(date);
            });
        });
    }

    /**
     * view model provider
     *
     * @return provider
     */
    private ViewModelProvider getViewModelProvider() {
        return getActivity() != null
                ? ViewModelProviders.of(getActivity())
                : ViewModelProviders.of(this);
    }

    /**
     * The month goes straight into Calendar.MONTH, so it is read as zero-based (0 = January); the
     * time of day stays at the current time.
     */
    private void showMonth(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        SharedData.getInstance().changeViewType(ViewType.MONTH);
        SharedData.getInstance().changeVisibleDate(calendar.getTime());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pickerView = view.findViewById(R.id.pickerView);

        // The column count comes from an integer resource, so it can differ per resource
        // configuration.
        final int columns = this.getResources().getInteger(R.integer.yar_view_columns_count);
        pickerView.init(view.getContext(), columns);

        pickerView.setController(new DatePickerController() {
            @Override
            public int getMaxYear() {
                return Calendar.getInstance().get(Calendar.YEAR) + YEAR_INTERVAL;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                showMonth(year, month, day);
            }

            @Override
            public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
                // ignore
            }
        });
        // The scrolled-to month is published with day 1 and the current time of day.
        pickerView.setMonthScrollListener((year, month) -> {
            final Calendar calendar = Calendar.getInstance();
            // avoid rolling over into the next month when today's day doesn't exist in the target month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            SharedData.getInstance().changeVisibleDate(calendar.getTime());
        });
        // The picker starts at the current year; a date later emitted by the view model then moves
        // it through the observer in onCreate.
        pickerView.navigateCalendarToCurrentYear();
    }
}
