/*
 * Declares invoice reads on top of BaseDao writes: one invoice by invoiceId, the highest invoice
 * number, a per-patient count, full lists, and raw statistic queries mapped to StatisticVisit.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.reposotory.reports.StatisticVisit;

import java.util.List;

/**
 * Insert, update and delete come from BaseDao.
 */
@Dao
public interface InvoiceDao extends BaseDao<ARJProcedureInvoice> {

    /**
     * LIMIT 1 keeps a single row; this form re-emits on table changes, while loadNow reads once.
     */
    @Query("select * from ARJProcedureInvoice where invoiceId=:id limit 1")
    LiveData<ARJProcedureInvoice> load(Long id);

    @Query("select * from ARJProcedureInvoice where invoiceId=:id limit 1")
    ARJProcedureInvoice loadNow(Long id);

    /**
     * coalesce turns the NULL max of an empty table into 0; with numbers 3 and 7 stored it returns
     * 7.
     */
    @Query("select coalesce(max(number), 0) from ARJProcedureInvoice")
    long maxInvoiceNumber();

    @Query("select count(*) from ARJProcedureInvoice where patientId = :id")
    int getTotalInvoicesForPatient(String id);

    @Query("select * from ARJProcedureInvoice")
    LiveData<List<ARJProcedureInvoice>> loadAll();

    @Query("select * from ARJProcedureInvoice")
    List<ARJProcedureInvoice> loadAllSync();

    /**
     * The query selects the columns patientId, patientName, patientVisits and amount.
     */
    @RawQuery(observedEntities = {ARJPatient.class, ARJProcedureInvoice.class})
    LiveData<List<StatisticVisit>> rawQueryForStatisticLiveData(SupportSQLiteQuery query);

    /**
     * Needs no observed entities because it returns a single result and does not track changes.
     */
    @RawQuery
    List<StatisticVisit> rawQueryForStatistic(SupportSQLiteQuery query);
}
