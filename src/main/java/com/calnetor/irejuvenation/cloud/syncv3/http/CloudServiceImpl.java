/*
 * Builds the form-encoded POST requests the cloud sync endpoint receives and wraps them in
 * CallActions. Each request starts from a common set of device and app fields, such as device id,
 * OS, device type, app version, language, country, protocol version "3" and the hash key. When
 * isSync is set, it also carries the free internal storage and the patient, procedure, consent and
 * questionnaire totals from the reports repository. The request is then sent synchronously through
 * HttpClient, and the JSON reply is decoded with Gson into the model type.
 */
package com.calnetor.irejuvenation.cloud.syncv3.http;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJBaseNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJLicensingNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNetworkDataObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNewConfigurationNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserAccountNetworkObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJUserInfo;
import com.calnetor.irejuvenation.cloud.syncv3.model.Acknowledge;
import com.calnetor.irejuvenation.reposotory.reports.PatientProcedureConsentQuestionnaireTotals;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CloudServiceImpl implements ICloudService {

    /**
     * Cached result of deviceType(); it stays null until the first call.
     */
    String mDeviceType;

    /**
     * A single static repository is shared by all instances and is used only to read the sync
     * totals.
     */
    private static ReportsRepository reportsRepository = ReportsRepository.newInstance();

    /**
     * Posts an account request to the synchronize URL with the common fields but without the sync
     * statistics. The call blocks, so it must run off the main thread, as it does inside
     * CallAction.execute. Network failures throw IOException, and the response is returned to the
     * caller without being checked.
     */
    HttpResponse executeAccountOperation(String requestBodyRequestParameter, String accountId, String accNewPw) throws Exception {
        FormBody.Builder requestBodyBuilder = newCommonRequestBodyBuilder(false);

        requestBodyBuilder.add("request", requestBodyRequestParameter)
                .add("account_id", accountId)
                .add("account_pw", accNewPw);

        Request.Builder requestBuilder = new Request.Builder();

        RequestBody body = requestBodyBuilder.build();
        requestBuilder.url(ARJHelper.getCloudURLSynchronize3())
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(body);

        return HttpClient.getInstance().execute(requestBuilder.build());
    }

    @Override
    public CallAction<ARJUserAccountNetworkObject> login(String userName, String passwordHash) {
        return new CallAction<ARJUserAccountNetworkObject>() {
            @Override
            public ARJUserAccountNetworkObject execute() throws Throwable {
                // The "useraccount" request sends the password argument as given. A non-2xx reply
                // throws from validateResponse, and a 2xx reply is parsed as JSON into the account
                // object.
                return executeAccountOperation("useraccount", userName, passwordHash).asObject(ARJUserAccountNetworkObject.class);
            }
        };
    }

    @Override
    public CallAction<Integer> checkCredentials(String username, String password) throws ServiceException {
        return new CallAction<Integer>() {
            @Override
            public Integer execute() throws Throwable {
                HttpResponse response = HttpClient.getInstance().execute(null);
                return Integer.parseInt(response.asString());
            }
        };
    }

    @Override
    public CallAction<ARJUserInfo> getUserInfo(String username, String password) throws ServiceException {
        return null;
    }

    @Override
    public CallAction<String> getCloudUrl(String urlIdentifier) throws ServiceException {
        return null;
    }

    @Override
    public CallAction<ARJBaseNetworkObject> sendAcknowledge(List<Acknowledge> acknowledge) throws ServiceException {
        return null;
    }

    @Override
    public CallAction<Integer> getSyncProgress(String username, String password) throws ServiceException {
        return null;
    }

    @Override
    public CallAction<ARJNetworkDataObject> getNewData() throws ServiceException {
        return null;
    }

    @Override
    public CallAction<ARJNewConfigurationNetworkObject> getNewConfigurationData() throws ServiceException {
        return null;
    }

    @Override
    public CallAction<ARJNetworkDataObject> getNewPublicData() throws ServiceException {
        return null;
    }

    @Override
    public CallAction<ARJLicensingNetworkObject> getLicensingFromNetwork() throws ServiceException {
        return null;
    }

    /**
     * FormBody.Builder percent-encodes each value, so device names with spaces or symbols are sent
     * intact. The returned builder is still open, and callers append their own request fields
     * before build().
     */
    private FormBody.Builder newCommonRequestBodyBuilder(boolean isSync) {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("device_id", ARJHelper.getDeviceId())
                .add("device_name", ARJHelper.getDeviceName())
                .add("device_sysver", ARJHelper.getSystemVersion())
                .add("device_os", "Android")
                .add("device_type", deviceType())
                .add("app_name", "com.calnetor.irejuvenation")
                .add("app_version", ARJHelper.getApplicationVersion())
                .add("init_build", ARJHelper.getOriginalVersion())
                .add("app_build", ARJHelper.getBuildVersion())
                .add("app_lang", ARJHelper.getCurrentLanguage())
                .add("app_country", ARJHelper.getCountryCode())
                .add("protocol_version", "3")
                .add("hk", String.valueOf(ARJHelper.getHashKey()));

        // The storage size and totals are read again on every sync request, and the repository
        // query runs on the calling thread.
        if (isSync) {
            PatientProcedureConsentQuestionnaireTotals totals = getTotals();
            bodyBuilder.add("spaceLeft", String.valueOf(StorageUtils.getAvailableInternalMemorySize()))
                    .add("nbPatients", String.valueOf(totals.getTotalPatients()))
                    .add("nbProcedures", String.valueOf(totals.getTotalProcedures()))
                    .add("nbConsents", String.valueOf(totals.getTotalConsents()))
                    .add("nbQuestionnaires", String.valueOf(totals.getTotalQuestionnaires()));
        }
        return bodyBuilder;
    }

    /**
     * The builder has only query parameters and no scheme or host, so a caller must set both
     * before build(). OkHttp's HttpUrl.Builder throws if they are missing.
     */
    private HttpUrl.Builder newCommonRequestUrlBuilder(boolean isSync) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .addQueryParameter("device_id", ARJHelper.getDeviceId())
                .addQueryParameter("device_name", ARJHelper.getDeviceName())
                .addQueryParameter("device_sysver", ARJHelper.getSystemVersion())
                .addQueryParameter("device_os", "Android")
                .addQueryParameter("device_type", deviceType())
                .addQueryParameter("app_name", "com.calnetor.irejuvenation")
                .addQueryParameter("app_version", ARJHelper.getApplicationVersion())
                .addQueryParameter("init_build", ARJHelper.getOriginalVersion())
                .addQueryParameter("app_build", ARJHelper.getBuildVersion())
                .addQueryParameter("app_lang", ARJHelper.getCurrentLanguage())
                .addQueryParameter("app_country", ARJHelper.getCountryCode())
                .addQueryParameter("protocol_version", "3")
                .addQueryParameter("hk", String.valueOf(ARJHelper.getHashKey()));

        if (isSync) {
            PatientProcedureConsentQuestionnaireTotals totals = getTotals();
            urlBuilder.addQueryParameter("spaceLeft", String.valueOf(StorageUtils.getAvailableInternalMemorySize()))
                    .addQueryParameter("nbPatients", String.valueOf(totals.getTotalPatients()))
                    .addQueryParameter("nbProcedures", String.valueOf(totals.getTotalProcedures()))
                    .addQueryParameter("nbConsents", String.valueOf(totals.getTotalConsents()))
                    .addQueryParameter("nbQuestionnaires", String.valueOf(totals.getTotalQuestionnaires()));
        }

        return urlBuilder;
    }

    private PatientProcedureConsentQuestionnaireTotals getTotals() {
        return reportsRepository.getPPCQTotals();
    }

    /**
     * Each instance computes this once, on the first call, as "Tablet" or "Phone" from the
     * application context, and reuses it afterwards.
     */
    public String deviceType() {
        if (mDeviceType == null) {
            mDeviceType = DeviceUtils.isTablet(MainApplication.getInstance()) ? "Tablet" : "Phone";
        }
        return mDeviceType;
    }
}
