/*
 * Shows the procedures of one calendar and forwards a tapped procedure to
 * SelectProcedureViewModel. The calendar travels through the fragment arguments as a JSON string.
 * newInstance serializes it, and onCreate deserializes it and hands it to the view model with
 * setCalendar. The items observer is registered in onCreate with the fragment as owner. The
 * toolbar and list are rebuilt in onViewCreated, and the view references are released in
 * onDestroyView.
 */
package com.external.appointment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.external.appointment.models.ProcedureDto;
import com.external.appointment.models.SerializeFacade;
import com.external.appointment.viewmodels.SelectProcedureViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public final class SelectProcedureFragment extends Fragment {

    /**
     * Key in the arguments for the serialized calendar, written by newInstance and read in
     * onCreate.
     */
    private static final String ARG_CALENDAR = "arg_calendar";

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView listView;

    private ProcedureListAdapter listAdapter;

    private SelectProcedureViewModel viewModel;

    public static SelectProcedureFragment newInstance(CalendarDto calendar) {
        // Stored as a string in the arguments bundle, which the fragment keeps when it is
        // recreated, so onCreate can rebuild the calendar each time.
        String json = SerializeFacade.getInstance().serialize(calendar);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_CALENDAR, json);

        SelectProcedureFragment dialog = new SelectProcedureFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    public SelectProcedureFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewModel = ViewModelProviders.of(this).get(SelectProcedureViewModel.class);
        // The observer is attached before setCalendar. Either way, LiveData hands the latest items
        // to the observer once the fragment is started.
        this.viewModel.getItems().observe(this, this::onItemsChanged);

        // Without arguments, a null string goes to deserializeCalendar, and whatever it returns is
        // passed to setCalendar unchecked.
        String json = this.getArguments() != null ? this.getArguments().getString(ARG_CALENDAR) : null;
        CalendarDto dto = SerializeFacade.getInstance().deserializeCalendar(json);
        this.viewModel.setCalendar(dto);
    }

    private void onItemsChanged(List<ProcedureDto> items) {
        // Items map one to one onto positions; this list has no header row.
        this.listAdapter.setData(items);
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.procedure_list, container, false);

        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.listView = (RecyclerView) view.findViewById(R.id.listView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.appBarLayout = null;
        this.toolbar = null;
        this.listView = null;
        this.listAdapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initListView();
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

        // Every position uses the procedure row layout, as getItemViewType is not overridden.
        this.listAdapter = new ProcedureListAdapter((parent, viewType) -> {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.procedure_item, parent, false);
            return new ViewHolder(view);
        });
        // The row's procedure goes straight to selectProcedure, and the index is ignored.
        this.listAdapter.setListener((dto, index) -> viewModel.selectProcedure(dto));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.listView.setLayoutManager(layoutManager);
        this.listView.setAdapter(this.listAdapter);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<ProcedureDto> {

        private ImageView imageView;
        private TextView titleView;

        public ViewHolder(View view) {
            super(view);

            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.titleView = (TextView) view.findViewById(R.id.titleView);
        }

        @Override
        protected void reviewData() {
            // Defaults for a holder with no item: color 0 and a null title. Both the tint and the
            // text are still set in that case.
            int color = 0;
            String title = null;

            if (getItem() != null) {
                // The procedure's own color tints the row's image, so each row's icon carries the
                // color of its procedure.
                color = getItem().getColor();
                title = getItem().getName();
            }

            ViewHelper.setImageViewTint(this.imageView, color);

            this.titleView.setText(title);

        }
    }

    /**
     * Typed on this fragment's ViewHolder, so the factory must return that holder for every row.
     */
    public static class ProcedureListAdapter extends BaseRecyclerAdapter<ProcedureDto, SelectProcedureFragment.ViewHolder> {

        public ProcedureListAdapter(ViewHolderFactory<ProcedureDto, SelectProcedureFragment.ViewHolder> viewHolderFactory) {
            super(viewHolderFactory);
        }
    }
}
