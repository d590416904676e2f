/*
 * Shows a non-cancelable dialog with a progress layout and an optional title. The title travels
 * through the fragment arguments, is read in onCreate and is written into the title view once the
 * view exists, so it survives re-creation of the fragment.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calnetor.irejuvenation.R;

public class DASProgressDialog extends DialogFragment {
    static final String ARG_TITLE = "arg_title";
    String mTitle;
    TextView txt_progress_title;

    public static DASProgressDialog newInstance() {
        return newInstance(null);
    }

    public static DASProgressDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);

        DASProgressDialog dialog = new DASProgressDialog();
        // The user cannot dismiss it with back or an outside touch, so the code that shows it must
        // also dismiss it.
        dialog.setCancelable(false);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_das_progress_bar, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txt_progress_title = view.findViewById(R.id.txt_progress_title);

        // A null title, as from newInstance(), leaves whatever text the layout itself defines.
        if (mTitle != null) {
            txt_progress_title.setText(mTitle);
        }
    }
}
