/*
 * Lets the user choose a calendar from a list and returns the choice to the calling activity as a
 * result. SelectCalendarViewModel loads the calendars and exposes three observed values: the
 * items, errors and the selected calendar. onItemsChanged puts a null header row in front of the
 * items, and taps go through onItemSelected back to the view model. When the selected calendar
 * becomes non-null, its id is set as the "calendar_id" extra of a RESULT_OK result. The toolbar's
 * navigation icon cancels and finishes. A navigator is attached through RouterFacade in onResume
 * and detached in onPause.
 */
package com.external.appointment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.external.appointment.R;
import com.external.appointment.exceptions.ExceptionHelper;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.navigation.MyNavigator;
import com.external.appointment.navigation.RouterFacade;
import com.external.appointment.viewmodels.SelectCalendarViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectCalendarActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView listView;

    private CalendarListAdapter listAdapter;

    private SelectCalendarViewModel viewModel;

    /**
     * Source-only int constants for the two row kinds. The adapter maps position 0 to HEADER and
     * every other position to ITEM, and the holder factory in initListView picks a layout from
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ItemViewType.HEADER,
            ItemViewType.ITEM,
    })
    private @interface ItemViewType {
        int HEADER = 1;
        int ITEM = 2;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting this from a context that is not an activity, so it is
     * added only for such a context. An activity caller can then receive the result.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SelectCalendarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Drops the view and adapter references after the superclass teardown; the view model comes
     * from ViewModelProviders and is left to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.appBarLayout = null;
        this.toolbar = null;
        this.listView = null;
        this.listAdapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // and toolbar pick up its attributes.
        setTheme(R.style.AppointmentTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar_list);

        RouterFacade.initCicerone();

        this.appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.listView = (RecyclerView) findViewById(R.id.listView);

        // The views must be found before the init calls, which dereference them. The list must be
        // built before initViewModel, because observers receive any current value at once and
        // write into listAdapter.
        initToolbar();
        initListView();

        initViewModel();
    }

    private void initToolbar() {
        int colorId = R.color.appointmentBgLight;
        ViewHelper.setToolbarNavigationIconTintByColorResId(this.toolbar, colorId);
        // The click cancels explicitly before finishing, so the caller gets RESULT_CANCELED in
        // place of any result set earlier by onSelectedCalendarChanged.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.exit();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setTitle(R.string.choose_calendar);
    }

    private void initListView() {
        Context context = this.listView.getContext();

        // The factory gets the view type from getItemViewType. HEADER inflates the header layout
        // into a HeaderViewHolder, and any other type inflates a calendar row ViewHolder.
        // Inflation uses the list's context and passes false for attach, because RecyclerView adds
        // the row itself.
        this.listAdapter = new CalendarListAdapter((parent, viewType) -> {
            View view;
            if (ItemViewType.HEADER == viewType) {
                view = LayoutInflater.from(context).inflate(R.layout.calendar_item_header, parent, false);
                return new HeaderViewHolder(view);
            }

            view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
            return new ViewHolder(view);
        });
        // The index is ignored; onItemSelected tells the header apart only by its null item.
        this.listAdapter.setListener((dto, index) -> onItemSelected(dto));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.listView.setLayoutManager(layoutManager);
        this.listView.setAdapter(this.listAdapter);
    }

    private void onItemSelected(CalendarDto dto) {
        // The header row carries no calendar
        if (dto == null) {
            // A header tap asks the view model to edit with no calendar given, while a real row
            // goes to selectCalendar.
            this.viewModel.editCalendar(null);
            return;
        }

        this.viewModel.selectCalendar(dto);
    }

    private void initViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(SelectCalendarViewModel.class);

        // Loading starts before the observers are attached, which works because LiveData hands a
        // new observer the latest value.
        this.viewModel.loadData();

        this.viewModel.getError().observe(this, this::onError);
        this.viewModel.getItems().observe(this, this::onItemsChanged);

        this.viewModel.getSelectedCalendar().observe(this, this::onSelectedCalendarChanged);
    }

    private void onError(Throwable error) {
        if (error == null) {
            return;
        }

        // The error is cleared before it is shown, so an observer registered later is not handed
        // the same error again. setValue(null) calls back into onError, which stops at the null
        // check.
        this.viewModel.getError().setValue(null);
        ExceptionHelper.showError(this, error);
    }

    private void onItemsChanged(List<CalendarDto> items) {
        // The first row is the header
        List<CalendarDto> dataList = new ArrayList<>();
        // For example, two calendars give three rows: the header at position 0 and the calendars
        // at 1 and 2. A null list gives the header alone.
        dataList.add(0, null);
        if (items != null) {
            dataList.addAll(items);
        }

        this.listAdapter.setData(dataList);
        this.listAdapter.notifyDataSetChanged();
    }

    private void onSelectedCalendarChanged(CalendarDto calendar) {
        // Null means nothing is selected, so any result set earlier stays in place.
        if (calendar == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("calendar_id", calendar.getId());


        Intent intent = new Intent();
        intent.putExtras(bundle);

        // Only the result is set and the activity stays open. The caller receives the result that
        // was set last when the activity finishes.
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The navigator is removed here and a new one is set in onResume, so router commands reach
        // this activity only while it is resumed. The navigator places screens in
        // R.id.contentLayout through the support fragment manager.
        RouterFacade.getNavigatorHolder().removeNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final MyNavigator navigator = new MyNavigator(this, getSupportFragmentManager(), R.id.contentLayout);
        RouterFacade.getNavigatorHolder().setNavigator(navigator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle extras = data != null ? data.getExtras() : null;
        String calendarJson = extras != null ? extras.getString("calendar", null) : null;
        String calendarId = extras != null ? extras.getString("calendar_id", null) : null;
        String calendarName = extras != null ? extras.getString("calendar_name", null) : null;

    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<CalendarDto> {

        private TextView titleView;

        public ViewHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.titleView);
        }

        @Override
        protected void reviewData() {
            // A null item gives a null title, which TextView shows as empty text.
            String title = getItem() != null ? getItem().getName() : null;

            this.titleView.setText(title);
        }
    }

    /**
     * Binds nothing, because the header layout is static and its item is the null placed first by
     * onItemsChanged.
     */
    public static class HeaderViewHolder extends BaseRecyclerAdapter.ViewHolder<CalendarDto> {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Typed on the base holder so the factory may return either HeaderViewHolder or ViewHolder for
     * the two view types.
     */
    public static class CalendarListAdapter extends BaseRecyclerAdapter<CalendarDto, BaseRecyclerAdapter.ViewHolder<CalendarDto>> {

        public CalendarListAdapter(ViewHolderFactory<CalendarDto, ViewHolder<CalendarDto>> viewHolderFactory) {
            super(viewHolderFactory);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ItemViewType.HEADER : ItemViewType.ITEM;
        }
    }
}
