/*
 * Keeps patient records for the app: a lazily created singleton that saves, finds and deletes
 * patients through the patient DAO of the shared app database and announces changes through
 * BroadcastSender. Deleting a patient cascades to that patient's procedures and consultations and
 * to the patient's storage directory; the removeRemotely flag decides whether those deletions are
 * also scheduled for the remote side. Other methods merge a patient's procedures and consultations
 * into one list sorted newest first, either once or as LiveData that updates on later changes. The
 * inherited loadByPath, updateFromCloud and deleteFromCloud apply changes that arrive from the
 * cloud without echoing them back.
 */
package com.calnetor.irejuvenation.reposotory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PatientRepository extends BaseRepository{

    private AppDatabase db = AppDatabase.getInstance();
    /**
     * Volatile is needed for the double-checked lock in getInstance, so another thread never sees
     * a reference to a partly built instance.
     */
    static volatile PatientRepository instance = null;


    /**
     * The unlocked check avoids taking the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static PatientRepository getInstance(){
        if(instance == null){
            synchronized (PatientRepository.class){
                if(instance == null){
                    instance = new PatientRepository();
                }
            }
        }

        return instance;
    }

    private PatientRepository(){
        super();
    }

    public void deletePatient(final ARJPatient patient) {
        deleteInternal(patient, true);
    }

    /**
     * removeRemotely is true for a local delete and false when deleteFromCloud calls this, so a
     * cloud deletion is not scheduled back to the server. Children are removed first with the same
     * flag, then the patient directory, then the database row, and only then are observers told
     * the id.
     */
    void deleteInternal(final ARJPatient patient, boolean removeRemotely) {
        if(removeRemotely) {
            SyncScheduleRepository.getInstance().scheduleDeleteAction(patient);
        }
        // Each entry that is not an ARJProcedure is cast to ARJConsultation.
        for(ARJBaseProcedureConsultation ent : getProcedureAndConsultations(patient.getPatientId())) {
            if(ent instanceof ARJProcedure) {
                ProcedureRepository.getInstance().removeProcedure((ARJProcedure)ent, removeRemotely);
            }else {
                ConsultationRepository.getInstance().removeConsultation((ARJConsultation)ent, removeRemotely);
            }
        }

        String pDir = StorageUtils.getPatientDir(patient);
        if(removeRemotely) {
            // The inherited callback is passed only when the file deletion should also reach
            // remote storage.
            FileManager.deleteFile(pDir, scheduleRemoteDeleteCallback);
        }else {
            FileManager.deleteFile(pDir);
        }


        db.getPatientDao().delete(patient);
        // postValue is used because this can run off the main thread.
        BroadcastSender.deletedPatientLive.postValue(patient.getPatientId());

    }

    /**
     * Acts as insert or update: a patient counts as new when its id is null or no row has that id,
     * so a patient carrying an unknown id keeps that id and only a null id gets a generated one.
     * New patients also get their data path. createdAt is set only if missing, modifiedAt every
     * time. Returns the final id.
     */
    public String updatePatient(ARJPatient patient){

        boolean isNewPatient = false;
        if(patient.getPatientId() == null || findPatientById(patient.getPatientId()) == null) {
            isNewPatient = true;
        }
        Date now = ARJHelper.nowTime();
        if(isNewPatient) {
            //Generate an Id
            String pid = patient.getPatientId() != null ? patient.getPatientId() : ARJHelper.generateEntityId();
            patient.setPatientId(pid);

            String path = StorageUtils.getDataPathForPatient(patient);
            patient.setFilePath(path);
        }

        if(patient.getCreatedAt() == null)
            patient.setCreatedAt(now);

        patient.setModifiedAt(now);

        patient.save();

        db.getPatientDao().insert(patient);

        BroadcastSender.notifyPatientWasUpdated(patient.getPatientId());

        // A new patient gets both the updated and the just-created notification, in that order.
        if(isNewPatient){
            BroadcastSender.notifyPatientWasJustCreated(patient.getPatientId());
        }

        return patient.getPatientId();
    }

    public LiveData<List<ARJPatient>> listOfAllPatientsLiveData(){
        return db.getPatientDao().getAll();
    }
    public int getTotalPatients() {
        return  db.getPatientDao().count();
    }

    public  List<ARJPatient> getPatientsList(){
        return db.getPatientDao().loadAll();
    }
    public  List<ARJPatient> getPatientsList(String searchText) {
        return db.getPatientDao().loadAll(searchText);
    }

    public ARJPatient findPatientById(String patientId){
        return db.getPatientDao().get(patientId);
    }

    public LiveData<Integer> loadPatientCount() {
        return  db.getPatientDao().countLive();
    }

    public int totalPatientCount() {
        return  db.getPatientDao().count();
    }
    public LiveData<ARJPatient> loadPatientById(String patientId){
        return  db.getPatientDao().load(patientId);
    }

    public ARJPatient loadSync(String patientId){
        return db.getPatientDao().loadSync(patientId);
    }

    public LiveData<List<ARJPatient>> findPatientsAsync(String query){
        // Percent signs typed by the user are stripped so they cannot act as wildcards, then one
        // is appended: "Sm%i" becomes "Smi%". A null query throws here.
        query = query.replace("%", "")+"%"; // remove character % from the search text
        return db.getPatientDao().searchPatientsByQuery(query);
    }

    /**
     * Filters in memory with a case-insensitive substring match on last name, then first name;
     * continue stops a patient matching both from being added twice. An empty query matches every
     * patient with a non-null last or first name.
     */
    public List<ARJPatient> findPatients(String query){
        List<ARJPatient> result = new LinkedList<>();
        query = query.toLowerCase();
        for(ARJPatient patient : getPatientsList()){
            String lastname = patient.getLastname();
            if(lastname != null && lastname.toLowerCase().contains(query)){
                result.add(patient);
                continue;
            }

            String firstname = patient.getFirstname();
            if(firstname != null && firstname.toLowerCase().contains(query)){
                result.add(patient);
            }
        }

        return result;
    }

    /**
     * Limits the lookup to one calendar year in the default time zone, using inclusive bounds in
     * epoch seconds. Unlike the one-argument overload, the result is not sorted: procedures come
     * first, then consultations.
     */
    public List<ARJBaseProcedureConsultation> getProcedureAndConsultations(String patientId, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final int timeLowerBound = (int)(calendar.getTimeInMillis() / 1000);

        // Moving forward a year and back one second gives the last second of the requested year.
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.SECOND, -1);
        final int timeHigherBound = (int)(calendar.getTimeInMillis() / 1000);

        List<ARJProcedure> procedureList = AppDatabase.getInstance().getProcedureDao()
                .getPatientProceduresNow(patientId, timeLowerBound, timeHigherBound);
        List<ARJConsultation> consultationList = AppDatabase.getInstance().getConsultationDao()
                .getPatientConsultationsNow(patientId, timeLowerBound, timeHigherBound);

        List<ARJBaseProcedureConsultation> items = new ArrayList<>(procedureList.size() + consultationList.size());
        items.addAll(procedureList);
        items.addAll(consultationList);

        return items;
    }

    public List<ARJBaseProcedureConsultation> getProcedureAndConsultations(final String patientId){
        List<ARJProcedure> procedureList = AppDatabase.getInstance().getProcedureDao()
                .getPatientProceduresNow(patientId);
        List<ARJConsultation> consultationList = AppDatabase.getInstance().getConsultationDao()
                .getPatientConsultationsNow(patientId);

        return getOrderedList(procedureList, consultationList);
    }

    public  LiveData<List<ARJBaseProcedureConsultation>> getProcedureAndConsultationsLive(final String patientId) {
        // The MediatorLiveData is returned at once and stays without a value until both sources
        // have delivered.
        final MediatorLiveData<List<ARJBaseProcedureConsultation>> data = new MediatorLiveData();
        // The source LiveData objects are fetched on the background executor, but addSource must
        // run on the main thread, so the wiring is posted to the main handler.
        APPExecutors.mBackgroundExecutor.execute(() -> {
            final List<ARJProcedure> procedures = new ArrayList<>();
            final List<ARJConsultation> consultations = new ArrayList<>();
            final AtomicInteger counter = new AtomicInteger(0);
            // publish only after both sources have delivered at least once
            final Runnable runnable = () -> {
                // Each source sets its own bit on delivery, and the observers run on the main
                // thread, so setValue is called there.
                if(counter.get() == 3) {
                    data.setValue(getOrderedList(procedures, consultations));
                }
            };

            final LiveData<List<ARJProcedure>> procedureLiveData = ProcedureRepository.getInstance().getPatientProcedures(patientId);
            final LiveData<List<ARJConsultation>> consultationLiveData = ConsultationRepository.getInstance().getConsultationsForPatient(patientId);
            APPExecutors.mainHandler.post(() -> {
                data.addSource(procedureLiveData, (Observer<List<ARJProcedure>>) items -> {
                    procedures.clear();
                    procedures.addAll(items);
                    // Bit 1 marks procedures and bit 2 consultations, so 3 means both have
                    // arrived; from then on every later delivery from either source republishes
                    // the merged list.
                    counter.set(counter.get() | 1);
                    runnable.run();
                });
                data.addSource(consultationLiveData, (Observer<List<ARJConsultation>>) items -> {
                    consultations.clear();
                    consultations.addAll(items);
                    counter.set(counter.get() | 2);
                    runnable.run();
                });
            });
        });
        return data;
    }
    /**
     * addSource runs on the calling thread here, so this must be called on the main thread. The
     * same list object is refilled and published on every change.
     */
    public  LiveData<List<ARJProcedure>> getProcedures(final String patientId) {
        final MediatorLiveData<List<ARJProcedure>> data = new MediatorLiveData();
        final List<ARJProcedure> procedures = new ArrayList<>();

        final LiveData<List<ARJProcedure>> procedureLiveData = ProcedureRepository.getInstance().getPatientProcedures(patientId);
        data.addSource(procedureLiveData, (Observer<List<ARJProcedure>>) items -> {
            procedures.clear();
            procedures.addAll(items);
            data.setValue(procedures);
        });
        return data;
    }

    /**
     * Dated entries are sorted by performedAt descending and written back only into the slots that
     * held dated entries. Example: [A at 1, B undated, C at 3] gives dated [C, A] and the result
     * [C, B, A].
     */
    private List<ARJBaseProcedureConsultation> getOrderedList(List<ARJProcedure> procedures, List<ARJConsultation> consultations) {

        List<ARJBaseProcedureConsultation> list = new ArrayList<>();
        list.addAll(procedures);
        list.addAll(consultations);

        // newest first; entries without a date keep their relative position
        List<ARJBaseProcedureConsultation> dated = new ArrayList<>();
        for(ARJBaseProcedureConsultation e : list) {
            if(e != null && e.getPerformedAt() != null)
                dated.add(e);
        }
        Collections.sort(dated, (o1, o2) -> {
            if(o1 == null || o2 == null)
                return 0;
            if(o2.getPerformedAt() == o1.getPerformedAt())
                return 0;
            if(o2.getPerformedAt() == null || o1.getPerformedAt() == null)
                return 0;

            return o2.getPerformedAt().compareTo(o1.getPerformedAt());

        });
        // next walks the sorted list; the same null checks pick the slots, so exactly as many
        // slots are filled as dated holds.
        int next = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i) != null && list.get(i).getPerformedAt() != null)
                list.set(i, dated.get(next++));
        }

        return list;
    }

    @Override
    public Object loadByPath(String filePath) {
        return AppDatabase.getInstance().getPatientDao().loadByPath(filePath);
    }

    /**
     * Only ARJPatient entities are handled; anything else is ignored. The stored file path is
     * replaced by parentPath and the row is inserted without timestamps or broadcasts.
     */
    @Override
    public void updateFromCloud(Object entity, String parentPath, String patientId) {
        if(entity instanceof ARJPatient) {
            ARJPatient patient = (ARJPatient ) entity;
            patient.setFilePath(parentPath);
            AppDatabase.getInstance().getPatientDao().insert(patient);
        }
    }

    /**
     * Does nothing when no patient is stored at the path; otherwise deletes locally with
     * removeRemotely false so nothing is scheduled remotely.
     */
    @Override
    public void deleteFromCloud(String path) {
        final ARJPatient p = db.getPatientDao().loadByPath(path);
        if(p != null) {
            deleteInternal(p, false);
        }
    }

    /**
     * Same result as getPatientsList(), read through AppDatabase.getInstance() rather than the
     * cached db field.
     */
    public List<ARJPatient> loadAll() {

        return AppDatabase.getInstance().getPatientDao().loadAll();
    }
}
