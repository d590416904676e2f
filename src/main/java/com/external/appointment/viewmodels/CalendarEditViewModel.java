/*
 * Backs a calendar edit screen: two builders hold the edited calendar and its settings, and each
 * setter writes to a builder and mirrors the value into a LiveData the screen observes. getData
 * merges the settings builder into the calendar builder and builds a snapshot, which setName,
 * setWorkStart and setWorkEnd pass to updateValid to drive the save button. save sends the
 * calendar to the repository, adopts the returned calendar, then stores each procedure's colour
 * and exits with ResultCodes.CALENDAR_EDIT once every one has succeeded. Repository callbacks are
 * posted to a Handler made on the calling thread, so methods that make requests must run on a
 * thread with a Looper, normally the main thread.
 */
package com.external.appointment.viewmodels;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.external.appointment.AppointmentFacade;
import com.external.appointment.models.ArgEditProcedure;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.CalendarDtoBuilder;
import com.external.appointment.models.CalendarSettingsDto;
import com.external.appointment.models.CalendarSettingsDtoBuilder;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.ProcedureDtoBuilder;
import com.external.appointment.navigation.ResultCodes;
import com.external.appointment.navigation.RouterFacade;

import java.util.ArrayList;
import java.util.List;

public class CalendarEditViewModel  extends ViewModel {

    /**
     * Hold the editable state; the LiveData fields below only mirror it for observers, and getData
     * is where the two builders are combined.
     */
    private CalendarDtoBuilder calendarBuilder = new CalendarDtoBuilder();
    private CalendarSettingsDtoBuilder settingsBuilder = new CalendarSettingsDtoBuilder();

    /**
     * Receives failures from procedure loading and from any request made during save.
     */
    private MutableLiveData<Throwable> errorLive = new MutableLiveData<>();

    /**
     * Written only by updateValid.
     */
    private MutableLiveData<Boolean> saveEnableLive = new MutableLiveData<>();
    private MutableLiveData<CalendarDto> saveSuccessLive = new MutableLiveData<>();

    private MutableLiveData<String> nameLive = new MutableLiveData<>();
    private MutableLiveData<Integer> firstDayOfWeekLive = new MutableLiveData<>();
    private MutableLiveData<Integer> workStartLive = new MutableLiveData<>();
    private MutableLiveData<Integer> workEndLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> pdfExport = new MutableLiveData<>();
    private MutableLiveData<Boolean> askNotify = new MutableLiveData<>();
    /**
     * Filled by the repository on the first refresh and edited in place by setProcedureColor; its
     * entries are what saveOperationColors writes back.
     */
    private MutableLiveData<List<ProcedureDto>> procedures = new MutableLiveData<>();
    private MutableLiveData<Boolean> openAtStartup =  new MutableLiveData<>();

    /**
     * Pushes every builder value into its LiveData so observers redraw, then recomputes save
     * validity. Procedures are requested only while the list is null or empty, so later refreshes
     * keep colour edits already made.
     */
    public void refreshData(){

        CalendarDto dto = getData();
        CalendarSettingsDto settings = dto.getSettings();

        nameLive.setValue(dto.getName());
        firstDayOfWeekLive.setValue(settings.getFirstDayOfWeek());
        workStartLive.setValue(settings.getWorkStartHour());
        workEndLive.setValue(settings.getWorkEndHour());
        pdfExport.setValue(settings.isPdfExport());
        askNotify.setValue(settings.isAskForSendNotification());
        openAtStartup.setValue(settings.isOpenOnTheStart());

        // Re-emits the current list to wake observers without fetching it again.
        procedures.setValue(procedures.getValue());

        updateValid(dto);

        if(procedures.getValue() == null || procedures.getValue().isEmpty())
            updateProcedures(dto);
    }

    private boolean updateValid(CalendarDto dto){

        // Valid means a name that is not empty and a work start strictly before the work end:
        // start 9 and end 18 is valid, while 18 and 9, or 9 and 9, disables saving.
        boolean isValid = (dto != null && !dto.getName().isEmpty());

        CalendarSettingsDto settings = dto.getSettings();

        if(isValid)
            isValid = settings.getWorkStartHour() < settings.getWorkEndHour();

        saveEnableLive.setValue(isValid);

        return isValid;
    }
    private void updateProcedures(CalendarDto dto){
        // Created on the calling thread so the repository's callbacks, wherever they run, call
        // setValue back on that thread, as LiveData requires for setValue.
        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getProcedures()
                .request(dto,
                        (list) -> mainLoop.post(() -> onLoadProceduresSuccess(list)),
                        (e) -> mainLoop.post(() -> onLoadProcedureError(e))
                );
    }

    private void onLoadProceduresSuccess(List<ProcedureDto> list){
        procedures.setValue(list);
    }
    private void onLoadProcedureError(Throwable e){
        errorLive.setValue(e);
    }

    /**
     * Like the other settings setters, returns without emitting when the value is unchanged; the
     * first day of the week does not affect validity, so updateValid is not run.
     */
    public void setFirstDayOfWeek(int value){

        if(settingsBuilder.getFirstDayOfWeek() == value)
            return;

        settingsBuilder.setFirstDayOfWeek(value);
        firstDayOfWeekLive.setValue(value);
    }

    /**
     * Changing either work hour re-runs updateValid, since the start must stay below the end; an
     * unchanged value returns before validation.
     */
    public void setWorkStart(int value){

        if(settingsBuilder.getWorkStartHour() == value)
            return;

        settingsBuilder.setWorkStartHour(value);
        workStartLive.setValue(value);

        updateValid(getData());
    }

    public void setWorkEnd(int value){

        if(settingsBuilder.getWorkEndHour() == value)
            return;

        settingsBuilder.setWorkEndHour(value);
        workEndLive.setValue(value);

        updateValid(getData());
    }

    /**
     * Replaces the matching entry, found through ProcedureDto equality, with a copy carrying the
     * new colour inside the same list object, then re-emits it; nothing is stored until save. A
     * null procedure, no loaded list, or a procedure not in the list is ignored.
     */
    public void setProcedureColor(ProcedureDto procedure, int color){

        List<ProcedureDto> values = procedures.getValue();
        if(procedure == null || values == null)
            return;

        int index = values.indexOf(procedure);
        if(index == -1)
            return;

        values.set(index, new ProcedureDtoBuilder(procedure).setColor(color).build());

        procedures.setValue(values);
    }

    /**
     * Validates the current snapshot first, so an invalid calendar makes no request and only
     * refreshes the save-enable LiveData.
     */
    public void save(){

        CalendarDto dto = getData();

        if(!updateValid(dto))
            return;

        Handler mainLoop = new Handler();

        AppointmentFacade.getInstance()
                .getRepository()
                .getEditCalendar()
                .request(dto,
                        (calendar) -> mainLoop.post(() -> {
                            // Loads the repository's calendar into the builder before saving
                            // procedures, so the calendar sent with each procedure comes from that
                            // result, combined with the current settings by getData.
                            calendarBuilder.setData(calendar);
                            saveOperationColors();
                        }),
                        (e) -> mainLoop.post(() -> onSaveError(e)));
    }

    /**
     * Stores each procedure's colour against the saved calendar with one request per procedure and
     * finishes through onSaveSuccess after all report success; with no procedures it finishes at
     * once.
     */
    private void saveOperationColors(){

        CalendarDto calendar = getData();
        List<ProcedureDto> list = procedures.getValue();
        if(list == null || list.isEmpty()){
            onSaveSuccess(calendar);
            return;
        }

        // Copies the list so the loop and the counter's target size work on a snapshot that later
        // setProcedureColor calls do not alter.
        list = new ArrayList<>(list);

        Handler mainLoop = new Handler();

        // finishes the save once every procedure has been stored
        Counter counter = new Counter(list.size(), 0);
        // With three procedures the counter starts at 0 and reaches its target of 3 on the third
        // success; only then is isFinished true. A failed request goes to onSaveError and does not
        // advance the count.
        counter.setListener((isFinished, result, state) -> {
            if(isFinished)
                onSaveSuccess(calendar);
        });

        for(ProcedureDto procedure : list){

            ArgEditProcedure arg = new ArgEditProcedure(calendar, procedure);

            // Increments are posted to the Handler, so counting and the final onSaveSuccess happen
            // on the thread that called save.
            AppointmentFacade.getInstance()
                    .getRepository()
                    .getEditProcedure()
                    .request(arg,
                            (proc) -> mainLoop.post(counter::increment),
                            (e) -> mainLoop.post(() -> onSaveError(e)));

        }

    }

    /**
     * Publishes the calendar, then leaves the screen with ResultCodes.CALENDAR_EDIT, which
     * SelectCalendarViewModel's result listener receives.
     */
    private void onSaveSuccess(CalendarDto calendar){

        saveSuccessLive.setValue(calendar);

        RouterFacade.getRouter().exitWithResult(ResultCodes.CALENDAR_EDIT, calendar);
    }

    private void onSaveError(Throwable e){
        errorLive.setValue(e);
    }

    /**
     * Copies the current settings into the calendar builder before building, so every snapshot
     * reflects the latest settings edits; each call therefore also updates calendarBuilder.
     */
    public CalendarDto getData(){

        calendarBuilder.setSettings(settingsBuilder.build());

        return calendarBuilder.build();
    }
    /**
     * A null argument keeps the previous builder state; refreshData runs either way.
     */
    public void setData(CalendarDto data){

        if(data != null) {
            calendarBuilder.setData(data);
            settingsBuilder.setData(data.getSettings());
        }

        refreshData();
    }

    public MutableLiveData<Throwable> getError() {
        return errorLive;
    }

    public LiveData<String> getName(){
        return nameLive;
    }
    public void setName(String name){

        calendarBuilder.setName(name);
        nameLive.setValue(name);

        updateValid(getData());
    }

    public LiveData<Boolean> getSaveEnable(){
        return saveEnableLive;
    }
    public MutableLiveData<CalendarDto> getSaveSuccess() {
        return saveSuccessLive;
    }

    public LiveData<Integer> getFirstDayOfWeekLive(){
        return firstDayOfWeekLive;
    }

    public LiveData<Integer> getWorkStartLive(){
        return workStartLive;
    }
    public LiveData<Integer> getWorkEndLive(){
        return workEndLive;
    }

    public LiveData<Boolean> getAskNotify(){
        return askNotify;
    }
    public MutableLiveData<Boolean> getOpenAtStartup() {
        return openAtStartup;
    }

    public void setOpenAtStartup(boolean openAtStartup) {

        if(settingsBuilder.isOpenOnTheStart() == openAtStartup)
            return;

        settingsBuilder.setOpenOnTheStart(openAtStartup);
        this.openAtStartup.setValue(openAtStartup);
    }

    public void setAskNotify(boolean askNotify) {

        if(settingsBuilder.isAskForSendNotification() == askNotify)
            return;

        settingsBuilder.setAskForSendNotification(askNotify);
        this.askNotify.setValue(askNotify);
    }

    public LiveData<Boolean> getPdfExport() {
        return pdfExport;
    }

    public void setPdfExport(boolean pdfExport) {

        if(settingsBuilder.isPdfExport() == pdfExport)
            return;

        settingsBuilder.setPdfExport(pdfExport);
        this.pdfExport.setValue(pdfExport);
    }

    public LiveData<List<ProcedureDto>> getProcedures(){
        return procedures;
    }



    /**
     * Counts completions toward a fixed target and reports each change to its listener, with
     * isFinished true only when count equals result; count is volatile and changes to it are
     * synchronized.
     */
    private static class Counter{

        private CounterListener listener;

        private volatile int count = 0;
        private final int result;

        public Counter(int result){
            this.result = result;
        }
        public Counter(int result, int count){
            this.result = result;
            this.count = count;
        }

        public int getCount() {
            return count;
        }
        /**
         * Notifies on every step, so the listener sees isFinished only on the step that lands
         * exactly on the target.
         */
        public synchronized void increment(){
            count++;
            if(listener != null)
                listener.onCounterChanged(result == count, result, count);
        }
        public synchronized void decrement(){
            count--;
            if(listener != null)
                listener.onCounterChanged(result == count, result, count);
        }

        public void setListener(CounterListener listener) {
            this.listener = listener;
        }

        public interface CounterListener{
            void onCounterChanged(boolean isFinished, int result, int state);
        }
    }
}
