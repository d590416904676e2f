/*
 * Holds one procedure for the lifetime of this ViewModel and exposes it both as LiveData and
 * through a direct getter. loadModel asks ProcedureRepository for the procedure and copies only
 * the first value its LiveData emits, because the observer removes itself on that first change.
 * observeForever and setValue require the main thread, so loadModel must be called from it.
 * onCleared resets the held value to null.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;

public class ProcedureEditModel extends ViewModel {

    private MutableLiveData<ARJProcedure> procedureLiveData = new MutableLiveData<>();

    public LiveData<ARJProcedure> getProcedureLiveData() {
        return procedureLiveData;
    }

    public void loadModel(String procedureId) {
        loadModel(procedureId, false);
    }

    public synchronized void loadModel(String procedureId, boolean force) {
        // A load starts only when no procedure is held yet or force is true.
        if(procedureLiveData.getValue() == null || force) {
            LiveData<ARJProcedure> localLiveData = ProcedureRepository.getInstance().loadProcedure(procedureId);
            localLiveData.observeForever(new Observer<ARJProcedure>() {
                @Override
                public void onChanged(ARJProcedure procedure) {
                    localLiveData.removeObserver(this);
                    procedureLiveData.setValue(procedure);
                }
            });
        }
    }

    /**
     * Returns null until the first load delivers a value, and again after onCleared.
     */
    public ARJProcedure getProcedureNow() {
        return procedureLiveData.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        procedureLiveData.setValue(null);
    }
}
