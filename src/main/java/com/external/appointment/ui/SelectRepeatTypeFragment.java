/*
 * Shows the repeat types supplied by SelectRepeatTypeViewModel as a vertical list and passes the
 * tapped entry back to that view model. The view model is fetched in onCreate, where its items and
 * error LiveData are also observed. onCreateView inflates the layout and caches the app bar,
 * toolbar and list. onViewCreated builds the toolbar and adapter, then asks the view model to
 * refresh. onDestroyView drops the cached views and the adapter, and they are rebuilt the next
 * time the view is created.
 */
package com.external.appointment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.external.appointment.R;
import com.external.appointment.exceptions.ExceptionHelper;
import com.external.appointment.models.RepeatTypeDto;
import com.external.appointment.viewmodels.SelectRepeatTypeViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public final class SelectRepeatTypeFragment extends Fragment {

    /**
     * The argument Bundle is empty, and the fragment never reads its arguments.
     */
    public static SelectRepeatTypeFragment newInstance() {
        Bundle args = new Bundle();
        SelectRepeatTypeFragment fragment = new SelectRepeatTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SelectRepeatTypeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes and is cleared only when the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(SelectRepeatTypeViewModel.class);
        // The observers use the fragment as lifecycle owner, so LiveData delivers only while it is
        // started. That is after onViewCreated has created listAdapter, which onItemsChanged
        // relies on.
        viewModel.getItems().observe(this, this::onItemsChanged);
        viewModel.getError().observe(this, this::onError);
    }

    private void onItemsChanged(List<RepeatTypeDto> items) {
        // The whole list is replaced and redrawn; no per-item diff is computed.
        listAdapter.setData(items);
        listAdapter.notifyDataSetChanged();
    }

    private void onError(Throwable throwable) {
        // Null means no pending error. Resetting the value to null after reading it shows each
        // error once instead of again when the observer becomes active after rotation. That reset
        // calls this method again with null, which this check stops.
        if (throwable == null) return;
        viewModel.getError().setValue(null);
        ExceptionHelper.showError(getContext(), throwable);
    }

    private AppBarLayout appBarLayout;
    private RecyclerView listView;
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.repeattype_list, container, false);
        appBarLayout = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        listView = view.findViewById(R.id.listView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the destroyed view hierarchy from being held while the
        // fragment sits on the back stack; onViewCreated recreates the adapter.
        appBarLayout = null;
        toolbar = null;
        listView = null;
        listAdapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both init methods need the views cached in onCreateView. refreshData runs last so that
        // new items reach an adapter that already exists.
        initToolbar();
        initListView();
        viewModel.refreshData();
    }

    private void initToolbar() {
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        toolbar.setNavigationOnClickListener(view -> viewModel.exit());
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.select_repeat_type);
    }

    private RepeatTypeListAdapter listAdapter;

    private void initListView() {
        Context context = listView.getContext();
        // The factory inflates each row with the parent for layout params but does not attach it,
        // since RecyclerView attaches holders itself.
        listAdapter = new RepeatTypeListAdapter((parent, viewType) -> {
            int layoutResId = R.layout.repeattype_item;
            View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            return new ViewHolder(itemView);
        });
        // The position is ignored; only the tapped entity goes to the view model.
        listAdapter.setListener((entity, position) -> viewModel.selectRepeatType(entity));
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(listAdapter);
    }

    public static class RepeatTypeListAdapter extends BaseRecyclerAdapter<RepeatTypeDto, SelectRepeatTypeFragment.ViewHolder> {
        public RepeatTypeListAdapter(BaseRecyclerAdapter.ViewHolderFactory<RepeatTypeDto, SelectRepeatTypeFragment.ViewHolder> viewFactory) {
            super(viewFactory);
        }
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder<RepeatTypeDto> {
        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
        }

        @Override
        protected void reviewData() {
            final RepeatTypeDto item = getItem();
            String title = null;
            // A missing item sets a null title, which clears the text instead of leaving a
            // recycled row's old title on screen.
            if (getItem() != null) title = item.getName();
            titleView.setText(title);
        }
    }
}
