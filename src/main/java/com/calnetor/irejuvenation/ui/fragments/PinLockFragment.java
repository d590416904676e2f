/*
 * Fragment that shows the PIN lock layout; its PinLockView field is filled by
 * PinLockFragment_ViewBinding from the view this fragment inflates.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.andrognito.pinlockview.PinLockView;

public class PinLockFragment extends BaseFragment {

    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pin_lcok, container, false);
    }
}
