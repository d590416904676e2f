package com.calnetor.irejuvenation.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A LiveData for events: each value set reaches every observer registered at that time once, and
 * is not replayed to observers that register later (for example a screen that is created again).
 * An observer that is stopped when the value is set receives it when it becomes active again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * The wrappers handed to LiveData, one per observe call. Touched on the main thread only.
     */
    private final List<EventObserver<? super T>> mObservers = new ArrayList<>();

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        EventObserver<? super T> wrapper = new EventObserver<>(observer);
        mObservers.add(wrapper);
        super.observe(owner, wrapper);
    }

    /**
     * Accepts the wrapper (LiveData removes those itself, e.g. when the owner is destroyed) or the
     * observer that was passed to observe.
     */
    @MainThread
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        for (EventObserver<? super T> wrapper : new ArrayList<>(mObservers)) {
            if (wrapper == observer || wrapper.mDelegate == observer) {
                mObservers.remove(wrapper);
                super.removeObserver(wrapper);
            }
        }
        super.removeObserver(observer);
    }

    /**
     * postValue ends here on the main thread as well.
     */
    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        for (EventObserver<? super T> wrapper : mObservers) {
            wrapper.mPending = true;
        }
        super.setValue(value);
    }

    private static class EventObserver<V> implements Observer<V> {
        final Observer<V> mDelegate;
        boolean mPending = false;

        EventObserver(Observer<V> delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onChanged(V value) {
            if (mPending) {
                mPending = false;
                mDelegate.onChanged(value);
            }
        }
    }
}
