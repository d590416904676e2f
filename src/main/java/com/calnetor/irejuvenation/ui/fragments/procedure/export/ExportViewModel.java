/*
 * Runs PDF export or print jobs through a new ExportManager for each call and funnels their
 * progress and results into two LiveData that the UI observes. Each call points its manager at the
 * shared progress live data, then forwards the returned result live data into
 * mExportResultLiveData through an observeForever observer. Such observers are not tied to a
 * lifecycle, so each removal is recorded and run in onCleared. The single-patient path also keeps
 * its consultation list so it can be read back later.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk.ProcedureBulkExportModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.ExportManager;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.core.ProgressUpdateObject;

import java.util.ArrayList;
import java.util.List;

public class ExportViewModel extends ViewModel {

    private MutableLiveData<ProgressUpdateObject> mExportProgressLiveData = new MutableLiveData<>();
    private MutableLiveData<ExportManager.ExportResult> mExportResultLiveData = new MutableLiveData<>();

    private List<ARJBaseProcedureConsultation> procedureConsultations;

    /**
     * One removal action per forwarded source, all run and then dropped in onCleared.
     */
    private final List<Runnable> mObserverRemovals = new ArrayList<>();

    private void forwardResult(LiveData<ExportManager.ExportResult> source) {
        // Results from every job land in the same live data, so the latest emission replaces the
        // earlier one.
        Observer<ExportManager.ExportResult> observer = exportResult ->
                mExportResultLiveData.setValue(exportResult);
        source.observeForever(observer);
        // The lambda captures this exact source and observer pair, so onCleared detaches only what
        // was attached here.
        mObserverRemovals.add(() -> source.removeObserver(observer));
    }

    public void exportToPdf(ARJPatient arjPatient, List<ARJBaseProcedureConsultation> procedureConsultations,
                            boolean print) {
        ExportManager instance = ExportManager.newInstance();
        this.procedureConsultations = procedureConsultations;
        instance.setProgressLiveData(mExportProgressLiveData);
        // print picks printProcedures over exportProceduresToPdf; either way the returned result
        // live data is forwarded below.
        LiveData<ExportManager.ExportResult> exportResultLiveData = print ?
                instance.printProcedures(arjPatient, procedureConsultations) :
                instance.exportProceduresToPdf(arjPatient, procedureConsultations);
        forwardResult(exportResultLiveData);
    }

    public void bulkExport(List<ProcedureBulkExportModel> patientProcedures, boolean print) {
        ExportManager instance = ExportManager.newInstance();
        instance.setProgressLiveData(mExportProgressLiveData);
        // Same print-or-export choice as exportToPdf, here over several patients' procedures, and
        // without storing a consultation list.
        LiveData<ExportManager.ExportResult> exportResultLiveData = print ?
                instance.bulkPrint(patientProcedures) :
                instance.bulkExport(patientProcedures);
        forwardResult(exportResultLiveData);
    }

    public List<ARJBaseProcedureConsultation> getProcedureConsultations() {
        return procedureConsultations;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches every forever observer so the sources no longer reference this model after it
        // is cleared.
        for (Runnable removal : mObserverRemovals) {
            removal.run();
        }
        mObserverRemovals.clear();
        procedureConsultations = null;
    }

    public MutableLiveData<ProgressUpdateObject> getmExportProgressLiveData() {
        return mExportProgressLiveData;
    }

    public MutableLiveData<ExportManager.ExportResult> getmExportResultLiveData() {
        return mExportResultLiveData;
    }
}
