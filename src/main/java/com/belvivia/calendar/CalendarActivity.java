/*
 * Hosts the calendar screen, which has a toolbar with a view-mode radio group and a search action,
 * a side drawer, a bottom navigation bar and one content slot. That slot holds either the calendar
 * fragment or the event search list. Choices made in the drawer, radio group and bottom bar go to
 * CalendarActivityViewModel, which writes them into the SharedData singleton. The activity
 * observes that shared state to re-check the matching drawer item and radio button and to rewrite
 * the toolbar title and subtitle. Expanding search swaps in EventListFragment and collapsing it
 * brings the calendar back, and the expanded flag survives recreation through the saved instance
 * state.
 */
package com.belvivia.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.belvivia.calendar.dto.CalendarDto;
import com.belvivia.calendar.dto.EventDto;
import com.belvivia.calendar.dto.MonthDto;
import com.belvivia.calendar.exceptions.CalendarNotFoundException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CalendarActivity extends AppCompatActivity implements EventListFragment.EventListFragmentListener {
    /**
     * Tag of the fragment in the content slot; onCreate looks it up so that a fragment the manager
     * restored after recreation is kept rather than replaced.
     */
    private static final String TAG_CONTENT_FRAGMENT = "tag_calendar_fragment"; //$NON-NLS-1$

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private RadioGroup calendarViewRadioGroup;
    private FloatingActionButton addButton;
    private BottomNavigationView bottomNavigationView;

    private CalendarActivityViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, CalendarActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that it applies when
        // the layout is inflated.
        setTheme(R.style.CalendarTheme);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_calendar);

        // initViews must run first because initToolbar and initDrawer use the fields it fills.
        initViews();
        initToolbar();
        initDrawer();

        // The view model has to exist before initObservers subscribes to its LiveData.
        viewModel = ViewModelProviders.of(this).get(CalendarActivityViewModel.class);
        initObservers();

        addButton.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        // A fresh CalendarFragment goes in only on a first start; on recreation the fragment
        // manager has already put the previous content back under the tag.
        if (fragment == null) {
            fragment = new CalendarFragment();
            showFragment(fragment);
        }
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        toolbar = findViewById(R.id.toolbar);
        addButton = findViewById(R.id.actionButton);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Swipe gestures cannot open the drawer; only the toolbar navigation icon opens it, in
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The null check covers calls made before initToolbar has looked the radio group up.
     */
    public void setVisibleCalendarModeView(boolean isVisible) {
        if (calendarViewRadioGroup != null) {
            calendarViewRadioGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void initToolbar() {
        toolbar.setPopupTheme(R.style.CalendarTheme_PopupOverlay);
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.calendarBgLight);

        // The group is looked up from the toolbar's root view, so it is found anywhere in the
        // activity layout and not only inside the toolbar.
        calendarViewRadioGroup = toolbar.getRootView().findViewById(R.id.calendarViewRadioGroup);
        // Each button writes a view type into the shared state; the view-type observer then calls
        // checkRadioButton, which skips an id that is already checked, so the listener and the
        // observer do not feed each other in a loop.
        calendarViewRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.radio_day) {
                viewModel.showDay();
            } else if (checkedId == R.id.radio_3day) {
                viewModel.showDay3();
            } else if (checkedId == R.id.radio_week) {
                viewModel.showWeek();
            } else if (checkedId == R.id.radio_month) {
                viewModel.showMonth();
            } else if (checkedId == R.id.radio_year) {
                viewModel.showYear();
            }
        });

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(navigationView));
    }

    private void initDrawer() {
        // The soft keyboard is hidden whenever the drawer opens, for example after typing into the
        // search field.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                KeyboardHelper.hideKeyboard(CalendarActivity.this);
            }
        });

        if (bottomNavigationView != null) {
            // Every tap returns true, so the bottom bar shows the tapped item as selected even
            // when its id matches none of the branches.
            bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
                int itemId = menuItem.getItemId();
                if (R.id.menu_item_today == itemId) {
                    onTodayClick();
                } else if (R.id.menu_item_calendars == itemId) {
                    viewModel.showCalendars();
                } else if (R.id.menu_item_options == itemId) {
                    viewModel.showSettings();
                }

                return true;
            });
        }

        navigationView.setNavigationItemSelectedListener(menuItem -> {
            int itemId = menuItem.getItemId();

            // The drawer is closed before any item is handled, including ids that fall through to
            // the final else.
            drawerLayout.closeDrawer(navigationView);
            if (itemId == R.id.menuActionDay) {
                viewModel.showDay();
            } else if (itemId == R.id.menuAction3days) {
                viewModel.showDay3();
            } else if (itemId == R.id.menuActionWeek) {
                viewModel.showWeek();
            } else if (itemId == R.id.menuActionMonth) {
                viewModel.showMonth();
            } else if (itemId == R.id.menuActionYear) {
                viewModel.showYear();
            } else if (itemId == R.id.menuActionSearch) {
                expandSearchView();
            } else if (itemId == R.id.menuActionCalendar) {
                viewModel.showCalendars();
            } else if (itemId == R.id.menuActionSettings) {
                // Settings returns false so that the drawer does not leave it marked as the
                // selected item; unknown ids return false for the same reason.
                viewModel.showSettings();
                return false;
            } else {
                return false;
            }

            return true;
        });
    }

    private void initObservers() {
        // All observers are bound to this activity's lifecycle; both the month and the shared
        // visible date rewrite the toolbar title, so whichever changes last wins.
        viewModel.getError().observe(this, this::onError);

        viewModel.getMonthDay().observe(this, this::onMonthChanged);

        viewModel.getViewType().observe(this, this::onViewTypeChanged);

        viewModel.getCalendar().observe(this, this::onCalendarChanged);

        SharedData.getInstance().getVisibleDate().observe(this, this::updateDateTitle);
    }

    /**
     * Shows one error as a toast. The value is reset to null first, so the same Throwable is not
     * shown again when the observer re-attaches after recreation; that null comes back through
     * this method and stops at the null check.
     */
    private void onError(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        viewModel.getError().setValue(null);

        Toast.makeText(this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

        // A missing default calendar also gets a dialog that offers to open the calendar picker
        // through showCalendars.
        if (throwable instanceof CalendarNotFoundException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.has_no_selected_calendar_alert_title)
                    .setMessage(R.string.has_no_selected_calendar_alert_msg)
                    .setNegativeButton(R.string.NO, (dialog, id) -> dialog.dismiss())
                    .setPositiveButton(R.string.YES, (dialog, id) -> {
                        dialog.dismiss();
                        viewModel.showCalendars();
                    })
                    .create().show();
        }
    }

    private void onMonthChanged(MonthDto monthDto) {
        if (monthDto == null) {
            return;
        }

        // Starts from the current moment and changes only the day, year and month; the time fields
        // stay as they are, and only month and year reach the title.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, monthDto.getYear());
        // MonthDto months are 1-based and Calendar.MONTH is 0-based: month 3 becomes 2, which is
        // March. The day is the 1st, so a shorter month does not roll over into the next.
        calendar.set(Calendar.MONTH, monthDto.getMonth() - 1);

        Date date = calendar.getTime();
        updateDateTitle(date);
    }

    /**
     * The year view uses the pattern "yyyy" and every other view uses "LLLL yyyy", the standalone
     * month name, in the default locale. capitalize uppercases only the first character, so a
     * locale that writes month names in lowercase still gets a capitalised title. A null date
     * leaves the title as it is.
     */
    private void updateDateTitle(Date date) {
        if (date != null) {
            String viewType = viewModel.getViewType().getValue();
            SimpleDateFormat monthFormat = ViewType.YEAR.equals(viewType)
                    ? new SimpleDateFormat("yyyy", Locale.getDefault())
                    : new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

            String str = StringUtils.capitalize(monthFormat.format(date));
            toolbar.setTitle(str);
        }
    }

    /**
     * Keeps the drawer check and the radio group in step with the view type, whichever control
     * changed it, and reformats the title because the year view uses a different pattern; a null
     * or unknown type only refreshes the title.
     */
    private void onViewTypeChanged(String viewType) {
        if (ViewType.DAY.equals(viewType)) {
            navigationView.setCheckedItem(R.id.menuActionDay);

            checkRadioButton(R.id.radio_day);
        } else if (ViewType.DAY3.equals(viewType)) {
            navigationView.setCheckedItem(R.id.menuAction3days);

            checkRadioButton(R.id.radio_3day);
        } else if (ViewType.WEEK.equals(viewType)) {
            navigationView.setCheckedItem(R.id.menuActionWeek);

            checkRadioButton(R.id.radio_week);
        } else if (ViewType.MONTH.equals(viewType)) {
            navigationView.setCheckedItem(R.id.menuActionMonth);

            checkRadioButton(R.id.radio_month);
        } else if (ViewType.YEAR.equals(viewType)) {
            navigationView.setCheckedItem(R.id.menuActionYear);

            checkRadioButton(R.id.radio_year);
        }
        updateDateTitle(SharedData.getInstance().getVisibleDate().getValue());
    }

    /**
     * check is called only when the id differs, because checking fires the group's listener, which
     * would write the same view type back into shared state.
     */
    private void checkRadioButton(int radioButtonId) {
        if (radioButtonId != calendarViewRadioGroup.getCheckedRadioButtonId()) {
            calendarViewRadioGroup.check(radioButtonId);
        }
    }

    /**
     * With no calendar, both the drawer item and the toolbar subtitle show the "choose calendar"
     * text and the settings item is disabled, in line with showSettings in the view model, which
     * does nothing without a calendar.
     */
    private void onCalendarChanged(CalendarDto calendarDto) {
        boolean hasCalendar = calendarDto != null;
        String title = hasCalendar ? calendarDto.getTitle() : getString(R.string.choose_calendar);

        MenuItem item = navigationView.getMenu().findItem(R.id.menuActionCalendar);
        if (item != null) {
            item.setTitle(title);
        }

        item = navigationView.getMenu().findItem(R.id.menuActionSettings);
        if (item != null) {
            item.setEnabled(hasCalendar);
        }

        toolbar.setSubtitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the default calendar each time the screen returns to the foreground, then
        // reapplies the current month to the title.
        viewModel.updateCalendarInfo();

        onMonthChanged(viewModel.getMonthDay().getValue());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // After recreation the restored flag says search was open. It is cleared first, and
        // expanding the item sets it back through onMenuItemActionExpand, which also swaps the
        // search list in.
        if(mSearchViewStateExpanded) {
            mSearchViewStateExpanded = false;
            expandSearchView();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calendar_menu, menu);

        // The icon is tinted with the same light color used for the toolbar navigation icon.
        int itemsColor = ContextCompat.getColor(this, R.color.calendarBgLight);

        MenuItem item = menu.findItem(R.id.menuActionSearch);
        ViewHelper.setMenuItemIconTint(item, itemsColor);

        // The action view comes from the menu resource; without it, neither the query listener nor
        // the expand listener is attached.
        SearchView searchView = (SearchView)item.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Clearing focus drops the keyboard after a submit. onQueryTextChange returns
                    // false, so nothing is searched while typing, and the view model also ignores
                    // queries shorter than three characters.
                    searchView.clearFocus();
                    onSearchTextSubmit(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });

            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // The flag is set before the fragment swap so that a delayed swap still
                    // pending from onSearchCollapse sees it and does nothing.
                    CalendarActivity.this.mSearchViewStateExpanded = true;
                    CalendarActivity.this.onSearchExpand();

                    return true; // Return true to expand action view
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // The flag is cleared before onSearchCollapse schedules its swap, whose check
                    // reads this value 200 ms later.
                    CalendarActivity.this.mSearchViewStateExpanded = false;
                    CalendarActivity.this.onSearchCollapse();

                    return true;  // Return true to collapse action view
                }

                private void setVisibleOtherMenuItems(boolean isVisible) {
                    for (int id : new int[] {R.id.menuActionSearch}) {
                        MenuItem mItem = menu.findItem(id);
                        if (mItem != null) {
                            mItem.setVisible(isVisible);
                        }
                    }
                }
            });
        }

        return true;
    }

    /**
     * True while the search action view is expanded. It is saved and restored with the instance
     * state and read by onPrepareOptionsMenu and by the delayed swap in onSearchCollapse.
     */
    private boolean mSearchViewStateExpanded = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("state_expanded_search_view", mSearchViewStateExpanded);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to false when the key is absent from the bundle.
        mSearchViewStateExpanded = savedInstanceState.getBoolean("state_expanded_search_view", false);
    }

    /**
     * Sets the shared visible date to the current moment; every observer of it, including this
     * activity's title, reacts.
     */
    void onTodayClick() {
        SharedData.getInstance().changeVisibleDate(new Date());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls the requester the host put on CalendarFacade; both callbacks ignore the outcome.
        if (item.getItemId() == R.id.menuActionNewPatient) {
            CalendarFacade.getInstance().getOpenPatientEditDialog().request(this, (Void arg) -> { }, (Throwable err) -> { });
            return true;
        }

        if (item.getItemId() == R.id.menuActionNewAppointment) {
            // newEvent does nothing while no calendar is selected.
            viewModel.newEvent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The guard keeps an already expanded item from going through expansion, and the fragment swap
     * that comes with it, a second time.
     */
    private void expandSearchView() {
        MenuItem searchActionItem = toolbar.getMenu().findItem(R.id.menuActionSearch);
        if(!searchActionItem.isActionViewExpanded()) {
            searchActionItem.expandActionView();
        }
    }

    private void collapseSearchView() {
        MenuItem searchActionItem = toolbar.getMenu().findItem(R.id.menuActionSearch);
        // Collapsing triggers onMenuItemActionCollapse, which schedules the return of the calendar
        // fragment.
        if(searchActionItem.isActionViewExpanded()) {
            searchActionItem.collapseActionView();
        }
    }

    /**
     * Each expansion builds a new list fragment; showFragment hides the view-mode radio group for
     * it.
     */
    private void onSearchExpand() {
        Fragment fragment = new EventListFragment();
        showFragment(fragment);
    }

    /**
     * Replaces the content with a new calendar fragment and shows the view-mode radio group again.
     */
    public void showCalendar() {
        CalendarFragment fragment = new CalendarFragment();
        showFragment(fragment);
    }

    /**
     * The calendar fragment is swapped in 200 ms after the collapse, while the search results are
     * cleared at once. Nothing is swapped if the search was expanded again meanwhile.
     */
    private void onSearchCollapse() {
        // The handler uses the calling thread's looper, here the main thread, so the delayed
        // replacement runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mSearchViewStateExpanded) {
                return;
            }
            CalendarFragment fragment = new CalendarFragment();
            showFragment(fragment);
        }, 200);

        SharedData.getInstance().getSearchEventsLive().setValue(null);
    }

    /**
     * The radio group is visible for any content except the event search list.
     * commitNowAllowingStateLoss performs the replace at once and does not throw when the state
     * has already been saved, which can happen when the delayed swap from onSearchCollapse fires
     * late.
     */
    private void showFragment(Fragment fragment) {
        if (fragment instanceof EventListFragment) {
            setVisibleCalendarModeView(false);
        } else {
            setVisibleCalendarModeView(true);
        }

        getSupportFragmentManager()
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.calendarLayout, fragment, TAG_CONTENT_FRAGMENT)
            .commitNowAllowingStateLoss();
    }

    /**
     * The view model drops the text when no calendar is selected or the text has fewer than three
     * characters.
     */
    private void onSearchTextSubmit(String text) {
        viewModel.searchSubmit(text);
    }

    /**
     * Collapsing search schedules the calendar's return 200 ms later, while the week view and the
     * event's start date are written into SharedData right away, so they are already in place when
     * the new calendar fragment starts observing.
     */
    @Override
    public void onEventSelected(EventDto event) {
        collapseSearchView();

        viewModel.showWeek();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(event.getStart());

        Date date = event.getStart();
        SharedData.getInstance().changeVisibleDate(date);
    }
}
