/*
 * Gives the activity SharedData's view type, selected calendar and month, and turns user actions
 * into either shared-state changes or requests on CalendarFacade's repository. Each request takes
 * an argument, a success callback and an error callback. Results and failures are posted to a
 * handler before they touch LiveData, and failures end up in errorLive, which the activity shows.
 * Only errors are held here; all other state lives in SharedData, where fragments share it and
 * where it outlives this view model.
 */
package com.belvivia.calendar;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvivia.calendar.dto.ArgNewEvent;
import com.belvivia.calendar.dto.ArgSearchEvent;
import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.MonthDto;
import com.belvivia.calendar.exceptions.CalendarNotFoundException;

import java.util.Date;

public class CalendarActivityViewModel extends ViewModel {
    /**
     * Holds the last error not yet shown; it is exposed as mutable so that the activity can reset
     * it to null after showing it.
     */
    private MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    public MutableLiveData<Throwable> getError() {
        return errorLive;
    }

    public LiveData<String> getViewType() {
        return SharedData.getInstance().getViewType();
    }

    public LiveData<CalendarDto> getCalendar() {
        return SharedData.getInstance().getSelectedCalendarLive();
    }

    public  LiveData<MonthDto> getMonthDay() {
        return SharedData.getInstance().getMonth();
    }

    /**
     * Posts both outcomes to the main looper, since setValue on LiveData is allowed only there. A
     * null result becomes a CalendarNotFoundException, which the activity answers by offering the
     * calendar picker.
     */
    public void updateCalendarInfo() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        CalendarFacade.getInstance().getRepository()
            .getDefaultCalendar()
            .request(null, calendarDto -> mainHandler.post(() -> {
                if (calendarDto == null) {
                    onUpdateCalendarInfoError(new CalendarNotFoundException("default calendar not exists"));
                } else {
                    onUpdateCalendarInfoSuccess(calendarDto);
                }
            }), error -> mainHandler.post(() -> onUpdateCalendarInfoError(error)));
    }

    private void onUpdateCalendarInfoSuccess(CalendarDto myCalendar) {
        SharedData.getInstance().changeSelectedCalendar(myCalendar);
    }

    private void onUpdateCalendarInfoError(Throwable throwable) {
        errorLive.setValue(throwable);
    }

    public void showDay() {
        SharedData.getInstance().changeViewType(ViewType.DAY);
    }

    public  void showDay3() {
        SharedData.getInstance().changeViewType(ViewType.DAY3);
    }

    public void showWeek() {
        SharedData.getInstance().changeViewType(ViewType.WEEK);
    }

    public void showMonth() {
        SharedData.getInstance().changeViewType(ViewType.MONTH);
    }

    public void showYear() {
        SharedData.getInstance().changeViewType(ViewType.YEAR);
    }

    /**
     * Needs a selected calendar and passes it with the current moment; success is ignored and
     * failures take the same error path as showCalendars.
     */
    public void newEvent() {
        CalendarDto calendarDto = getCalendar().getValue();

        if (calendarDto == null) {
            return;
        }

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ArgNewEvent arg = new ArgNewEvent(calendarDto, new Date());

        CalendarFacade.getInstance().getRepository().getNewEvent()
            .request(arg, (obj) -> {}, error -> mainHandler.post(() -> onShowSelectCalendarFailure(error)));
    }

    /**
     * Asks the repository to open calendar selection; only failures are handled here.
     */
    public void showCalendars() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        CalendarFacade.getInstance().getRepository()
            .getOpenSelectCalendar()
            .request(null, (obj) -> {}, error -> mainHandler.post(() -> onShowSelectCalendarFailure(error)));
    }

    private void onShowSelectCalendarFailure(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        errorLive.setValue(throwable);
    }

    public void showSettings() {
        CalendarDto calendarDto = SharedData.getInstance().getSelectedCalendarLive().getValue();
        if (calendarDto == null) {
            return;
        }

        // The handler takes the calling thread's looper; this method is reached from UI listeners
        // on the main thread.
        final Handler handler = new Handler();

        CalendarFacade.getInstance().getRepository()
            .getOpenCalendarSettings()
            .request(calendarDto, (obj) -> {}, error -> handler.post(() -> onShowSettingsFailure(error)));
    }

    private void onShowSettingsFailure(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        errorLive.setValue(throwable);
    }

    public void searchSubmit(String text) {
        CalendarDto calendarDto = SharedData.getInstance().getSelectedCalendarLive().getValue();

        // Null text, a missing calendar or fewer than three characters stop the search; for
        // example "ab" sends nothing and "abc" is sent.
        if (calendarDto == null || text == null || text.length() < 3) {
            return;
        }

        ArgSearchEvent arg = new ArgSearchEvent(calendarDto, text);
        final Handler handler = new Handler();

        CalendarFacade.getInstance().getRepository()
                .getSearchEvents()
                .request(
                    arg,
                    events -> handler.post(() -> SharedData.getInstance().getSearchEventsLive().setValue(events)),
                    error -> {}
                );
    }
}
