/*
 * Fills the calendar content area with a child fragment for the current view type in SharedData: a
 * day view spanning 1, 3 or 7 days, a month view or a year view. It subscribes to the view type in
 * onCreate and, on the first view creation with no restored child, starts with the one-day view.
 * Each swap is posted 50 ms later and replaces the child stored under a single tag, so only the
 * most recent view stays.
 */
package com.belvivia.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.calendar.dto.CalendarDto;

public class CalendarFragment extends Fragment {
    /**
     * Tag of the child fragment in the content layout; onViewCreated uses it to detect a child
     * restored after recreation.
     */
    private static final String CONTENT_TAG = "tag_current_content";

    public CalendarFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initObservers();
    }

    private void initObservers() {
        SharedData.getInstance().getViewType().observe(this, this::onViewTypeChanged);
    }

    /**
     * A null or unrecognised value leaves the current child in place.
     */
    private void onViewTypeChanged(String str) {
        if (str == null) {
            return;
        }

        switch (str) {
            case ViewType.DAY:
                showDay();
                break;

            case ViewType.DAY3:
                showDay3();
                break;

            case ViewType.WEEK:
                showWeek();
                break;

            case ViewType.MONTH:
                showMonth();
                break;

            case ViewType.YEAR:
                showYear();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = getChildFragmentManager();
        // A child restored by the child fragment manager is kept; only an empty area gets the
        // default one-day view.
        Fragment fragment = fm.findFragmentByTag(CONTENT_TAG);
        if (fragment == null) {
            showDay();
        }
    }

    private void showDay() {
        // The argument is the number of days shown: 1 here, 3 for the three-day view and 7 for the
        // week.
        DayFragment fragment = DayFragment.newInstance(1);
        replaceFragment(fragment);
    }

    private void showDay3() {
        DayFragment fragment = DayFragment.newInstance(3);
        replaceFragment(fragment);
    }

    private void showWeek() {
        DayFragment fragment = DayFragment.newInstance(7);
        replaceFragment(fragment);
    }

    private void showMonth() {
        CalendarDto myCalendar = SharedData.getInstance().getSelectedCalendarLive().getValue();
        // The selected calendar's first day of the week goes to MonthFragment as
        // "startDayOfWeek". Before one is loaded MonthFragment takes it when the calendar arrives.
        Fragment fragment = new MonthFragment();
        Bundle bundle = new Bundle();
        if (myCalendar != null) {
            bundle.putInt("startDayOfWeek", myCalendar.getFirstDayOfWeek());
        }
        bundle.putBoolean("squareTextViewCell", false);
        fragment.setArguments(bundle);

        replaceFragment(fragment);
    }

    private void showYear() {
        YearFragment fragment = YearFragment.newInstance();
        replaceFragment(fragment);
    }

    /**
     * The fragment is built now but attached 50 ms later; commitAllowingStateLoss queues the
     * transaction and does not throw if the state was already saved.
     */
    private void replaceFragment(Fragment fragment) {
        Handler handler = new Handler();
        long delayMillis = 50;

        handler.postDelayed(() -> {
            // A fragment that left its activity in the meantime has no child manager.
            if (!isAdded()) {
                return;
            }
            FragmentManager fm = getChildFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.contentLayout, fragment, CONTENT_TAG);
            ft.commitAllowingStateLoss();
        }, delayMillis);
    }
}
