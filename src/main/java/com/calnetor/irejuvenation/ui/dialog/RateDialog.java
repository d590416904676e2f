/*
 * Rating prompt with three fixed rows: rate the app, maybe later, and never ask again. Taps go to
 * the listener set in onViewCreated. Row 0 opens the app's store page, row 1 increments a counter
 * in AppSettings, and row 2 sets a boolean flag there.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.AppSettings;

import java.util.ArrayList;

public class RateDialog extends BaseOptionDialog {
    public static final String TAG = "rate_dialog";

    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> contents = new ArrayList<>();
        contents.add(getString(R.string.rate) + " " + getString(R.string.app_name));
        contents.add(getString(R.string.maybe_later));
        contents.add(getString(R.string.never_ask_again));
        setTitle(getString(R.string.rate_us));
        setMessage(getString(R.string.thank_you_for_rate) + " \n " + getString(R.string.app_name));
        setContents(contents);
        setCancelableOutside(false);
        // The case values match the order in which the rows were added above.
        setListener(position -> {
            switch (position) {
                case 0: {
                    Context context = getContext();
                    // The context is null if the fragment is already detached, in which case the
                    // tap does nothing.
                    if (context != null) {
                        final String appPackageName = context.getPackageName();
                        // Prefer the store app, fall back to the web page when it is missing
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }
                break;

                case 1: {
                    // Read-modify-write with a default of 0, so the first "maybe later" stores 1
                    // and the second stores 2.
                    Integer count = AppSettings.getInstance().getInt("com.calnetor.irejuvenation.maybe_later_count_key", 0);
                    count += 1;
                    AppSettings.getInstance().setInt("com.calnetor.irejuvenation.maybe_later_count_key", count);
                }
                break;

                case 2: {
                    // The flag is only written here; this dialog does not read it before showing.
                    AppSettings.getInstance().setBoolean("com.calnetor.irejuvenation.never_ask_again", true);
                }
                break;
            }
        });
    }
}
