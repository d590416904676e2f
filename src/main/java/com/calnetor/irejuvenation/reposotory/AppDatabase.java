/*
 * Room database root. Abstract getters hand out one DAO per data area, from accounts and patients
 * through invoices, consents and calendar events to sync items. getInstance keeps a single, lazily
 * built database for the whole process. The database object itself comes from AppDatabaseFactory,
 * which supplies the passphrase and the migrations.
 */
package com.calnetor.irejuvenation.reposotory;

import androidx.room.RoomDatabase;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.reposotory.dao.AccountDao;
import com.calnetor.irejuvenation.reposotory.dao.ConsentDao;
import com.calnetor.irejuvenation.reposotory.dao.ConsultationDao;
import com.calnetor.irejuvenation.reposotory.dao.DASCalendarDao;
import com.calnetor.irejuvenation.reposotory.dao.DASEventDao;
import com.calnetor.irejuvenation.reposotory.dao.DASPatientDao;
import com.calnetor.irejuvenation.reposotory.dao.InvoiceDao;
import com.calnetor.irejuvenation.reposotory.dao.LaboratoryDao;
import com.calnetor.irejuvenation.reposotory.dao.PatientDao;
import com.calnetor.irejuvenation.reposotory.dao.ProcedureDao;
import com.calnetor.irejuvenation.reposotory.dao.ProductDao;
import com.calnetor.irejuvenation.reposotory.dao.ProfileDao;
import com.calnetor.irejuvenation.reposotory.dao.QuestionnaireDao;
import com.calnetor.irejuvenation.reposotory.dao.SyncItemDao;
import com.calnetor.irejuvenation.reposotory.dao.UnitsDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract AccountDao getAccountDao();

    public abstract ProfileDao getProfileDao();

    public abstract ProductDao getProductDao();

    public abstract PatientDao getPatientDao();

    public abstract ProcedureDao getProcedureDao();

    public abstract InvoiceDao getInvoiceDao();

    public abstract ConsultationDao getConsultationDao();

    public abstract UnitsDao getUnitsDao();

    public abstract LaboratoryDao getLaboratoryDao();

    public abstract QuestionnaireDao getQuestionnaireDao();

    public abstract ConsentDao getConsentDao();

    public abstract DASCalendarDao getCalendarDao();

    public abstract DASPatientDao getCalendarPateintDao();

    public abstract DASEventDao getEventDao();

    public abstract SyncItemDao getSyncDao();

    private static AppDatabase instance;

    /**
     * synchronized, so callers racing on the first use create only one database; the first call
     * builds it from the application object, and every later call returns that cached instance.
     */
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            MainApplication mainApplication = MainApplication.getInstance();
            instance = AppDatabaseFactory.createAppDatabaseInstance(mainApplication);
        }
        return instance;
    }
}
