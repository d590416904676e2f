/*
 * Edits one calendar's settings: its name, first day of week, work start and end hours, three
 * switches, and the color of each procedure. User input goes from the widgets straight into
 * CalendarEditViewModel setters, and the view model's live values flow back through observers that
 * update the widgets, with equality checks stopping text edits from echoing back into the field.
 * The calendar arrives as a serialized string under ARG_CALENDAR, in the intent extras or, after
 * recreation, in the saved state, and initData hands it to the view model. A successful save sets
 * a RESULT_OK intent carrying the serialized calendar, and a navigator is attached to the
 * RouterFacade holder only between onResume and onPause.
 */
package com.external.appointment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.external.appointment.R;
import com.external.appointment.Utils;
import com.external.appointment.exceptions.ExceptionHelper;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.navigation.MyNavigator;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.viewmodels.CalendarEditViewModel;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarEditActivity extends BaseActivity {

    /**
     * The same key is used for the intent extras and the saved-state bundle, so initData can read
     * either source with one lookup.
     */
    private final static String ARG_CALENDAR = "arg_calendar";

    /**
     * Binds a ProcedureDto to a row by tinting the image with the procedure color and showing its
     * name.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<ProcedureDto> {
        private ImageView imageView;
        private TextView titleView;

        public ViewHolder(View convertView) {
            super(convertView);
            imageView = convertView.findViewById(R.id.imageView);
            titleView = convertView.findViewById(R.id.titleView);
        }

        @Override
        protected void reviewData() {
            // With no item bound, color 0 and a null title are applied, so a recycled row does not
            // keep the previous item's tint and text.
            int color=0;
            String title=null;

            if(getItem()!=null){
                color = getItem().getColor();
                title = getItem().getName();
            }

            ViewHelper.setImageViewTint(imageView, color);
            titleView.setText(title);
        }
    }

    /**
     * Adds nothing to the base adapter; rows come from the factory built in initListView, and taps
     * are routed to needSelectColor.
     */
    public static class ProcedureListAdapter extends BaseRecyclerAdapter<ProcedureDto, BaseRecyclerAdapter.ViewHolder<ProcedureDto>>{

        public ProcedureListAdapter(@NonNull ViewHolderFactory<ProcedureDto, ViewHolder<ProcedureDto>> factory) {
            super(factory);
        }
    }

    private ProcedureListAdapter listAdapter;
    private EditText nameField;
    private TextView firstDayOfWeekView;
    private View firstDayOfWeekLayout;
    private TextView timeStartView;
    private View timeStartLayout;
    private TextView timeEndView;
    private View timeEndLayout;
    private SwitchCompat pdfExportSwitch;
    private RecyclerView listView;
    private SwitchCompat askNotifySwitch;
    private View saveButton;
    /**
     * Obtained through ViewModelProviders, so the same instance outlives configuration changes
     * while the views are rebuilt.
     */
    private CalendarEditViewModel viewModel;
    private SwitchCompat openAtSturtupSwitch;
    private Toolbar toolbar;
    private AppBarLayout appbar;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-activity context, so an activity caller can
     * receive the result. If serialization yields null, no extras are added and initData passes
     * null to deserializeCalendar.
     */
    public static Intent createIntent(Context context, CalendarDto calendarDto){
        Intent intent = new Intent(context, CalendarEditActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String serialized = SerializeFacade.getInstance().serialize(calendarDto);
        if(serialized!=null){
            Bundle extras = new Bundle();
            extras.putString(ARG_CALENDAR, serialized);
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appbar=null;
        toolbar=null;
        saveButton=null;
        nameField=null;
        firstDayOfWeekLayout=null;
        firstDayOfWeekView=null;
        timeStartLayout=null;
        timeStartView=null;
        timeEndLayout=null;
        timeEndView=null;
        pdfExportSwitch=null;
        askNotifySwitch=null;
        openAtSturtupSwitch=null;
        listView=null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current, possibly unsaved edits so initData restores them instead of the
        // original extras; if serialization returns null the key is absent and initData passes
        // null on.
        String serialized = SerializeFacade.getInstance().serialize(viewModel.getData());
        if(serialized!=null){
            outState.putString(ARG_CALENDAR, serialized);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it. initViewModel must run before initData, which calls viewModel.setData, and the views
        // and adapter are created first because the observers write into them.
        setTheme(R.style.AppointmentTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_edit);
        RouterFacade.initCicerone();
        initViews();
        initToolbar();
        initViewListeners();
        initListView();
        initViewModel();
        initData(savedInstanceState);
        // Pickers restored after recreation lost their listeners; give them new ones.
        TimePickerDialog startPicker = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag("tag_time_start_picker");
        // The start listener captures the end hour as it is now, the same way
        // needToSelectTimeStart does when it first shows the picker, and needs the data set by
        // initData.
        if(startPicker!=null) startPicker.setOnTimeSetListener(workStartListener(viewModel.getData().getSettings().getWorkEndHour()));
        TimePickerDialog endPicker = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag("tag_time_end_picker");
        // Matches the listener that needToSelectTimeEnd gives the end picker.
        if(endPicker!=null) endPicker.setOnTimeSetListener((view, hourOfDay, minute, second) -> viewModel.setWorkEnd(hourOfDay));
    }

    private void initViews(){
        appbar = findViewById(R.id.appbar);
        toolbar=findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.saveButton);
        nameField = findViewById(R.id.nameField);
        firstDayOfWeekLayout=findViewById(R.id.firstDayOfWeekLayout);
        firstDayOfWeekView = findViewById(R.id.firstDayOfWeekView);
        timeStartLayout = findViewById(R.id.timeStartLayout);
        timeStartView = findViewById(R.id.timeStartView);
        timeEndLayout = findViewById(R.id.timeEndLayout);
        timeEndView = findViewById(R.id.timeEndView);
        pdfExportSwitch = findViewById(R.id.pdfExportSwitch);
        askNotifySwitch = findViewById(R.id.askNotifySwitch);
        openAtSturtupSwitch = findViewById(R.id.opemOnTheStartSwitch);
        listView = findViewById(R.id.listView);
    }

    private void initToolbar(){
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        // Closing here does not save; a result already set by onItemSaved is still delivered.
        toolbar.setNavigationOnClickListener((view)->{
            finish();
        });
        toolbar.setTitle(R.string.calendar_edit_title);
    }

    private void initViewListeners(){
        // Each keystroke goes to setName; onNameChanged skips setText when the text already
        // matches, so the echoed value neither loops nor resets the cursor.
        nameField.addTextChangedListener(new SimpleTextWatcher((edit)->viewModel.setName(edit.toString())));
        // The outcome of save is not returned here; it arrives through the getSaveSuccess and
        // getError observers.
        saveButton.setOnClickListener((view)->viewModel.save());
        firstDayOfWeekLayout.setOnClickListener((view)->needToSelectFirstDayOfWeek());
        timeStartLayout.setOnClickListener((view)->needToSelectTimeStart());
        timeEndLayout.setOnClickListener((view)->needToSelectTimeEnd());
        pdfExportSwitch.setOnCheckedChangeListener((btn, isChecked)->
                viewModel.setPdfExport(isChecked));
        askNotifySwitch.setOnCheckedChangeListener((btn, isChecked)->
                viewModel.setAskNotify(isChecked));
        openAtSturtupSwitch.setOnCheckedChangeListener((btn, isChecked)->
                viewModel.setOpenAtStartup(isChecked));
    }


    private void initListView(){
        Context context = this.listView.getContext();

        BaseRecyclerAdapter.ViewHolderFactory<ProcedureDto, BaseRecyclerAdapter.ViewHolder<ProcedureDto>> viewHolderFactory = (parent, viewType) -> {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.procedure_item, parent, false);

            return new ViewHolder(itemView);
        };

        listAdapter = new ProcedureListAdapter(viewHolderFactory);
        // Tapping a row opens the color picker for that procedure; the index is ignored.
        listAdapter.setListener((item, index)->{
            this.needSelectColor(item);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL,
                false);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(listAdapter);
    }

    private void needToSelectFirstDayOfWeek() {
        String[] days = new String[7];
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
        Calendar currentDate = Calendar.getInstance();
        // Names are built for Calendar.DAY_OF_WEEK 1 to 7 (Sunday to Saturday), so entry d holds
        // day d+1, and the dialog's which+1 turns a position back into that constant: the second
        // entry, which=1, gives 2, Monday.
        for(int d=0; d<7; ++d){
            currentDate.set(Calendar.DAY_OF_WEEK, d+1);
            days[d]= Utils.capitalizeString(formatter.format(currentDate.getTime()));
        }

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppointmentTheme_Dialog)
                .setItems(days, (dialog1, which) -> onSelectedFirstDayOwWeek(which + 1))
                .create();
        dialog.show();
    }

    private void onSelectedFirstDayOwWeek(int dayOfWeek){
        viewModel.setFirstDayOfWeek(dayOfWeek);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void needToSelectTimeStart() {
        CalendarDto calendarDto = viewModel.getData();
        Calendar currentDate = Calendar.getInstance();
        int startTime = calendarDto.getSettings().getWorkStartHour();
        int endTime = calendarDto.getSettings().getWorkEndHour();
        // Only the hour is set, so the minute is still the clock's; setInitialSelection then
        // places the picker at startTime:00.
        currentDate.set(Calendar.HOUR_OF_DAY, startTime);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(workStartListener(endTime),
                currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true);
        timePickerDialog.setInitialSelection(startTime, 0);
        // Steps of 60 minutes and 60 seconds allow whole hours only, matching the hour-only
        // setters that ignore minute and second.
        timePickerDialog.setTimeInterval(1, 60, 60);
        // This tag is the one onCreate looks up to reattach the listener after recreation.
        timePickerDialog.show(this.getSupportFragmentManager(), "tag_time_start_picker");
    }

    /**
     * endTime is captured when the listener is created, not when a time is chosen. Example: end
     * 17, new start 19, so the end is moved to 19 as well.
     */
    private TimePickerDialog.OnTimeSetListener workStartListener(int endTime) {
        return (view, hourOfDay, minute, second) -> {
            viewModel.setWorkStart(hourOfDay);
            // keep the work end from falling before the new start
            if(endTime<hourOfDay){
                viewModel.setWorkEnd(hourOfDay);
            }
        };
    }

    private void needToSelectTimeEnd() {
        CalendarDto calendarDto = viewModel.getData();
        Calendar currentDate = Calendar.getInstance();
        int startTime = calendarDto.getSettings().getWorkStartHour();
        int endTime = calendarDto.getSettings().getWorkEndHour();
        currentDate.set(Calendar.HOUR_OF_DAY, startTime);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            viewModel.setWorkEnd(hourOfDay);
        }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true);
        // The minimum stops the end from being picked before the start; together with
        // workStartListener this keeps end at or after start.
        timePickerDialog.setMinTime(startTime, 0, 0);
        timePickerDialog.setInitialSelection(endTime, 0);
        timePickerDialog.setTimeInterval(1, 60, 60);
        timePickerDialog.show(this.getSupportFragmentManager(), "tag_time_end_picker");
    }

    private void needSelectColor(ProcedureDto item){
        // A tap on an unbound row does nothing.
        if(item==null) return;

        ColorPickerDialogBuilder.with(this, R.style.AppointmentTheme_Dialog)
                .initialColor(item.getColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton(R.string.OK, (dialogInterface, c, allColors) ->
                        this.viewModel.setProcedureColor(item, c))
                .build()
                .show();
    }

    private void initViewModel(){
        // Each observer below mirrors one LiveData into a widget, except getError and
        // getSaveSuccess, which trigger one-off actions.
        viewModel = ViewModelProviders.of(this).get(CalendarEditViewModel.class);

        viewModel.getName().observe(this, this::onNameChanged);
        viewModel.getFirstDayOfWeekLive().observe(this, this::onFirstDayOfWeekChanged);
        viewModel.getWorkStartLive().observe(this, this::onTimeStartChanged);
        viewModel.getWorkEndLive().observe(this, this::onTimeEndChanged);
        viewModel.getPdfExport().observe(this, this::onPdfExportChanged);
        viewModel.getAskNotify().observe(this, this::onAskNotifyChanged);
        viewModel.getOpenAtStartup().observe(this, this::onOpenAtStartupChanged);
        viewModel.getProcedures().observe(this, this::onProceduresChanged);
        viewModel.getSaveEnable().observe(this, this::onSaveEnableChanged);
        viewModel.getError().observe(this, this::onError);
        viewModel.getSaveSuccess().observe(this, this::onItemSaved);
    }

    private void onNameChanged(String val){
        if(nameField.getText().toString().equals(val)) return;

        nameField.setText(val);
    }

    private void onFirstDayOfWeekChanged(Integer val){
        if(val==null) return;

        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
        Calendar currentDate = Calendar.getInstance();
        // val is a Calendar.DAY_OF_WEEK constant, so 2 formats as the local name of Monday.
        currentDate.set(Calendar.DAY_OF_WEEK, val);
        String text = formatter.format(currentDate.getTime());
        firstDayOfWeekView.setText(Utils.capitalizeString(text));
    }

    private void onTimeStartChanged(Integer val){
        if(val==null) return;

        // "%2d" pads single-digit hours with a space: 9 shows as " 9:00" and 17 as "17:00".
        String text = String.format(Locale.getDefault(),
                "%2d:00",
                val);
        timeStartView.setText(text);
    }

    private void onTimeEndChanged(Integer val){
        if(val==null) return;

        String text = String.format(Locale.getDefault(),
                "%2d:00",
                val);
        timeEndView.setText(text);
    }

    private void onPdfExportChanged(Boolean val){
        // A null value counts as off; the check skips setChecked when the switch already shows the
        // state.
        boolean isChecked = val!=null&& val;

        if(pdfExportSwitch.isChecked()==isChecked) return;
        pdfExportSwitch.setChecked(isChecked);
    }

    private void onOpenAtStartupChanged(Boolean val){
        boolean isChecked = val!=null&& val;

        if(openAtSturtupSwitch.isChecked()==isChecked) return;
        openAtSturtupSwitch.setChecked(isChecked);
    }

    private void onAskNotifyChanged(Boolean val){
        boolean isChecked = val!=null&& val;

        if(askNotifySwitch.isChecked()==isChecked) return;
        askNotifySwitch.setChecked(isChecked);
    }

    private void onProceduresChanged(List<ProcedureDto> list){
        // The whole list is replaced and redrawn; there is no per-item diff.
        listAdapter.setData(list);
        listAdapter.notifyDataSetChanged();
    }

    private void onSaveEnableChanged(Boolean val){
        // A null value keeps saving disabled.
        boolean enable= val!=null&& val;
        saveButton.setEnabled(enable);
    }

    private void onError(Throwable e){
        if(e==null){
           return;
        }
        // The error is cleared before it is shown, because LiveData hands its last value to an
        // observer again after recreation and the same error would reappear.
        viewModel.getError().setValue(null);
        ExceptionHelper.showError(this, e);
    }

    private void onItemSaved(CalendarDto dto){
        if(dto==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("calendar_id", dto.getId());
        bundle.putString("calendar_name", dto.getName());
        bundle.putString("calendar", SerializeFacade.getInstance().serialize(dto));

        Intent intent = new Intent();
        intent.putExtras(bundle);

        // Only the result is set; the activity stays open, and the caller receives the id, name
        // and serialized calendar when it finishes. Without a save the result stays
        // RESULT_CANCELED.
        this.setResult(RESULT_OK, intent);
    }

    private void initData(Bundle savedInstanceState){
        // Saved state takes priority over the intent extras, so edits survive recreation; json is
        // null when neither bundle has the key.
        Bundle data = savedInstanceState!=null ? savedInstanceState : getIntent().getExtras();
        String json = data!=null ? data.getString(ARG_CALENDAR, null) : null;
        CalendarDto calendarDto = SerializeFacade.getInstance().deserializeCalendar(json);
        viewModel.setData(calendarDto);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here means the router sends no commands to this activity's fragment manager
        // while it is not resumed.
        RouterFacade.getNavigatorHolder().removeNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new navigator bound to contentLayout is attached on every resume to replace the one
        // removed in onPause.
        MyNavigator navigator = new MyNavigator(this, this.getSupportFragmentManager(), R.id.contentLayout);
        RouterFacade.getNavigatorHolder().setNavigator(navigator);
    }

}
