/*
 * Shows the calendars from SelectCalendarViewModel as a plain list with no header row, and
 * forwards a tap on a row to selectCalendar. The view model is created and asked to load in
 * onCreate, so it outlives the view. The toolbar, adapter and items observer are rebuilt for each
 * view in onViewCreated, and the view references are dropped in onDestroyView. The navigation icon
 * only calls exit on the view model.
 */
package com.external.appointment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.external.appointment.R;
import com.external.appointment.models.CalendarDto;
import com.external.appointment.viewmodels.SelectCalendarViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public final class SelectCalendarFragment extends Fragment {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView listView;

    private CalendarListAdapter listAdapter;

    private SelectCalendarViewModel viewModel;

    /**
     * The arguments are an empty bundle; this fragment takes no input.
     */
    public static SelectCalendarFragment newInstance() {
        Bundle bundle = new Bundle();

        SelectCalendarFragment dialog = new SelectCalendarFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    public SelectCalendarFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, so it lives across view recreation until
        // onDestroy. It is observed with the view lifecycle as owner in onViewCreated.
        this.viewModel = ViewModelProviders.of(this).get(SelectCalendarViewModel.class);
        this.viewModel.loadData();
    }

    private void onItemsChanged(List<CalendarDto> items) {
        // Items map one to one onto positions, so position i shows items.get(i).
        this.listAdapter.setData(items);
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.calendar_list, container, false);

        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.listView = (RecyclerView) view.findViewById(R.id.listView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only view-bound state is released here. The view model stays until the fragment is
        // destroyed, and its observer is removed with the view lifecycle.
        this.appBarLayout = null;
        this.toolbar = null;
        this.listView = null;
        this.listAdapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toolbar and list are set up before observing, because observe delivers any items already
        // loaded at once and onItemsChanged writes into listAdapter.
        initToolbar();
        initListView();
        this.viewModel.getItems().observe(getViewLifecycleOwner(), this::onItemsChanged);
    }

    private void initToolbar() {
        int colorId = R.color.appointmentBgLight;
        ViewHelper.setToolbarNavigationIconTintByColorResId(this.toolbar, colorId);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the view model; the fragment does not remove itself here.
                viewModel.exit();
            }
        });
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setTitle(R.string.select_procedure);
    }

    private void initListView() {
        Context context = this.listView.getContext();

        // Every position uses the row layout, since this adapter does not override
        // getItemViewType.
        this.listAdapter = new CalendarListAdapter((parent, viewType) -> {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
            return new ViewHolder(view);
        });
        // The row's calendar goes straight to the view model, and the index is ignored.
        this.listAdapter.setListener((dto, index) -> viewModel.selectCalendar(dto));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.listView.setLayoutManager(layoutManager);
        this.listView.setAdapter(this.listAdapter);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<CalendarDto> {

        private TextView titleView;

        public ViewHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.titleView);
        }

        @Override
        protected void reviewData() {
            // A null item leaves the title empty.
            String title = getItem() != null ? getItem().getName() : null;

            this.titleView.setText(title);
        }
    }

    /**
     * Typed on this fragment's ViewHolder, so the factory must build that holder for every row.
     */
    public static class CalendarListAdapter extends BaseRecyclerAdapter<CalendarDto, SelectCalendarFragment.ViewHolder> {

        public CalendarListAdapter(ViewHolderFactory<CalendarDto, SelectCalendarFragment.ViewHolder> viewHolderFactory) {
            super(viewHolderFactory);
        }
    }
}
