/*
 * A placeholder screen that inflates the repeattype_list layout and shows a toolbar titled with
 * dummy_screen. Its toolbar is set up in onViewCreated, after onCreateView has found the views,
 * and pressing navigation asks the shared router to exit rather than finishing an activity.
 */
package com.external.appointment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.external.appointment.R;
import com.external.appointment.navigation.RouterFacade;
import com.google.android.material.appbar.AppBarLayout;

public final class DummyFragment extends Fragment {

    public static DummyFragment newInstance() {
        // The arguments bundle is empty; nothing reads from it.
        Bundle args = new Bundle();
        DummyFragment fragment = new DummyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repeattype_list, container, false);
        appBarLayout = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released because the fragment can outlive its view, and a later onCreateView assigns new
        // ones.
        appBarLayout = null;
        toolbar=null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    private void initToolbar(){
        ViewHelper.setToolbarNavigationIconTintByColorResId(toolbar, R.color.appointmentBgLight);
        toolbar.setNavigationOnClickListener((view)->{
            // Exit goes through the shared router, so whichever navigator is attached at that
            // moment decides what leaving this screen does.
            RouterFacade.getRouter().exit();
        });
        toolbar.setTitle(R.string.dummy_screen);
    }

}
