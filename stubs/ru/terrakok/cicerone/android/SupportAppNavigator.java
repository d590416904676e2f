/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the
 * AndroidX-fragment navigator that MyNavigator extends, written from its callers.
 */
package ru.terrakok.cicerone.android;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * Carries out router commands in one activity. A key for which createActivityIntent gives an
 * Intent starts that activity; any other key becomes the fragment from createFragment, placed in
 * containerId. Each forward fragment is a back-stack entry named by its key; going back from the
 * first screen finishes the activity.
 */
public abstract class SupportAppNavigator implements Navigator {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final LinkedList<String> localStackCopy = new LinkedList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * The Intent for an activity screen, or null when the key is a fragment screen.
     */
    protected abstract Intent createActivityIntent(Context context, String screenKey, Object data);

    protected abstract Fragment createFragment(String screenKey, Object data);

    /**
     * Hook to set animations on the transaction that puts nextFragment in place of
     * currentFragment (null for the first screen).
     */
    protected void setupFragmentTransactionAnimation(Command command,
                                                     Fragment currentFragment,
                                                     Fragment nextFragment,
                                                     FragmentTransaction fragmentTransaction) {
    }

    protected void showSystemMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    protected void exit() {
        activity.finish();
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();

        localStackCopy.clear();
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }

        for (Command command : commands) {
            applyCommand(command);
        }
    }

    private void applyCommand(Command command) {
        if (command instanceof Forward) {
            Forward forward = (Forward) command;
            forward(command, forward.getScreenKey(), forward.getTransitionData());
        } else if (command instanceof Replace) {
            Replace replace = (Replace) command;
            replace(command, replace.getScreenKey(), replace.getTransitionData());
        } else if (command instanceof BackTo) {
            backTo(((BackTo) command).getScreenKey());
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
            showSystemMessage(((SystemMessage) command).getMessage());
        }
    }

    private void forward(Command command, String screenKey, Object data) {
        Intent intent = createActivityIntent(activity, screenKey, data);
        if (intent != null) {
            // Here the Intent is started without first checking that any activity can handle it,
            // unlike Cicerone's own navigator, which skips the start when none resolves. An
            // unresolvable Intent therefore fails in startActivity, in this method and in replace
            // alike.
            activity.startActivity(intent);
            return;
        }

        Fragment fragment = requireFragment(screenKey, data);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransactionAnimation(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment)
                .addToBackStack(screenKey)
                .commit();
        localStackCopy.add(screenKey);
    }

    private void replace(Command command, String screenKey, Object data) {
        Intent intent = createActivityIntent(activity, screenKey, data);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        Fragment fragment = requireFragment(screenKey, data);
        if (!localStackCopy.isEmpty()) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            setupFragmentTransactionAnimation(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
            transaction.replace(containerId, fragment)
                    .addToBackStack(screenKey)
                    .commit();
            localStackCopy.add(screenKey);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            setupFragmentTransactionAnimation(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
            transaction.replace(containerId, fragment)
                    .commit();
        }
    }

    private void back() {
        if (!localStackCopy.isEmpty()) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        } else {
            exit();
        }
    }

    private void backTo(String screenKey) {
        int index = screenKey == null ? -1 : localStackCopy.indexOf(screenKey);
        if (index < 0) {
            // Back to the root: every back-stack entry goes.
            if (!localStackCopy.isEmpty()) {
                fragmentManager.popBackStack(localStackCopy.getFirst(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                localStackCopy.clear();
            }
        } else {
            fragmentManager.popBackStack(screenKey, 0);
            while (localStackCopy.size() > index + 1) {
                localStackCopy.removeLast();
            }
        }
    }

    private Fragment requireFragment(String screenKey, Object data) {
        Fragment fragment = createFragment(screenKey, data);
        if (fragment == null) {
            throw new RuntimeException("No screen for the key: " + screenKey);
        }
        return fragment;
    }
}
