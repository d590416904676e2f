/*
 * Manages consent documents. Saves and deletes run on the shared executor and report back through
 * LiveData, while reads go straight to ConsentDao. Every construction, including each getInstance
 * call, runs initializeInternal. While the first-use or force-update flag in AppSettings is still
 * true (the default), it seeds three bundled consents from raw resources on the executor and
 * deletes rows carrying their titles under other ids. Cloud sync stores or removes rows by file
 * path.
 */
package com.calnetor.irejuvenation.reposotory;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.dao.ConsentDao;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ResourceUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.List;

public class ConsentsRepository extends BaseRepository {

    static final String TAG = "ConsentsRepository";
    private static final String PATIENT_CONSENTS_FIRST_USE = "PATIENT_CONSENTS_FIRST_USE_1";
    /**
     * Renaming this key makes the flag read as its default true again, so the next construction
     * seeds the bundled consents again.
     */
    private static final String FORCE_CONSENTS_UPDATE = "FORCE_CONSENTS_UPDATE_8";
    /**
     * Records the language the bundled consents were imported in.
     */
    private static final String PATIENT_CONSENT_LANGUAGE_IMPORT = "PATIENT_CONSENT_LANGUAGE_IMPORT";
    private ConsentDao consentDao;

    /**
     * Public, so a direct new ConsentsRepository() also runs the seeding check.
     */
    public ConsentsRepository(){
        this.consentDao = AppDatabase.getInstance().getConsentDao();
        initializeInternal();
    }

    public static ConsentsRepository getInstance() {
        return new ConsentsRepository();
    }

    public LiveData<Long> save(ARJConsent consent){
        return save(consent, true);
    }

    /**
     * A null consent returns null and posts nothing. Otherwise an id is assigned if new, save
     * runs, the file path is computed from the saved consent, and the insert result is posted from
     * the executor thread.
     */
    public LiveData<Long> save(ARJConsent consent, boolean updateModifiedTime){
        if(consent == null){
            return null;
        }
        MutableLiveData<Long> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            if(consent.isNew()){
                consent.setId(ARJHelper.generateEntityId());
            }
            consent.save(updateModifiedTime);
            consent.setFilePath(StorageUtils.getConsentDataPath(consent));
            Long result = AppDatabase.getInstance().getConsentDao().insert(consent);
            liveData.postValue(result);
        });
        return liveData;
    }

    public void copy(ARJConsent consent) {
        // Only text and title are carried over. The copy has no id, so save gives it a new one.
        ARJConsent copy = new ARJConsent();
        copy.setText(consent.getText());
        copy.setTitle(consent.getTitle());
        save(copy);
    }

    public LiveData<Object> delete(ARJConsent consent){
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            // The remote delete is scheduled before the local row is removed.
            SyncScheduleRepository.getInstance().scheduleDeleteAction(consent);
            AppDatabase.getInstance().getConsentDao().delete(consent);
            liveData.postValue(new Object());
        });
        return liveData;
    }

    private void initializeInternal(){
        boolean load = AppSettings.getInstance().getBoolean(PATIENT_CONSENTS_FIRST_USE, true);

        final String currentLanguage = ARJHelper.getCurrentLanguage();
        final boolean forceConsentUpdate = AppSettings.getInstance().getBoolean(FORCE_CONSENTS_UPDATE, true);
        // Seeding runs when either flag is still true. On first use both default to true.
        boolean forceUpdate = load || forceConsentUpdate;
        if(forceUpdate){
            MutableLiveData<Long> liveData = new MutableLiveData<>();
            executor.execute(() -> {
                Log.d(TAG, "load consents from resources ");
                AppSettings.getInstance().setString(PATIENT_CONSENT_LANGUAGE_IMPORT, currentLanguage);
                Context context = MainApplication.getInstance();
                // Each flag stays true until a row with the matching localized title and the fixed
                // id is found. Only then is that bundled consent not reloaded.
                boolean load1 = true, load2 = true, load3 = true;

                List<ARJConsent> list = consentDao.loadAllSync();

                if(list.size() > 0){
                    for (ARJConsent c : list) {
                        if(context.getString(R.string.Botox).equals(c.getTitle())){
                            if(!"Botox".equalsIgnoreCase(c.getId())){
                                // delete and save queue new tasks on the same single-thread
                                // executor. They therefore run only after this task ends, in the
                                // order they were queued.
                                delete(c);
                            }else{
                                load1 = false;
                            }
                        } else if(context.getString(R.string.Filler).equals(c.getTitle())){
                            if(!"Filler".equalsIgnoreCase(c.getId())){
                                delete(c);
                            }else{
                                load2 = false;
                            }
                        } else if(context.getString(R.string.botox_and_filler).equals(c.getTitle())){
                            if(!"BotoxFiller".equalsIgnoreCase(c.getId())){
                                delete(c);
                            }else{
                                load3 = false;
                            }
                        }
                    }
                }

                if(load1){
                    //Load consent for botox
                    ARJConsent consentBotox = loadConsentFromResource(context.getString(R.string.Botox), R.raw.consent_botox_html);
                    consentBotox.setId("Botox");
                    // On first use load is true, so the modified time is left unchanged. On a
                    // later forced update load is false, so it is refreshed.
                    save(consentBotox, !load);
                }

                if(load2){
                    //Load consent for filler
                    ARJConsent consentFiller = loadConsentFromResource(context.getString(R.string.Filler), R.raw.consent_filler_html);
                    consentFiller.setId("Filler");
                    save(consentFiller, !load);
                }

                if(load3){
                    //Load consent for botox and filler
                    ARJConsent consentBotoxFiller = loadConsentFromResource(context.getString(R.string.botox_and_filler), R.raw.consent_botox_filler_html);
                    consentBotoxFiller.setId("BotoxFiller");
                    save(consentBotoxFiller, !load);
                }

                // Both flags are cleared at the end of this task, before the queued saves and
                // deletes have run.
                AppSettings.getInstance().setBoolean(PATIENT_CONSENTS_FIRST_USE, false);
                AppSettings.getInstance().setBoolean(FORCE_CONSENTS_UPDATE, false);
            });
        }
    }

    public LiveData<List<ARJConsent>> getPatientConsents(){
        return AppDatabase.getInstance().getConsentDao().loadAll();
    }

    public LiveData<ARJConsent> getHealthDataConsent(){
        MutableLiveData<ARJConsent> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            // Read from the raw resource on every call and never stored. The title is left empty.
            ARJConsent consentBotox = loadConsentFromResource("", R.raw.health_consentement_html);
            liveData.postValue(consentBotox);
        });
        return liveData;
    }


    private ARJConsent loadConsentFromResource(String title, int resourceId){

        ARJConsent c = new ARJConsent();
        c.setTitle(title);
        String content = ResourceUtils.readRawFile(MainApplication.getInstance(), resourceId);
        Log.d(TAG, "load consent: " +content);
        c.setText(content);
        return c;
    }

    @Override
    public void updateFromCloud(Object object, String filePath, String cloudPath) {
        if(object instanceof ARJConsent){
            ARJConsent consent = (ARJConsent) object;
            consent.setFilePath(filePath);
            // Stored with the local file path and the cloud's own id. No id is generated and no
            // sync action is scheduled.
            AppDatabase.getInstance().getConsentDao().insert(consent);
        }
    }

    @Override
    public void deleteFromCloud(String path) {
        // Removes only the local row; no remote delete is scheduled.
        ARJConsent consent = AppDatabase.getInstance().getConsentDao().loadByPath(path);
        if(consent != null){
            AppDatabase.getInstance().getConsentDao().delete(consent);
        }
    }

    public List<ARJConsent> loadAllSync() {
        return AppDatabase.getInstance().getConsentDao().loadAllSync();
    }

    @Override
    public Object loadByPath(String path) {
        return AppDatabase.getInstance().getConsentDao().loadByPath(path);
    }

    /**
     * Counts the consent rows synchronously on the calling thread.
     */
    public int getTotalConsents(){
        return AppDatabase.getInstance().getConsentDao().count();
    }
}
