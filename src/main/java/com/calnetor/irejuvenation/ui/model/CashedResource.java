/*
 * Loads a LiveData lazily through the subclass's loadResource on the first getResource call, then
 * reuses it until reset forces a fresh load.
 */
package com.calnetor.irejuvenation.ui.model;

import androidx.lifecycle.LiveData;

public abstract class CashedResource<T> {
    LiveData<T> resource;

    public LiveData<T> getResource() {
        if (resource == null) resource = loadResource();
        return resource;
    }

    public void reset() {
        resource = null;
    }

    protected abstract LiveData<T> loadResource();
}
