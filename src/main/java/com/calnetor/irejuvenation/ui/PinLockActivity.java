/*
 * Hosts PinLockFragment and checks the PIN typed on its pad against the PIN held by the ARJAccount
 * singleton. Before the fragment is added, a fragment lifecycle callback is registered, so each
 * time the fragment's view is built its pad gets a length and a listener. The listener compares
 * the complete entry with the stored PIN and either closes the activity or clears the pad for
 * another try.
 */
package com.calnetor.irejuvenation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.ui.fragments.PinLockFragment;
import com.calnetor.irejuvenation.utils.DialogUtils;

/**
 * Asks for the account PIN on the PinLockFragment screen. It finishes with RESULT_OK only when the
 * typed PIN is the account's; Back finishes it with RESULT_CANCELED.
 */
public class PinLockActivity extends AppCompatActivity {

    /**
     * Explicit intent with no extras: the activity reads the PIN from the account, not from the
     * intent.
     */
    public static Intent createStartIntent(Context context) {
        return new Intent(context, PinLockActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);

        // The fragment's view, also that of a fragment restored after recreation, is made after
        // this, so every pad gets the listener.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof PinLockFragment) {
                    setupPinLockView(v.findViewById(R.id.pin_lock_view));
                }
            }
        }, false);

        // Only on first creation; after recreation the FragmentManager restores the fragment
        // itself, and a new replace would swap it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pin_lock_container, new PinLockFragment())
                    .commit();
        }
    }

    private void setupPinLockView(PinLockView pinLockView) {
        // Read once per view setup and captured by the listener, so a PIN changed while the pad is
        // shown is not seen until the view is rebuilt.
        String codePin = ARJAccount.getInstance().getCodePin();
        // The pad completes after as many digits as the PIN has, e.g. six for a six-digit PIN;
        // with a null or empty PIN the pad keeps its default length.
        if (codePin != null && codePin.length() > 0) {
            pinLockView.setPinLength(codePin.length());
        }
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // A null stored PIN never matches, so every attempt is then rejected.
                if (codePin != null && codePin.equals(pin)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Clearing the entered digits lets the user try again from an empty pad.
                    pinLockView.resetPinLockView();
                    DialogUtils.showToast(PinLockActivity.this, getString(R.string.pin_lock_wrong_pin));
                }
            }

            // Only a complete entry is checked, so these callbacks do nothing.
            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });
    }
}
