/*
 * Keeps a stack of action bar states alongside the fragment back stack of a host activity, so each
 * shown fragment has its own title and subtitle. Every push or replace adds a fresh entry,
 * setTitle and setSubTitle write into the top entry and the action bar, and popFragment drops the
 * top entry and reapplies the one below. The stack goes into and comes back from the saved
 * instance state bundle so titles can be rebuilt after re-creation.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calnetor.irejuvenation.R;

import java.util.Stack;

public class NavigationManager {
    TextView mSubTitleText;
    AppCompatActivity mHostActivity;

    /**
     * One entry per shown fragment; the top entry describes what the action bar currently shows.
     */
    Stack<EntryState> entryStates = new Stack<EntryState>();

    public NavigationManager(AppCompatActivity activity) {
        mHostActivity = activity;
    }

    /**
     * Makes sure a top entry exists by pushing a blank one when the stack is empty, so setTitle
     * and setSubTitle called before any fragment is shown still have an entry to store their text
     * in.
     */
    private EntryState getTopEntryState() {
        if (entryStates.isEmpty())
            entryStates.push(EntryState.createDefault());

        if (!entryStates.isEmpty())
            return entryStates.peek();
        else
            return EntryState.createDefault();
    }

    public void setTitle(int titleRes) {
        setTitle(mHostActivity.getString(titleRes));
    }

    public void setSubTitle(int subTitleRes) {
        setSubTitle(mHostActivity.getString(subTitleRes));
    }

    public void setTitle(CharSequence title) {
        String titleText = title != null ? title.toString() : null;
        EntryState entryState = getTopEntryState();
        entryState.title = titleText;

        // The stored title is the plain string, while the action bar gets it parsed as HTML; a
        // null title is passed through unchanged.
        title = titleText != null ? Html.fromHtml(titleText) : title;
        mHostActivity.getSupportActionBar().setTitle(title);
    }

    /**
     * Entries are stored bottom to top, in the order Stack.get indexes them, so adding them back
     * in array order rebuilds the same stack.
     */
    public void onSaveInstanceState(Bundle outState) {
        Parcelable[] state = new Parcelable[entryStates.size()];
        for (int i = 0; i < entryStates.size(); i++) {
            EntryState entryState = entryStates.get(i);
            state[i] = entryState;
        }
        outState.putParcelableArray("naviagation_states", state);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Parcelable[] state = savedInstanceState.getParcelableArray("naviagation_states");

        // Keeps the live stack so its top entry can take the place of the restored top.
        Stack<EntryState> removed = entryStates;
        entryStates = new Stack<>();

        if (state != null) {
            for (int i = 0; i < state.length; i++) {
                EntryState entryState = (EntryState) state[i];
                entryStates.add(entryState);
            }
        }

        // Keep the current top entry instead of the restored one
        if (!removed.isEmpty()) {
            // Example: a saved stack A,B and a live stack C give A,C; only the top is swapped, and
            // deeper restored entries stay.
            entryStates.pop();
            entryStates.push(removed.pop());
        }

        restoreActionBarFromEntry();
    }

    public void restoreActionBarFromEntry() {
        // Titles are reapplied through setTitle and setSubTitle, which write them back into this
        // same top entry.
        EntryState entryState = entryStates.isEmpty() ? null : entryStates.peek();
        if (entryState != null) {
            setTitle(entryState.title);
            setSubTitle(entryState.subTitle);

            FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            ActionBar actionBar = mHostActivity.getSupportActionBar();
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        EntryState entryState = getTopEntryState();
        entryState.subTitle = subTitle;
        mHostActivity.getSupportActionBar().setSubtitle(subTitle);
    }

    public void replaceFragment(Fragment fragment) {
        // A replace is not added to the fragment back stack, yet it still pushes an entry, and
        // commitNow runs the transaction before returning.
        entryStates.add(EntryState.createDefault());

        FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
        FragmentTransaction trx = fragmentManager.beginTransaction();
        trx.replace(R.id.fragmentContent, fragment).commitNow();
    }

    public void pushFragment(Fragment fragment) {
        pushFragment(fragment, false);
    }

    public void popFragment() {
        // The entry is removed at once while popBackStack is only queued, so the action bar shows
        // the previous entry's titles right away.
        entryStates.pop();

        FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
        fragmentManager.popBackStack();
        restoreActionBarFromEntry();
    }

    public boolean isSatesEmpty() {
        return entryStates.isEmpty();
    }

    public int getStatesCount() {
        return entryStates.size();
    }

    public void pushFragment(Fragment fragment, boolean animate) {
        // When the activity is finishing, neither a fragment nor an entry is pushed.
        if (mHostActivity.isFinishing()) {
            return;
        }

        FragmentManager fragmentManager = mHostActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }

        // The entry is pushed before the asynchronous commit, so a title set right after this call
        // lands in the new fragment's entry.
        entryStates.add(EntryState.createDefault());

        fragmentTransaction
                .replace(R.id.fragmentContent, fragment)
                .addToBackStack("")
                .commit();
    }

    public void showToast(String text) {
    }

    /**
     * Parcelable snapshot of one screen's action bar; the parcel constructor must read fields in
     * the order writeToParcel writes them: title, subtitle, then the flag as one byte.
     */
    public static class EntryState implements Parcelable {
        CharSequence title;
        CharSequence subTitle;
        boolean backButton;

        EntryState() {
        }

        protected EntryState(Parcel in) {
            title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            subTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            backButton = in.readByte() != 0;
        }

        public static EntryState createDefault() {
            return new EntryState();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            TextUtils.writeToParcel(title, dest, flags);
            TextUtils.writeToParcel(subTitle, dest, flags);
            dest.writeByte((byte) (backButton ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EntryState> CREATOR = new Creator<EntryState>() {
            @Override
            public EntryState createFromParcel(Parcel in) {
                return new EntryState(in);
            }

            @Override
            public EntryState[] newArray(int size) {
                return new EntryState[size];
            }
        };
    }
}
