/*
 * Hands a queue of keys to one listener, one key at a time, and only while the observed
 * LifecycleOwner is resumed and the emitter is enabled. The listener gets the head key plus a
 * callback; calling onNext removes that key and delivers the next. For example, keys [A, B] give
 * A, then B after A's onNext, then stop. Pausing clears the in-progress mark without removing the
 * key, so the same key is delivered again on the next resume.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SignalEmitter<T> implements LifecycleObserver {

    private List<T> keys;

    private OnSignalListener<T> onSignalListener;

    private LifecycleOwner lifecycleOwner;

    private boolean enabled = true;

    private boolean active = false;

    private boolean inProgress = false;

    /**
     * Nothing is delivered until observe supplies a listener and an owner.
     */
    private SignalEmitter(List<T> keys) {
        resetKeys(keys);
        this.onSignalListener = null;
        this.lifecycleOwner = null;
    }

    @NonNull
    public static <T> SignalEmitter<T> create(List<T> keys) {
        return new SignalEmitter<>(keys);
    }

    /**
     * Detaches from the previous owner first, so lifecycle events from just one owner drive the
     * emitter.
     */
    public void observe(LifecycleOwner owner, OnSignalListener<T> onSignalListener) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        this.onSignalListener = onSignalListener;
        this.lifecycleOwner = owner;
        owner.getLifecycle().addObserver(this);
    }

    public void resetKeys(List<T> keys) {
        // Copies the list, so later changes to the caller's list don't reach the queue.
        this.keys = keys == null || keys.isEmpty() ? new ArrayList<>() : new ArrayList<>(keys);
    }

    /**
     * Re-enabling does not deliver by itself; a following resume call restarts delivery.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void pauseAndResume() {
        pause();
        resume();
    }

    public void resume() {
        // Delivery restarts only if the owner's lifecycle is currently RESUMED.
        boolean resumed = lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        if (resumed) {
            onResume();
        }
    }

    public void pause() {
        inProgress = false;
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        active = true;
        next();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        active = false;
        inProgress = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        onSignalListener = null;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            lifecycleOwner = null;
        }
    }

    private void next() {
        // inProgress blocks another delivery until onNext runs, so at most one key is outstanding.
        boolean shouldStartToNext = onSignalListener != null && !inProgress && enabled && active && !keys.isEmpty();

        if (shouldStartToNext) {
            T key = keys.get(0);
            inProgress = true;
            onSignalListener.run(key, () -> {
                // Removes the first element equal to key, by equality.
                keys.remove(key);
                inProgress = false;
                next();
            });
        }
    }

    @FunctionalInterface
    public interface OnSignalListener<T> {
        void run(T key, OnNextListener onNextListener);
    }

    @FunctionalInterface
    public interface OnNextListener {

        void onNext();
    }
}
