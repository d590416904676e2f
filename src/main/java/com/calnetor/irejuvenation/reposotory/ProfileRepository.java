/*
 * Holds the app's current practitioner profile, selected by a cloud user id, and persists profiles
 * together with their signature images. A single shared instance feeds the stored current id into
 * mCloudIdLiveData on the main thread. getCurrentProfileLiveData switches on that id to the
 * matching database row, creating a row when none exists, and a permanent observer caches the
 * result in mCurrentProfile. Saves run on the executor: they write or delete the signature file,
 * save the profile, queue image sync for non-default profiles saved synchronously, and insert the
 * row. Cloud updates reuse the local row id and are saved without pushing back to the cloud.
 */
package com.calnetor.irejuvenation.reposotory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.dao.ProfileDao;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.StorageUtils;

public class ProfileRepository extends BaseRepository {
    private static ProfileRepository sInstance;

    static final long PROFILE_ID = 1;

    /**
     * Cloud id under which the default, not signed-in profile is stored and selected by
     * switchCurrentProfileToDefault.
     */
    static final String defaultCloudIdProfile = "";

    MutableLiveData<ARJProfile> mCurrentProfileLiveData = new MutableLiveData<>();
    MutableLiveData<String> mCloudIdLiveData = new MutableLiveData<>();

    /**
     * Cache kept current by the observer registered in the constructor. It is null until that
     * observer first fires.
     */
    ARJProfile mCurrentProfile;

    ProfileDao mProfileDao;



    public static synchronized ProfileRepository getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileRepository();
        }
        return sInstance;
    }

    private ProfileRepository() {
        mProfileDao = AppDatabase.getInstance().getProfileDao();
        // Both setValue and observeForever must run on the main thread, so they are posted there.
        // The observer is never removed and lives as long as the singleton.
        APPExecutors.mMainThread.execute(() -> {
            mCloudIdLiveData.setValue(AppSettings.getInstance().getCurrentProfileId());
            getCurrentProfileLiveData().observeForever(profile -> {
                mCurrentProfile = profile;
            });
        });
    }



    private void notifyUpdateCurrentProfile() {
    }


    /**
     * Each call builds a new chain. When the cloud id changes, the previous row source is dropped
     * and the row for the new id is observed.
     */
    public LiveData<ARJProfile> getCurrentProfileLiveData(){
        // switch to cloudIdLiveData to detect current profile cloud id changes
        return Transformations.switchMap(mCloudIdLiveData, cloudUserId -> {
            MediatorLiveData<ARJProfile> mediatorLiveData = new MediatorLiveData<>();
            // switch to profile live data to observe profile changing
            mediatorLiveData.addSource(mProfileDao.loadProfileForCloudIdLiveData(cloudUserId), profile -> {
                //if we do not have profile at the DB we have to create it locally
                if (profile == null) {
                    // A missing row is replaced by a profile that carries only the cloud id, which
                    // is inserted and emitted right away.
                    profile = createProfile(cloudUserId);
                    mProfileDao.insert(profile);
                }
                mediatorLiveData.setValue(profile);
            });
            return mediatorLiveData;
        });



    }

    ARJProfile createProfile(String cloudUserId){
        ARJProfile profile = new ARJProfile();
        profile.setCloudUserID(cloudUserId);
        return profile;
    }

    /*
    * Get current profile
    * */
    public ARJProfile getCurrentProfile(){
        // Falls back to a synchronous load by the stored id until the LiveData observer has filled
        // the cache.
        if(mCurrentProfile==null)
             mCurrentProfile = mProfileDao.loadProfileForCloudId(AppSettings.getInstance().getCurrentProfileId());

        return mCurrentProfile;
    }

    private ARJProfile getDefaultProfile(){
        return  mProfileDao.loadProfileForCloudId(defaultCloudIdProfile);
    }


    /*
    * Merge default profile with the profile of the given cloud user,
    * copying the signature to the new location.
    * */
    private ARJProfile mergeDefaulProfileWithCloud(String cloudUserId){
        // Returns null when there is no default profile. The signature path is read before and
        // after the cloud id changes, so the file is copied from the default location to the one
        // for the new id.
        ARJProfile defaultProfile = getDefaultProfile();
        if(defaultProfile!=null){
            boolean hasSigned = defaultProfile.isHasSigned();
            String oldPath = defaultProfile.getSignaturePath();
            if(hasSigned){
                oldPath = defaultProfile.getSignaturePath();
            }
            ARJProfile alreadyAtLocalDBProfile = mProfileDao.loadProfileForCloudId(cloudUserId);
            // set the same `id` to update needed row
            defaultProfile.setId(alreadyAtLocalDBProfile!=null? alreadyAtLocalDBProfile.getId() : null);
            defaultProfile.setCloudUserID(cloudUserId);

            if(hasSigned){
                FileManager.copyFile(oldPath, defaultProfile.getSignaturePath());
            }
        }
        return defaultProfile;
    }

    public ARJProfile getProfileByCloudUserID(String cloudUserId){
        return mProfileDao.loadProfileForCloudId(cloudUserId);
    }



    public void switchCurrentProfileFromUserInfo(String cloudUserId) {
        setCurrentProfileCloudId(cloudUserId);
    }

    public void switchCurrentProfileToDefault(){
        setCurrentProfileCloudId(defaultCloudIdProfile);
    }


    /**
     * Must be called on the main thread, because it calls setValue. The id is persisted first so a
     * later getCurrentProfile fallback reads the same id.
     */
    private void setCurrentProfileCloudId(String cloudUserId){

        AppSettings.getInstance().setCurrentProfileId(cloudUserId);
        mCloudIdLiveData.setValue(cloudUserId);
        notifyUpdateCurrentProfile();
    }

    public void insertOrReplace(ARJProfile profile, boolean asyncSave) {
        if (profile == null) return;

        executor.execute(() -> {


            // Set only when an existing signature file was actually deleted, so a cloud deletion
            // is queued only for a file that was there.
            boolean needToRemoveCloudSign = false;
            if (!profile.isHasSigned()) {

                if(FileManager.isFileExistsAtPath(profile.getSignaturePath())) {
                    needToRemoveCloudSign = FileManager.deleteFile(profile.getSignaturePath());
                }

            } else {
                FileManager.saveImage(profile.getSignaturePath(), profile.getSignature());
            }

            // Cloud merge and image sync happen only for synchronous saves of non-default
            // profiles. Cloud-origin updates pass asyncSave true, so they are never pushed back.
            boolean mergeToCloud = !asyncSave  && !profile.isDefaultProfile();
            profile.save(mergeToCloud);
            /*
            * Start upload image to cloud
            * */
            if(mergeToCloud) {
                String cPath = profile.getSignaturePath();
                if (FileManager.isFileExistsAtPath(cPath)) {
                    SyncScheduleRepository.getInstance().scheduleSyncImage(cPath);
                }else if(needToRemoveCloudSign){
                    SyncScheduleRepository.getInstance().scheduleDeleteImage(cPath);
                }

            }
            AppDatabase.getInstance().getProfileDao().insert(profile);
        });
    }



    @Override
    public void deleteFromCloud(String path) {
        /*
        * We do not delete the profile from cloud.
        * Just skip it.
        * */
    }

    @Override
    public void updateFromCloud(Object cloudData, String path, String cloudId) {
        if (cloudData instanceof ARJProfile) {
            ARJProfile profile = (ARJProfile) cloudData;
            // The file name of the path is the cloud user id. The local row id is reused so the
            // insert targets the existing row.
            String cloudUserID = StorageUtils.getFileName(path);
            ARJProfile currentProfileSaved = (ARJProfile) loadByPath(path);
            profile.setId(currentProfileSaved != null ? currentProfileSaved.getId() : null);
            profile.setFilePath(path);
            profile.setCloudUserID(cloudUserID);
            insertOrReplace(profile, true);
        }
    }

    @Override
    public Object loadByPath(String path) {
        String cloudUserId = StorageUtils.getFileName(path);
        return mProfileDao.loadProfileForCloudId(cloudUserId);
    }
}
