/*
 * Runs cloud synchronization for the app from a single shared instance. It checks the account's
 * credentials, pulls changed records from the server into the local repositories and storage
 * files, applies configuration items the server sends, and pushes queued local changes back up.
 * startSyncRoundAction is the entry point for one round. It checks credentials and fetches public
 * configuration, then does one of two things. In backup mode it uploads every queued item.
 * Otherwise it drains pages of downloaded data, drains configuration items, fetches licensing, and
 * ends with a time-limited upload. A cancellation signal, the account-validity flag, a backup flag
 * persisted in AppSettings and a no-connection timestamp are shared between the round and the
 * public methods. Most requests use blocking OkHttp calls.
 */
package com.calnetor.irejuvenation.cloud.syncv3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.CancellationSignal;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.Result;
import com.calnetor.irejuvenation.cloud.SyncScheduledItem;
import com.calnetor.irejuvenation.cloud.network.ARJNetworkObject;
import com.calnetor.irejuvenation.cloud.network.ARJNetworkObjectOperation;
import com.calnetor.irejuvenation.cloud.network.ARJPostRequest;
import com.calnetor.irejuvenation.cloud.network.ARJResponseHandler;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.cloud.network.NSFetchResult;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJLicensingNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNetworkDataObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNewConfigurationNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJProgressNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJProgressOperationResult;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserAccountNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserDataResponseNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserDataResponseOperationResult;
import com.calnetor.irejuvenation.cloud.syncv3.model.JsonParser;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProductsAndLaboratories;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJUnitsSettings;
import com.calnetor.irejuvenation.datamodel.ARJVATSettings;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.reposotory.DataRepository;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.reposotory.UnitsRepository;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.ConnectivityUtils;
import com.calnetor.irejuvenation.utils.Encoding;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.calnetor.irejuvenation.cloud.network.NSFetchResult.NSFetchResultFailed;
import static com.calnetor.irejuvenation.cloud.network.NSFetchResult.NSFetchResultFailedNotEnoughSpaceForSync;
import static com.calnetor.irejuvenation.cloud.network.NSFetchResult.NSFetchResultNewData;
import static com.calnetor.irejuvenation.cloud.network.NSFetchResult.NSFetchResultNoData;

/**
 * Keeps one lazily created instance. Most fields are plain instance fields, read and written by
 * the thread that runs a round and by callers of the public accessors.
 */
public class ARJNetworkManagerV3 {

    /**
     * Results of startSyncRoundAction: 0 means the round ended normally, and every failure code is
     * negative.
     */
    public static int SYNC_STATUS_SUCCESS = 0;
    public static int ERROR_SYNC_CANT_SYNCHRONIZE = -2;
    public static int ERROR_SYNC_CANCELLED = -5;
    /**
     * Results of checkProgress, which otherwise returns a non-negative percentage, so any negative
     * value means no percentage was obtained. The values -1 and -2 are also used by
     * ERROR_SYNC_NOT_CONNECTED and ERROR_SYNC_CANT_SYNCHRONIZE, so a code only has meaning
     * together with the method that returned it.
     */
    public static int ERROR_CODE_SYNC_PROGRESS_NOK = -1;
    public static int ERROR_CODE_SYNC_PROGRESS_NO_DATA = -2;
    public static int ERROR_CODE_SYNC_PROGRESS_MALFORMED_FORMAT = -3;
    public static int ERROR_SYNC_NOT_CONNECTED = -1;

    //region members
    private static final String TAG = "ARJNetworkManagerV3";
    /**
     * Marks that no outage is being timed. handleNoConnectionIssue treats this value and
     * RESET_NO_CONNECTION_TIME_STAMP alike (anything not above 0 starts a new timer).
     * resetNoConnectionIssue broadcasts only when the stored value differs from this one.
     */
    private static final long INVALID_TIME_STAMP = -1;
    /**
     * Stored after the no-connection broadcast has fired. Because it is not INVALID_TIME_STAMP,
     * the next successful request still sends the clearing broadcast, and the next failure starts
     * a fresh ten-minute window.
     */
    private static final long RESET_NO_CONNECTION_TIME_STAMP = -2;

    /**
     * Queue of scheduled upload items. upSync reads it, and upSyncItem deletes or updates its
     * entries.
     */
    private SyncScheduleRepository repository;

    /**
     * Written only inside the synchronized getInstance, so the constructor and init run once per
     * process.
     */
    private static volatile ARJNetworkManagerV3 instance;
    /**
     * Static monitor that guards currentlyConnected and currentlyInBackup, so the backup flag and
     * its persisted preference change together.
     */
    private static Object networkManagerLock = new Object();

    /**
     * Countdown values: each round takes one off each while it is positive, and
     * getLicensingFromNetwork contacts the server only while either is below 10. The round sets
     * both to 0 when the account cannot sync, which forces a licensing request once syncing
     * resumes.
     */
    private long networkKey;
    private long laserKey;
    /**
     * Set to true by handleNewData when a record of the matching type arrives, and cleared by
     * init.
     */
    private boolean profileSync;
    private boolean patientSync;
    private boolean procedureSync;
    private boolean questionSync;
    private boolean consentSync;
    private boolean productsSync;
    private boolean patientListRefresh;
    /**
     * Set true by an OK credentials check or an accepted upload, and cleared by KO statuses.
     * Together with the account's cloud access it decides canSynchronizeDataFromNetwork.
     */
    private boolean isAccountValid;

    /**
     * Static and set to true by init. Read through isCurrentlyConnected under networkManagerLock.
     */
    private static boolean currentlyConnected = false;
    private String lastMessage;

    /**
     * The res code from the last parsed useraccount response. It is logged when a round skips
     * syncing.
     */
    private int lastAuthState;
    /**
     * Stays -1 until a successful credentials check parses the size field.
     */
    private long mbUsed;
    /**
     * The last percentage computed by checkProgress.
     */
    private int progress;
    private String url;

    private boolean lockQueue;
    /**
     * True while the last data-page request found too little storage space.
     */
    private boolean syncPaused;
    /**
     * 5 * 1000 * 60 = 300,000 ms. After this time a time-limited upload pass stops at its next
     * successful item.
     */
    private static final long UP_SYNC_MAX_WORK_TIME_IN_MILLIS = 5 * 1000 * 60;

    /**
     * Monitor a round waits on, for up to 180 s, when the account cannot sync. notifySync wakes it
     * early.
     */
    private final Object mSyncSemaphore = new Object();
    /**
     * 10 * 1000 * 60 = 600,000 ms of continuous connection failures before the no-connection
     * broadcast is sent.
     */
    private static final long NO_CONNECTION_THROW_TIMEOUT_IN_MILLS = 10 * 1000 * 60;
    private long mLastNoConnectionTimeStamp = INVALID_TIME_STAMP;
    //endregion

    private boolean currentlyInBackup = false;

    /**
     * Replaced at the start of every round. Every loop and upload pass in the round checks it
     * between network steps.
     */
    private CancellationSignal mSyncCancelSignal;

    /**
     * Snapshot of the credentials taken when a round starts, used by notifyOnSyncProgress to poll
     * the server.
     */
    private String mSyncProgressUserName;
    private String mSyncProgressCloudHash;

    /**
     * The starting value -1 makes the first poll run at once, because the current time minus -1
     * exceeds the 60,000 ms interval.
     */
    private long mSyncLastProgressUpdate = -1;
    private long SYNC_PROGRESS_UPDATE_INTERVAL_MILLS = 60 * 1000;

    /**
     * Synchronized on the class, so concurrent first calls build only one instance. Building it
     * runs init, which reads and may write AppSettings.
     */
    public static synchronized ARJNetworkManagerV3 getInstance() {
        if (instance == null) {
            instance = new ARJNetworkManagerV3();
        }

        return instance;
    }

    /**
     * The repository is fetched before init, which calls setLicenceAndLaserKeys and the settings
     * store.
     */
    private ARJNetworkManagerV3() {
        mSyncProgressUserName = "";
        mSyncProgressCloudHash = "";
        repository = SyncScheduleRepository.getInstance();
        init();
    }

    /**
     * Makes one attempt with the stored username and hash. It returns the same codes as
     * checkCredentialsWithUsername.
     */
    public static int checkCredentials() {
        ARJAccount account = ARJAccount.getInstance();

        return checkCredentialsWithUsername(account.getCloudUsername(), account.getCloudHash(), 1);
    }

    /**
     * Asynchronous: the LiveData is returned at once, and OkHttp's callback thread posts the
     * result to it. This builds its own client with 60-second connect, write and read timeouts,
     * and does not use the shared default client.
     */
    public static LiveData<Result<String>> getCloudInterop(String globalAccountId) {
        MutableLiveData<Result<String>> resultLive = new MutableLiveData<>();
        String url = ARJHelper.getCloudURL() + "cloud_interop.php";
        final HttpUrl httpBuilder = HttpUrl.parse(url).
                newBuilder().addQueryParameter("request", "checkUsernameCloudPresence").
                addQueryParameter("account_id", globalAccountId).
                build();

        Request request = new Request.Builder().url(httpBuilder).build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                resultLive.postValue(Result.createErrorResult(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    String userNameWithStamp[] = str.split(":");
                    if (userNameWithStamp.length >= 2 && "ok".equalsIgnoreCase(userNameWithStamp[0])) {
                        String username = userNameWithStamp[1];
                        resultLive.postValue(Result.createSuccessResult(username));
                    } else {
                        resultLive.postValue(Result.createErrorResult(new Exception(str)));
                    }
                } else {
                    response.close();
                    resultLive.postValue(Result.createErrorResult(new Exception("HTTP " + response.code())));
                }
            }
        });

        return resultLive;
    }

    /**
     * Repeats the useraccount request until a body comes back, up to numAttempts times with 10 ms
     * pauses. A value of 0 or below means 100 attempts. A parsed successful response returns the
     * server's res code. Any other outcome returns 0xff (255).
     */
    public static int checkCredentialsWithUsername(String username, String md5Password, int numAttempts) {
        String ret = null;
        ARJNetworkManagerV3 networkManager = getInstance();
        ARJAccount account = ARJAccount.getInstance();
        networkManager.lastMessage = null;

        if (numAttempts <= 0) {
            numAttempts = 100;
        }

        for (int i = 0; i < numAttempts; i++) {
            ARJPostRequest request = new ARJPostRequest();

            ret = request.getAccountOperation("useraccount", username, md5Password).data;

            if (ret != null) {
                break;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        networkManager.lastMessage = null;
        if (ret != null) {
            ARJUserAccountNetworkObject userAccountNetworkObject = JsonParser.parse(ret, ARJUserAccountNetworkObject.class);
            ARJUserAccountNetworkObject.ARJUserAccountOperationResult operationResult = userAccountNetworkObject.getResult();

            if (userAccountNetworkObject.isSuccess() && operationResult != null) {
                networkManager.lastAuthState = operationResult.getRes();
                // KO marks the account invalid and keeps the server's error message for
                // getLastMessage. A status other than KO or OK leaves the validity flag unchanged
                // but still returns the res code.
                if ("KO".equalsIgnoreCase(operationResult.getStatus())) {
                    networkManager.isAccountValid = false;
                    if (operationResult.getErrorMessage() != null) {
                        networkManager.lastMessage = operationResult.getErrorMessage();
                    }
                } else if ("OK".equalsIgnoreCase(operationResult.getStatus())) {
                    // OK records the user id, role, used size and plan on the account, then saves
                    // it, so later rounds use the refreshed rights.
                    networkManager.isAccountValid = true;
                    account.setCloudAccess(true);
                    account.setCloudEmail(username);
                    account.setCloudUserID(userAccountNetworkObject.getUserInfo().getCloudId());
                    account.setUserType(ARJAccount.ARJUserType.parse(userAccountNetworkObject.getUserInfo().getRole()));
                    networkManager.mbUsed = Utils.stringToInt(operationResult.getSize());
                    account.setCloudRights(operationResult.getPlan());

                    ARJLogger.logd("Mb:%d, Rights:%d", networkManager.mbUsed, (long) account.getCloudRights());

                    account.save();
                }

                return networkManager.lastAuthState;
            }
        }

        return 0xff;
    }

    /**
     * Blocking GET. The body is parsed as a decimal context id. Any exception, including a body
     * that is not a number, is logged and gives 0.
     */
    public static int checkRegistrationCode(String registrationCode) {
        Request request = new Request.Builder()
                .url(ARJHelper.getCloudValidationURL(registrationCode))
                .get()
                .build();

        try {
            OkHttpClient httpClient = ARJPostRequest.getDefaultHttpClient();
            Response response = httpClient.newCall(request).execute();
            String data = response.body().string();

            int cloudCtxId = Integer.valueOf(data);

            return cloudCtxId;
        } catch (Exception e) {
            ARJLogger.logd("checkRegistrationCode error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Blocking progress query. It returns the share of items still to sync as a whole percentage,
     * or one of the negative ERROR_CODE_SYNC_PROGRESS values.
     */
    public static int checkProgress(String username, String hash) {
        ARJNetworkManagerV3 networkManager = getInstance();

        networkManager.lastMessage = null;

        ARJPostRequest request = new ARJPostRequest();
        String ret = request.getAccountOperation("progress",
                username, hash).data;

        ARJLogger.logd("Ret: %s", ret);

        if (ret != null) {
            try {
                ARJProgressNetworkObject progressNetworkObject = JsonParser.parse(ret, ARJProgressNetworkObject.class);
                if (progressNetworkObject.isSuccessAndHasResult()) {
                    ARJProgressOperationResult operationResult = progressNetworkObject.getResult();
                    if ("OK".equalsIgnoreCase(operationResult.getStatus())) {
                        float total = operationResult.getTotalToSync();
                        float current = operationResult.getCurrentSync();
                        // Example: a total of 200 with 50 current gives 150 / 200 = 0.75, which
                        // returns 75. If current is above total, the result clamps to 0. A total
                        // of 0 divides by 1, which gives 0. The int cast truncates, so 2/3 becomes
                        // 66.
                        float per = Math.max(0, total - current) / Math.max(total, 1);
                        int perVal = (int) (per * 100.0f);
                        getInstance().progress = perVal;
                        return perVal;
                    } else {
                        return ERROR_CODE_SYNC_PROGRESS_NOK;
                    }
                } else {
                    return ERROR_CODE_SYNC_PROGRESS_NOK;
                }
            } catch (Throwable e) {
                return ERROR_CODE_SYNC_PROGRESS_MALFORMED_FORMAT;
            }
        } else {
            return ERROR_CODE_SYNC_PROGRESS_NO_DATA;
        }
    }

    public static boolean isCurrentlyConnected() {
        synchronized (networkManagerLock) {
            return currentlyConnected;
        }
    }

    public boolean isCurrentlyInBackup() {
        synchronized (networkManagerLock) {
            return currentlyInBackup;
        }
    }

    /**
     * The flag is persisted under the lock, so init restores a backup that was in progress after
     * the process restarts.
     */
    public void setCurrentlyInBackup(boolean inBackup) {
        synchronized (networkManagerLock) {
            currentlyInBackup = inBackup;
            AppSettings.getInstance().setBoolean("com.calnetor.irejuvenation.pref.net.sync", inBackup);
        }
    }

    /**
     * Resets the per-process state. Zero keys are written to settings only when the preference
     * does not exist yet.
     */
    private void init() {
        url = ARJHelper.getCloudURLLog();
        profileSync = false;
        patientSync = false;
        procedureSync = false;
        questionSync = false;
        consentSync = false;
        productsSync = false;
        patientListRefresh = false;
        isAccountValid = false;

        lastMessage = null;
        mbUsed = -1;
        lockQueue = false;
        lastAuthState = 0;

        if (!AppSettings.getInstance().contains("com.calnetor.irejuvenation.pref.global.net_hk")) {
            setLicenceAndLaserKeys(0, 0);
        }
        currentlyConnected = true;
        currentlyInBackup = AppSettings.getInstance().getBoolean("com.calnetor.irejuvenation.pref.net.sync", false);

        checkForUpdatesV2();
    }

    /**
     * Asks for licensing only while either key is below 10. For example, keys of 3 and 50 send a
     * request. KO changes nothing. SKIP zeroes both keys and persists them. OK stores the server's
     * values in the fields and writes 10 into both settings. Every request that is not KO or SKIP
     * returns NSFetchResultNewData, even when the body is null or unsuccessful.
     */
    private NSFetchResult getLicensingFromNetwork() {
        if (networkKey < 10 || laserKey < 10) {
            ARJAccount account = ARJAccount.getInstance();
            AppSettings settings = AppSettings.getInstance();

            ARJPostRequest request = new ARJPostRequest();
            String ret = request.getAccountOperation("licensing", account.getCloudUsername(), account.getCloudHash()).data;
            if (ret != null) {
                ARJLicensingNetworkObject licensingNetworkObject = JsonParser.parse(ret, ARJLicensingNetworkObject.class);
                if (licensingNetworkObject.isSuccessAndHasResult()) {
                    ARJLicensingNetworkObject.ARJLicensingOperationResult operationResult = licensingNetworkObject.getResult();
                    if ("KO".equalsIgnoreCase(operationResult.getStatus())) {
                        return NSFetchResultNoData;
                    } else if ("SKIP".equalsIgnoreCase(operationResult.getStatus())) {
                        setLicenceAndLaserKeys(0, 0);
                        return NSFetchResultNoData;
                    } else if ("OK".equalsIgnoreCase(operationResult.getStatus())) {
                        networkKey = operationResult.getRemote();
                        settings.setInt("com.calnetor.irejuvenation.pref.global.net_hk", 10);
                        laserKey = operationResult.getLaser();
                        settings.setInt("com.calnetor.irejuvenation.pref.global.net_laser_hk", 10);
                    }
                }
            }

            return NSFetchResultNewData;
        }

        return NSFetchResultNoData;
    }

    /**
     * Fetches one configuration item for each call and applies it through ARJResponseHandler. The
     * item is then acknowledged, and NSFetchResultNewData is returned so the round asks for the
     * next one. SKIP and KO give no data. A missing or unsuccessful response gives
     * NSFetchResultFailed.
     */
    private NSFetchResult getNewConfigurationFromNetwork() {
        ARJAccount account = ARJAccount.getInstance();

        ARJPostRequest request = new ARJPostRequest();

        ARJNewConfigurationNetworkObject newConfigurationNetworkObject = request.
                getAccountOperation("confsync", account.getCloudUsername(),
                        account.getCloudHash()).asObject(ARJNewConfigurationNetworkObject.class);

        if (newConfigurationNetworkObject != null) {
            if (newConfigurationNetworkObject.isSuccessAndHasResult()) {
                ARJNewConfigurationNetworkObject.ARJNewConfigurationOperationResult operationResult =
                        newConfigurationNetworkObject.getResult();

                if ("SKIP".equalsIgnoreCase(operationResult.getStatus())) {
                    return NSFetchResultNoData;
                } else if ("KO".equalsIgnoreCase(operationResult.getStatus())) {
                    return NSFetchResultNoData;
                } else {
                    String type = operationResult.getType();
                    String property = operationResult.getProperty();
                    String value = operationResult.getValue();

                    ARJResponseHandler.handleConfigurationResponse(type, property, value);

                    // The acknowledgement body is the item id as decimal text, so an id of 42
                    // posts the bytes of "42" with the CONF_ACK operation.
                    String jsondata = String.valueOf(operationResult.getId());

                    ARJNetworkObject ackConfigurationNetworkObject = new ARJNetworkObject(ByteBuffer.wrap(jsondata.getBytes()),
                            "STRING",
                            null,
                            ARJNetworkObjectOperation.CONF_ACK);

                    // The acknowledgement response is only logged, and a failed acknowledgement
                    // does not change what this method returns.
                    ARJLogger.logRemote("%s", postData(ackConfigurationNetworkObject));
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    return NSFetchResultNewData;
                }
            } else {
                return NSFetchResultFailed;
            }
        }

        return NSFetchResultFailed;
    }

    private ARJUserDataResponseNetworkObject postData(ARJNetworkObject object) {
        return postData(object, false);
    }

    /**
     * The shorter overloads default to asJson false and multiPart true.
     */
    private ARJUserDataResponseNetworkObject postData(ARJNetworkObject object, boolean asJson) {
        return postData(object, asJson, true);
    }

    /**
     * Returns null when postRequest gets no body or when parsing the body throws. Callers treat
     * null as a failed post.
     */
    private ARJUserDataResponseNetworkObject postData(ARJNetworkObject object, boolean asJson, boolean multiPart) {
        String data = postRequest(new ARJPostRequest().getPostRequestWithObject(object, asJson, multiPart));
        try {
            return JsonParser.parse(data, ARJUserDataResponseNetworkObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On the first failure after a reset, the stored timestamp is at or below 0 and the current
     * time is recorded. Later failures compare against it. For example, failures at t and at t + 4
     * min do nothing more, but a failure at t + 11 min broadcasts 660,000 ms and stores the reset
     * marker.
     */
    public void handleNoConnectionIssue() {
        long currentConnectionTime = getLastNoConnectionTimestamp();
        Log.d(TAG, "handleNoConnectionIssue lastConnectionTime: " + currentConnectionTime);
        if (currentConnectionTime > 0) {
            long elapsedTime = System.currentTimeMillis() - currentConnectionTime;

            if (elapsedTime >= NO_CONNECTION_THROW_TIMEOUT_IN_MILLS) {
                BroadcastSender.notifyNoCloudConnection(elapsedTime);
                setLastNoConnectionTimeStamp(RESET_NO_CONNECTION_TIME_STAMP);
            }
        } else {
            setLastNoConnectionTimeStamp(System.currentTimeMillis());
        }
    }

    /**
     * Called after every HTTP exchange that completes in postRequest. The clearing broadcast goes
     * out only while an outage is being tracked, so successive successes send it once.
     */
    public void resetNoConnectionIssue() {
        Log.d(TAG, "resetNoConnectionIssue");
        if (mLastNoConnectionTimeStamp != INVALID_TIME_STAMP) {
            setLastNoConnectionTimeStamp(INVALID_TIME_STAMP);
            BroadcastSender.notifyNoCloudConnection(INVALID_TIME_STAMP);
        }
    }

    /**
     * These accessors synchronize on the instance, the same monitor that startSyncRoundAction
     * holds for a whole round. The sync thread re-enters them freely, but calls from other threads
     * wait for the round to end.
     */
    private synchronized void setLastNoConnectionTimeStamp(long timeStamp) {
        mLastNoConnectionTimeStamp = timeStamp;
    }

    private synchronized long getLastNoConnectionTimestamp() {
        return mLastNoConnectionTimeStamp;
    }

    /**
     * Only exceptions that ConnectivityUtils classifies as no-connection count toward the outage
     * timer.
     */
    public void handleCloudError(Exception e) {
        if (ConnectivityUtils.isNoConnectionException(e)) {
            handleNoConnectionIssue();
        }
    }

    /**
     * Blocking exchange on the shared default client. It returns the body text only for a 2xx
     * response. A non-2xx response returns null but still counts as reaching the server and resets
     * the outage timer.
     */
    private String postRequest(Request request) {
        try {
            OkHttpClient httpClient = ARJPostRequest.getDefaultHttpClient();

            Response response = httpClient.newCall(request).execute();

            String data = null;

            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    data = responseBody.string();
                }
            }
            response.close();

            resetNoConnectionIssue();

            return data;
        } catch (Exception e) {
            handleCloudError(e);
            ARJLogger.logd("Error: %s", e.getMessage());

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Requests one page of changed records. The checks run in a fixed order: account validity
     * first, then storage space, then the request. KO clears isAccountValid, so the next round
     * checks credentials again. Other statuses go to handleNewData, and NSFetchResultNewData tells
     * the round to request another page.
     */
    private NSFetchResult getNewSynchronizedDataFromNetwork() {
        if (!canSynchronizeDataFromNetwork()) {
            return NSFetchResultNoData;
        }

        if (!StorageUtils.isEnoughSpaceForDownSync()) {
            return NSFetchResult.NSFetchResultFailedNotEnoughSpaceForSync;
        }

        ARJAccount account = ARJAccount.getInstance();

        ARJNetworkDataObject object = new ARJPostRequest().
                getAccountOperation("datasync",
                        account.getCloudUsername(),
                        account.getCloudHash()).asObject(ARJNetworkDataObject.class);

        if (object != null) {
            if (object.isSuccessAndHasResult()) {
                ARJNetworkDataObject.ARJSyncOperationResult operationResult = object.getResult();
                if ("SKIP".equalsIgnoreCase(operationResult.getStatus())) {
                    return NSFetchResultNoData;
                } else if ("KO".equalsIgnoreCase(operationResult.getStatus())) {
                    isAccountValid = false;
                    return NSFetchResultNoData;
                } else {
                    boolean newData = handleNewData(object);
                    if (newData) {
                        return NSFetchResult.NSFetchResultNewData;
                    } else {
                        return NSFetchResultNoData;
                    }
                }
            }
        }

        return NSFetchResultNoData;
    }

    /**
     * Wakes a round that is waiting on mSyncSemaphore because the account could not sync.
     */
    public void notifySync() {
        synchronized (mSyncSemaphore) {
            mSyncSemaphore.notifyAll();
        }
    }

    /**
     * True after the last page request ran short of storage, and false after a page request that
     * was not short.
     */
    public boolean isSyncPaused() {
        return syncPaused;
    }

    /**
     * Not synchronized, so it can run while startSyncRoundAction holds the monitor; that is how a
     * running round gets cancelled. The signal is created only by startSyncRoundAction, so before
     * the first round there is nothing to cancel.
     */
    public void cancelActiveSync() {
        if (mSyncCancelSignal != null) mSyncCancelSignal.cancel();
    }

    public interface SyncProgressCallback {
        /**
         * total receives the percentage from checkProgress, and notifyOnSyncProgress always passes
         * 0 as currentSync.
         */
        void onProgressStatusUpdate(int total, int currentSync);
    }

    /**
     * Polls the server at most once per 60 s. The absolute value also lets a clock that moved
     * backwards by more than the interval trigger a poll. A negative result is dropped, but the
     * timestamp still advances, so a failed poll also waits the full interval.
     */
    private void notifyOnSyncProgress(SyncProgressCallback callback) {
        if (callback != null) {
            long curTime = System.currentTimeMillis();
            if (Math.abs(curTime - mSyncLastProgressUpdate) > SYNC_PROGRESS_UPDATE_INTERVAL_MILLS) {
                int result = checkProgress(mSyncProgressUserName, mSyncProgressCloudHash);
                mSyncLastProgressUpdate = curTime;
                if (result >= 0) {
                    callback.onProgressStatusUpdate(result, 0);
                }
            }
        }
    }

    /**
     * Synchronized, so rounds on this instance never overlap. It returns SYNC_STATUS_SUCCESS,
     * ERROR_SYNC_NOT_CONNECTED, ERROR_SYNC_CANT_SYNCHRONIZE or ERROR_SYNC_CANCELLED. Exceptions,
     * including interrupted sleeps, are caught and logged. After that the round reports success
     * unless it was cancelled.
     */
    public synchronized int startSyncRoundAction(SyncProgressCallback callback) {
        ARJAccount account = ARJAccount.getInstance();
        mSyncProgressUserName = account.getCloudUsername();
        mSyncProgressCloudHash = account.getCloudHash();
        // A cancelActiveSync call made before this line reaches the previous round's signal, so it
        // does not cancel this round.
        mSyncCancelSignal = new CancellationSignal();
        try {
            ARJLogger.logd("!!!!! Sync round started");

            Thread.sleep(2000);

            ARJAccount acc = ARJAccount.getInstance();
            checkCredentials();

            try {
                Thread.sleep(1000);

                // Each round moves both countdowns one step closer to the point where licensing is
                // requested again.
                if (networkKey > 0) {
                    networkKey--;
                }

                if (laserKey > 0) {
                    laserKey--;
                }

                if (!isCurrentlyConnected()) {
                    ARJLogger.logd("Not connected");
                    Thread.sleep(10000);
                    return ERROR_SYNC_NOT_CONNECTED;
                }

                if (mSyncCancelSignal.isCanceled()) {
                    return ERROR_SYNC_CANCELLED;
                }

                // The result is ignored. The call only applies any public configuration item.
                getNewPublicDataFromNetwork();

                if (mSyncCancelSignal.isCanceled()) {
                    return ERROR_SYNC_CANCELLED;
                }

                if (!isAccountValid) {
                    checkCredentials();
                }

                notifyOnSyncProgress(callback);

                // While the account cannot sync, both keys are zeroed and the round blocks for up
                // to 180 s or until notifySync. The wait releases only mSyncSemaphore, not the
                // instance monitor, so the synchronized timestamp accessors stay blocked for other
                // threads during it.
                if (!canSynchronizeDataFromNetwork()) {
                    if (!acc.isCloudAccess()) {
                        ARJLogger.logd("Account inactive");
                    } else {
                        ARJLogger.logd("Account invalid, skipping sync (%d)", lastAuthState);
                    }
                    networkKey = 0;
                    laserKey = 0;
                    synchronized (mSyncSemaphore) {
                        try {
                            mSyncSemaphore.wait(180 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    return ERROR_SYNC_CANT_SYNCHRONIZE;
                }
                // Backup mode uploads the whole queue with no time limit. The flag is cleared only
                // if the pass was not cancelled, so a cancelled backup resumes in the next round.
                if (isCurrentlyInBackup()) {
                    ARJLogger.logd("!!! send account data");

                    upSync(ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS);

                    if (mSyncCancelSignal.isCanceled()) {
                        return ERROR_SYNC_CANCELLED;
                    }

                    setCurrentlyInBackup(false);
                } else {
                    ARJLogger.logd("!!! sync in normal mode");

                    // The outer loop repeats only through continue, and only when a data page
                    // arrived, so each iteration handles one page. For example, with three pending
                    // pages the fourth request returns no data, and the round moves on to
                    // configuration, licensing and upload.
                    while (!mSyncCancelSignal.isCanceled()) {
                        if (!isCurrentlyInBackup()) {
                            NSFetchResult result = getNewSynchronizedDataFromNetwork();
                            // Too little storage sets syncPaused, broadcasts a notification, and
                            // moves on to configuration, licensing and upload in the same
                            // iteration instead of retrying the page.
                            if (result == NSFetchResultFailedNotEnoughSpaceForSync) {
                                syncPaused = true;
                                handleNoEnoughSpace();
                            } else {
                                syncPaused = false;
                                Thread.sleep(50);
                                if (mSyncCancelSignal.isCanceled()) {
                                    return ERROR_SYNC_CANCELLED;
                                }
                                if (result == NSFetchResultNewData) {
                                    notifyOnSyncProgress(callback);
                                }
                                if (result == NSFetchResultNewData) {
                                    continue;
                                }
                            }
                        }

                        // Drains configuration items one per request until one returns something
                        // other than new data, or until backup mode starts.
                        while (!mSyncCancelSignal.isCanceled()) {
                            if (!isCurrentlyInBackup()) {
                                NSFetchResult result = getNewConfigurationFromNetwork();
                                if (result != NSFetchResultNewData) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        if (mSyncCancelSignal.isCanceled()) {
                            return ERROR_SYNC_CANCELLED;
                        }

                        getLicensingFromNetwork();

                        if (mSyncCancelSignal.isCanceled()) {
                            return ERROR_SYNC_CANCELLED;
                        }

                        // Uploads are skipped if a backup started during this round. The
                        // time-limited mode keeps routine rounds from staying on uploads
                        // indefinitely.
                        if (!isCurrentlyInBackup()) {
                            upSync(ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS_LIMIT_BY_TIME);
                        }

                        break;
                    }

                    if (mSyncCancelSignal.isCanceled()) {
                        return ERROR_SYNC_CANCELLED;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ARJLogger.logRemote("sync exception: " + e.getMessage());
            }
        } catch (Exception e) {
            ARJLogger.logd("!!!!! Sync exception\n");
            e.printStackTrace();
        } finally {
            ARJLogger.logd("!!!!! Sync stopped");
        }

        // A cancellation during the final steps or during an exception still reports
        // ERROR_SYNC_CANCELLED.
        if (mSyncCancelSignal.isCanceled()) {
            return ERROR_SYNC_CANCELLED;
        }

        return SYNC_STATUS_SUCCESS;
    }

    private void checkForUpdatesV2() {
    }

    Executor downSyncExecutor = Executors.newSingleThreadExecutor();
    Executor upSyncExecutor = Executors.newSingleThreadExecutor();

    private void checkForUpdatesV2_old() {

        downSyncExecutor.execute(() -> {
            try {
                ARJLogger.logd("!!!!! Sync started");

                Thread.sleep(2000);

                ARJAccount acc = ARJAccount.getInstance();
                checkCredentials();

                while (true) {
                    try {
                        while (true) {
                            Thread.sleep(1000);

                            if (networkKey > 0) {
                                networkKey--;
                            }

                            if (laserKey > 0) {
                                laserKey--;
                            }

                            if (!isCurrentlyConnected()) {
                                ARJLogger.logd("Not connected");
                                Thread.sleep(10000);
                                continue;
                            }

                            getNewPublicDataFromNetwork();

                            if (!isAccountValid) {
                                checkCredentials();
                            }

                            if (!canSynchronizeDataFromNetwork()) {
                                if (!acc.isCloudAccess()) {
                                    ARJLogger.logd("Account inactive");
                                } else {
                                    ARJLogger.logd("Account invalid, skipping sync (%d)", lastAuthState);
                                }
                                networkKey = 0;
                                laserKey = 0;
                                synchronized (mSyncSemaphore) {
                                    try {
                                        mSyncSemaphore.wait(180 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                            if (isCurrentlyInBackup()) {
                                ARJLogger.logd("!!! send account data");

                                upSync(ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS);

                                setCurrentlyInBackup(false);

                            } else {
                                ARJLogger.logd("!!! sync in normal mode");

                                while (!isCurrentlyInBackup()) {
                                    NSFetchResult result = getNewSynchronizedDataFromNetwork();
                                    if (result == NSFetchResultFailedNotEnoughSpaceForSync) {
                                        syncPaused = true;
                                        handleNoEnoughSpace();
                                        break;
                                    } else {
                                        syncPaused = false;
                                        Thread.sleep(50);
                                    }
                                    if (result != NSFetchResultNewData) {
                                        break;
                                    }
                                }
                                while (!isCurrentlyInBackup()) {
                                    NSFetchResult result = getNewConfigurationFromNetwork();
                                    if (result != NSFetchResultNewData) {
                                        break;
                                    }
                                }

                                getLicensingFromNetwork();

                                if (!isCurrentlyInBackup()) {
                                    upSync(ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS_LIMIT_BY_TIME);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARJLogger.logRemote("sync exception: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                ARJLogger.logd("!!!!! Sync exception\n");
                e.printStackTrace();
            } finally {
                ARJLogger.logd("!!!!! Sync stopped");
            }
        });

    }

    /**
     * Sent on every page request that finds too little space, which the round loop reaches at most
     * once per round.
     */
    private void handleNoEnoughSpace() {
        BroadcastSender.sendNotificationNoEnoughSpaceError();
    }

    /**
     * The argument is an int, so wait(5000) binds to this method and not to Object.wait(long). It
     * sleeps the thread without needing or releasing a monitor.
     */
    private void wait(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an accepted upload. A non-SYNC operation makes one post and succeeds
     * only when the status is OK. A SYNC operation first posts the object as JSON and acts on the
     * status that comes back.
     */
    public boolean sendDataToCloud(String path, byte[] data, String type,
                                   ARJNetworkObjectOperation operation) {
        int tries = 3;
        ARJUserDataResponseNetworkObject nsObject = null;

        // Only WAIT responses use up the three tries. If the server answers WAIT three times, the
        // loop ends after about 15 s of sleeping, and the final check fails because the status is
        // not OK.
        while (tries-- > 0) {
            ByteBuffer buffer = data != null ? ByteBuffer.wrap(data) : null;
            ARJNetworkObject networkObject = new ARJNetworkObject(buffer, type, path, operation);

            if (operation != ARJNetworkObjectOperation.SYNC) {
                nsObject = postData(networkObject);
                break;
            } else {
                // For SYNC, the object is first posted as JSON, apparently to ask the server
                // whether to send it. A response that is null or cannot be parsed counts as
                // failure, so the item stays queued.
                nsObject = postData(networkObject, true);
                if (nsObject == null) {
                    return false; //no data
                }
                if (!nsObject.isSuccessAndHasResult()) {
                    break;
                }

                ARJUserDataResponseOperationResult result = nsObject.getResult();
                // WAIT sleeps 5 s and repeats the probe. SKIP keeps the probe response without
                // posting the data, and since SKIP is neither OK nor a CONTINUE status, the call
                // returns false.
                if ("WAIT".equalsIgnoreCase(result.getStatus())) {
                    wait(5000);
                    continue;
                } else if (!"SKIP".equalsIgnoreCase(result.getStatus())) {
                    nsObject = postData(networkObject);
                }

                // KO clears both the validity flag and the account's cloud access, which makes
                // canSynchronizeDataFromNetwork false for later rounds. OK, CONTINUE and CONTINUE2
                // set both back to true and succeed.
                if (nsObject != null && nsObject.isSuccessAndHasResult()) {
                    String callStatus = nsObject.getResult().getStatus();
                    if ("KO".equalsIgnoreCase(callStatus)) {
                        isAccountValid = false;
                        ARJAccount.getInstance().setCloudAccess(false);
                    }
                    if ("OK".equalsIgnoreCase(callStatus) ||
                            "CONTINUE".equalsIgnoreCase(callStatus) ||
                            "CONTINUE2".equalsIgnoreCase(callStatus)) {
                        isAccountValid = true;
                        ARJAccount.getInstance().setCloudAccess(true);
                        return true;
                    }
                }

                break;
            }
        }
        // Reached after a non-SYNC post or a loop that ran out. Only an OK status counts as
        // success here.
        return nsObject != null && nsObject.isSuccessAndHasResult()
                && "OK".equalsIgnoreCase(nsObject.getResult().getStatus());
    }

    /**
     * Acknowledges a processed page. The response is only logged, and handleNewData returns true
     * whether or not the acknowledgement arrived.
     */
    void postObjectAcknowledges(ARJNetworkDataObject object) {
        Request request = new ARJPostRequest().getPostRequestWithObjectForAcknowledges(object);

        String ackResponse = postRequest(request);
        ARJLogger.logd("ackResponse: %s", ackResponse);
    }

    /**
     * Finds the local object for a queued SYNC item. Products, VAT settings and units are single
     * objects, so path is ignored for them. An unknown type is logged and gives null.
     */
    Object loadSyncObjectFromLocalDatabase(String path, String dataType) {
        switch (dataType) {
            case "ARJPatient":
                return PatientRepository.getInstance().loadByPath(path);
            case "ARJQuestionnaire":
                return QuestionnaireRepository.getInstance().loadByPath(path);
            case "ARJProcedure":
                return ProcedureRepository.getInstance().loadByPath(path);
            case "ARJConsultation":
                return ConsultationRepository.getInstance().loadByPath(path);
            case "ARJConsent":
                return ConsentsRepository.getInstance().loadByPath(path);
            case "DASCalendar":
                return CalendarRepository.getInstance().loadByPath(path);
            case "ARJProducts":
                return ProductRepository.getInstance().loadProductsAndLaboratories();
            case "ARJVATSettings":
                return DataRepository.getInstance().getVatSettings();
            case "ARJProfile":
                return ProfileRepository.getInstance().loadByPath(path);
            case "ARJUnitsSettings":
                return UnitsRepository.getInstance().getUnitsSettings();
            default:
                ARJLogger.logd("unsupported type: " + dataType);
        }
        return null;
    }

    /**
     * Items that have failed three times already (failCount 3 or more) are skipped, left unchanged
     * in the queue, and return false. Otherwise a success deletes the item. A failure stores a
     * status text and raises the count: an item at 2 failures goes to 3, and this method will not
     * try it again.
     */
    private boolean upSyncItem(SyncScheduledItem item) {
        boolean result = false;

        if (item.getFailCount() < 3) {
            item.getCloudId();

            String path = item.getPath();

            ARJNetworkObjectOperation operation = item.getOperation();
            String cloudPath = item.getPath();

            String dataType = item.getType();

            if ("UIImage".equals(dataType)) {
                result = sendImageToCloudPath(cloudPath, operation);
            } else {
                if (operation != ARJNetworkObjectOperation.SYNC) {
                    result = sendDataToCloud(cloudPath, null, dataType, operation);
                } else {
                    Object object = loadSyncObjectFromLocalDatabase(path, dataType);
                    if (object instanceof CloudSynchronizable) {
                        String jsonData = ((CloudSynchronizable) object).contentBody();

                        ARJLogger.logd("send json to cloud: " + jsonData);

                        byte[] data = Encoding.string2Bytes(jsonData);
                        result = sendDataToCloud(cloudPath, data, dataType, operation);
                    } else {
                        result = true;
                    }
                }
            }

            if (result) {
                repository.deleteSyncItem(item);
            } else {
                item.setSyncStatus("unknown sync fail");
                int failCount = item.getFailCount();
                item.setFailCount(failCount + 1);
                repository.insertOrUpdateSyncItem(item);
            }
        }
        return result;
    }

    /**
     * ONE_ITEM stops after the first successful item. ALL_ITEMS_LIMIT_BY_TIME stops after a
     * successful item once 5 minutes have passed. ALL_ITEMS works through the whole list.
     */
    public enum UpSyncMode {
        UP_SYNC_MODE_ONE_ITEM,
        UP_SYNC_MODE_ALL_ITEMS_LIMIT_BY_TIME,
        UP_SYNC_MODE_ALL_ITEMS
    }

    /**
     * Reads the queue once, so items scheduled during the pass wait for a later call. Cancellation
     * is checked before each item. The signal is read directly, so this runs only inside a round.
     */
    private void upSync(UpSyncMode syncMode) {
        ARJLogger.logd("up sync started syncByOneItem: " + syncMode);

        try {
            boolean result;

            List<SyncScheduledItem> list = repository.getSyncItemsList();
            if ((list != null) && (list.size() != 0)) {
                long startUpSyncTime = System.currentTimeMillis();
                for (SyncScheduledItem item : list) {
                    if (mSyncCancelSignal.isCanceled()) {
                        break;
                    }

                    result = upSyncItem(item);
                    // Limits are checked only after a success. For example, a success finishing at
                    // 5 min 2 s ends a time-limited pass, while a run of failures past the limit
                    // continues until the next success or the end of the list.
                    if (result && syncMode != ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS) {
                        if (syncMode == ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ONE_ITEM) {
                            break;
                        } else {
                            if (syncMode == ARJNetworkManagerV3.UpSyncMode.UP_SYNC_MODE_ALL_ITEMS_LIMIT_BY_TIME) {
                                if (System.currentTimeMillis() - startUpSyncTime >= UP_SYNC_MAX_WORK_TIME_IN_MILLIS) {
                                    ARJLogger.logd("stop up sync by time");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            ARJLogger.logd("up sync finished");
        }
    }

    /**
     * Returns true only when the post gets a successful response, so a failed image stays queued
     * for another attempt.
     */
    public boolean sendImageToCloudPath(String path, ARJNetworkObjectOperation operation) {
        // Only SYNC loads the file bytes, from the path resolved to an absolute path. Other
        // operations send the path with no body. The status string is not inspected, so any parsed
        // response that carries a result counts as success.
        String cloudPath = path;
        ByteBuffer byteBuffer = null;

        if (operation == ARJNetworkObjectOperation.SYNC) {
            String filePath = StorageUtils.getAbsolutePath(path);
            byte[] data = FileManager.loadDataFromFile(filePath);
            byteBuffer = ByteBuffer.wrap(data);
        }

        ARJNetworkObject cloudObject = new ARJNetworkObject(byteBuffer,
                "UIImage",
                cloudPath,
                operation);

        ARJUserDataResponseNetworkObject nsObject = postData(cloudObject);

        return nsObject != null && nsObject.isSuccessAndHasResult();
    }

    /**
     * The pubSync reply is plain text and is not parsed as JSON. SKIP, or fewer than four
     * colon-separated fields, is ignored. Otherwise fields 1 to 3 are the type, property and
     * value, field 0 and any extra fields are dropped, so "x:a:b:c" applies type a, property b and
     * value c. This always returns NSFetchResultNoData.
     */
    private NSFetchResult getNewPublicDataFromNetwork() {
        NSFetchResult result = NSFetchResultNoData;

        ARJAccount account = ARJAccount.getInstance();
        ARJPostRequest request = new ARJPostRequest();
        String ret = request.getAccountOperation("pubSync", account.getCloudUsername(), account.getCloudHash()).data;

        if (ret != null) {
            if (!"SKIP".equalsIgnoreCase(ret)) {
                String[] vers = ret.split(":");
                if (vers.length >= 4) {
                    String type = vers[1];
                    String property = vers[2];
                    String value = vers[3];

                    ARJResponseHandler.handleConfigurationResponse(type, property, value);
                }
            }
        }

        return result;
    }

    /**
     * Both conditions are required: cloud access on the account and a validity flag that no KO has
     * cleared.
     */
    public boolean canSynchronizeDataFromNetwork() {
        return ARJAccount.getInstance().isCloudAccess() && isAccountValid;
    }

    /**
     * Persists both keys and then sets the fields, so a restart or a later round sees the same
     * values.
     */
    public void setLicenceAndLaserKeys(long networkKey, long laserKey) {
        AppSettings.getInstance().setLong("com.calnetor.irejuvenation.pref.global.net_hk", networkKey);
        AppSettings.getInstance().setLong("com.calnetor.irejuvenation.pref.global.net_laser_hk", laserKey);
        this.networkKey = networkKey;
        this.laserKey = laserKey;
    }

    public long getLaserKey() {
        return laserKey;
    }

    public long getNetworkKey() {
        return networkKey;
    }


    public boolean isAccountValid() {
        return isAccountValid;
    }

    public void setAccountValid(boolean isAccountValid) {
        this.isAccountValid = isAccountValid;
    }


    /**
     * The server's error message from the last KO credentials check. Each credentials or progress
     * check clears it to null first.
     */
    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * Applies one page of changed records, then acknowledges the whole page, including skipped
     * records. It returns false only for a missing, unsuccessful or empty page. Returning true
     * makes the round request another page.
     */
    private boolean handleNewData(ARJNetworkDataObject netObj) {
        if (netObj == null || !netObj.isSuccessAndHasResult()) {
            return false;
        }

        if (netObj.getResult() == null || netObj.getResult().getElementsCount() <= 0) {
            return false;
        }

        if (netObj.getResult() == null || netObj.getResult().getElements() == null) {
            return false;
        }

        for (ARJNetworkDataObject.ARJSyncOperationResultElement record :
                netObj.getResult().getElements()) {
            String recordKey = record.getState();

            String dataType = record.getDataType();
            String filePath = record.getFilename();

            String data = record.getDataContent();

            ARJLogger.logd("!!!!filePath: " + filePath);

            // The relative name is checked before it is resolved or used, so records whose name
            // has a ".." segment are never written or deleted.
            if (!staysInStorageFolder(filePath)) {
                ARJLogger.logd("skipping record with invalid filePath: " + filePath);
                continue;
            }

            // Matches ".json" anywhere in the relative name, which decides whether the content is
            // decoded and sent to a repository.
            boolean isJsonData = filePath.contains(".json");

            filePath = StorageUtils.getAbsolutePath(filePath);

            boolean isDeleteDataRecord = false;

            // LIVE image records are decoded from base32 and written to disk, then announced by
            // their relative name. The file is not written when the content equals the marker
            // string checked next.
            if ("LIVE".equalsIgnoreCase(recordKey)) {
                if (!"===!".equalsIgnoreCase(data)) {
                    if ("UIImage".equalsIgnoreCase(dataType)) {
                        FileManager.saveDataInFile(filePath, Encoding.dataFromBase32String(data), true);
                        BroadcastSender.notifyCloudFileWasDownloaded(record.getFilename());
                    }
                }
            } else if ("DELETED".equalsIgnoreCase(recordKey) || "ARCHIVED".equalsIgnoreCase(recordKey)) {
                // DELETED and ARCHIVED records remove the file unless the name is blank or "/". In
                // every case the record is flagged as a deletion so that the repository branch
                // removes its entry.
                boolean removeWholeDir = "/".equals(record.getFilename().trim()) || TextUtils.isEmpty(record.getFilename().trim());
                if (!removeWholeDir) {
                    FileManager.deleteFile(filePath);
                }
                isDeleteDataRecord = true;
            }

            if (isJsonData) {
                // Decoded for deletion records as well, although the deletion branches do not use
                // the content.
                String decodedJsonData = Encoding.stringDataFromBase32String(data);
                ARJLogger.logd("decodedJsonData: !" + decodedJsonData + "!");

                try {
                    // A null dataType makes the String switch throw NullPointerException. The
                    // catch below absorbs it, like any decode or repository error, so one bad
                    // record does not stop the rest of the page.
                    switch (dataType) {
                        case "ARJPatient":
                            ARJLogger.logd("=======================================");
                            ARJLogger.logd("ARJPatient CHANGED");
                            if (isDeleteDataRecord) {
                                PatientRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                ARJPatient patient = CloudEncoder.getInstance().decode(decodedJsonData, ARJPatient.class);
                                PatientRepository.getInstance().updateFromCloud(patient, record.getFilename(), recordKey);
                            }
                            patientSync = true;
                            break;

                        case "ARJProfile":
                            if (isDeleteDataRecord) {
                                ProfileRepository.getInstance().deleteFromCloud("");
                            } else {
                                ARJProfile profile = CloudEncoder.getInstance().decode(decodedJsonData, ARJProfile.class);
                                ProfileRepository.getInstance().updateFromCloud(profile, record.getFilename(), recordKey);
                            }
                            profileSync = true;
                            break;

                        case "ARJProcedure":
                            if (isDeleteDataRecord) {
                                ProcedureRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                ARJProcedure procedure = CloudEncoder.getInstance().decode(decodedJsonData, ARJProcedure.class);
                                ProcedureRepository.getInstance().updateFromCloud(procedure, record.getFilename(), recordKey);
                            }
                            procedureSync = true;
                            break;

                        case "ARJConsultation":
                            if (isDeleteDataRecord) {
                                ConsultationRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                ARJConsultation consultation = CloudEncoder.getInstance().decode(decodedJsonData, ARJConsultation.class);
                                ConsultationRepository.getInstance().updateFromCloud(consultation, record.getFilename(), recordKey);
                            }
                            procedureSync = true;
                            break;

                        case "ARJQuestionnaire":
                            if (isDeleteDataRecord) {
                                QuestionnaireRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                ARJQuestionnaire questionnaire = CloudEncoder.getInstance().decode(decodedJsonData, ARJQuestionnaire.class);
                                QuestionnaireRepository.getInstance().updateFromCloud(questionnaire, record.getFilename(), recordKey);
                            }
                            questionSync = true;
                            break;

                        case "ARJConsent":
                            if (isDeleteDataRecord) {
                                ConsentsRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                ARJConsent consent = CloudEncoder.getInstance().decode(decodedJsonData, ARJConsent.class);
                                ConsentsRepository.getInstance().updateFromCloud(consent, record.getFilename(), recordKey);
                            }
                            consentSync = true;
                            break;

                        case "DASCalendar":
                            if (isDeleteDataRecord) {
                                CalendarRepository.getInstance().deleteFromCloud(record.getFilename());
                            } else {
                                DASCalendar calendar = CloudEncoder.getInstance().decode(decodedJsonData, DASCalendar.class);
                                CalendarRepository.getInstance().updateFromCloud(calendar, record.getFilename(), recordKey);
                            }
                            break;

                        // Products, VAT and units records have no deletion branch. Every JSON
                        // record of these types is decoded and saved, whatever its state.
                        case "ARJProducts":
                            productsSync = true;
                            ARJProductsAndLaboratories productsAndLaboratories = CloudEncoder.getInstance().decode(decodedJsonData, ARJProductsAndLaboratories.class);
                            ProductRepository.getInstance().updateFromCloud(productsAndLaboratories, record.getFilename(), recordKey);
                            break;

                        case "ARJVATSettings":
                            ARJVATSettings arjvatSettings = CloudEncoder.getInstance().decode(decodedJsonData, ARJVATSettings.class);
                            DataRepository.getInstance().saveVatSettingsFromCloud(arjvatSettings);
                            break;

                        case "ARJUnitsSettings":
                            ARJUnitsSettings arjUnitsSettings = CloudEncoder.getInstance().decode(decodedJsonData, ARJUnitsSettings.class);
                            UnitsRepository.getInstance().updateFromCloud(arjUnitsSettings, record.getFilename(), recordKey);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent after the loop, so the server learns the page was consumed even when individual
        // records failed.
        postObjectAcknowledges(netObj);

        return true;
    }

    /**
     * Splits on both / and \ and rejects null, or any segment that is ".." after trimming. For
     * example, "p/../x" is rejected, while "a..b/c" and "/x" pass.
     */
    private static boolean staysInStorageFolder(String fileName) {
        if (fileName == null) {
            return false;
        }
        for (String segment : fileName.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing if a backup is already flagged. Setting the flag makes a running round drop its
     * normal-mode loops and switch to the full upload in its next round.
     */
    public void fullBackup(boolean silentMode, Context context) {
        if (isCurrentlyInBackup()) {
            return;
        }
        setCurrentlyInBackup(true);

        doPatientMigration();

        internalBackup();

        if (silentMode) {
            return;
        }

        // The dialog is built on the main thread through the main handler, using the caller's
        // context.
        APPExecutors.mainHandler.post(() -> new AlertDialog.Builder(context)
                .setTitle(MainApplication.getInstance().getString(R.string.backup_started))
                .setMessage(MainApplication.getInstance().getString(R.string.your_device_is_currently_synchronizing_with_the_calnetor_cloud))
                .setPositiveButton(MainApplication.getInstance().getString(R.string.ok), null)
                .show());
    }

    /**
     * Grants cloud access, then on a background thread checks credentials and rebuilds the queue.
     * Items are scheduled in this order: products, VAT settings, consents, questionnaires,
     * calendars, then each patient followed by its procedures and consultations and every file in
     * its folder as an image.
     */
    private void internalBackup() {
        ARJAccount account = ARJAccount.getInstance();
        account.setCloudAccess(true);

        APPExecutors.mBackgroundExecutor.execute(() -> {
            checkCredentials();
            SyncScheduleRepository syncScheduleRepository = SyncScheduleRepository.getInstance();
            // The queue is cleared first, so pending items and their fail counts are replaced by
            // the fresh full set.
            syncScheduleRepository.clearScheduledQueue();
            syncScheduleRepository.scheduleSyncAction(new ARJProductsAndLaboratories());

            syncScheduleRepository.scheduleSyncAction(new ARJVATSettings());

            List<ARJConsent> consentList = ConsentsRepository.getInstance().loadAllSync();
            for (ARJConsent consent : consentList) {
                syncScheduleRepository.scheduleSyncAction(consent);
            }

            List<ARJQuestionnaire> questionnaireList = QuestionnaireRepository.getInstance().loadAll();
            for (ARJQuestionnaire arjQuestionnaire : questionnaireList) {
                syncScheduleRepository.scheduleSyncAction(arjQuestionnaire);
            }

            List<DASCalendar> dasCalendarList = CalendarRepository.getInstance().loadAll();
            for (DASCalendar calendar : dasCalendarList) {
                syncScheduleRepository.scheduleSyncAction(calendar);
            }

            List<ARJPatient> patientList = PatientRepository.getInstance().loadAll();
            for (ARJPatient patient : patientList) {
                syncScheduleRepository.scheduleSyncAction(patient);
                List<ARJBaseProcedureConsultation> consultationsProcedure = PatientRepository.getInstance().getProcedureAndConsultations(patient.getPatientId());
                for (ARJBaseProcedureConsultation consultation : consultationsProcedure) {
                    syncScheduleRepository.scheduleSyncAction(consultation);
                }
                String patientFolderName = StorageUtils.getPatientDir(patient);
                List<String> files = StorageUtils.getFilesFromRootFolder(patientFolderName);
                for (String filePath : files) {
                    syncScheduleRepository.scheduleSyncImage(filePath);
                }
            }
        });
    }

    private void doPatientMigration() {
    }

    /**
     * Stays -1 until a credentials check succeeds.
     */
    public long getMbUsed() {
        return mbUsed;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Example: 10 patients with 4 still to upload gives 10 - 4 + 1 = 7, so "Patient 7/10". With
     * none left to upload, 11 is capped to "Patient 10/10". With no patients, the result is
     * "Patient 0/0".
     */
    public String getBackupSyncProgress() {
        int in_sync = SyncScheduleRepository.getInstance().getPatientsToUpload();
        int patient = PatientRepository.getInstance().getTotalPatients();
        int syncNow = patient - in_sync + 1;
        if (syncNow > patient) {
            syncNow = patient;
        }
        return String.format("Patient %d/%d", syncNow, patient);
    }
}
