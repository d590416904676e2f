/*
 * Builds and sends HTTP requests to the cloud sync service through one shared OkHttp client. Every
 * sync request carries the same device and app identification: newCommonRequestUrlBuilder adds it
 * as query parameters and newCommonRequestBodyBuilder as form fields. Either can also add local
 * storage space and record totals from the reports repository. Some methods only build a Request
 * for the caller to run, executeRequest runs one synchronously, getAccountOperation builds and
 * runs a form post itself, and the static log posts text asynchronously to a separate log
 * endpoint.
 */
package com.calnetor.irejuvenation.cloud.network;

import android.content.Context;
import android.text.TextUtils;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.cloud.Parser;
import com.calnetor.irejuvenation.cloud.Result;
import com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3;
import com.calnetor.irejuvenation.cloud.syncv3.model.ARJNetworkDataObject;
import com.calnetor.irejuvenation.cloud.syncv3.model.JsonParser;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.reports.PatientProcedureConsentQuestionnaireTotals;
import com.calnetor.irejuvenation.reposotory.reports.ReportsRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ARJPostRequest {

    /**
     * While false, the logging interceptor is installed at level NONE; true would log full request
     * and response bodies.
     */
    private static final boolean PRINT_HTTP_REQUEST_RESPONSE = false;
    /**
     * Volatile for the double-checked locking in getHttpClient, so a client published by one
     * thread is seen fully built by the others.
     */
    private static volatile OkHttpClient instance = null;
    private String mDeviceType;
    /**
     * Shared by all instances and created when the class loads; used only for the totals sent with
     * sync requests.
     */
    private static ReportsRepository reportsRepository = ReportsRepository.newInstance();

    public static void log(String text) {

        // The ampersand is replaced first, because replacing it later would turn the entities made
        // by the other replacements into text such as "&amp;lt;". Example: a<b becomes a&lt;b, and
        // null text is sent as an empty log.
        String stringNoHtml = text != null ? text.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace(">", "&gt;")
                .replace("<", "&lt;") : "";

        RequestBody params = new FormBody.Builder()
                .add("log", stringNoHtml)
                .add("device_id", ARJHelper.getDeviceId())
                .add("device_name", ARJHelper.getDeviceName())
                .add("device_sysver", ARJHelper.getSystemVersion())
                .add("app_name", "com.calnetor.irejuvenation")
                .add("app_version", ARJHelper.getApplicationVersion())
                .add("init_build", ARJHelper.getOriginalVersion())
                .add("app_build", ARJHelper.getBuildVersion())
                .add("app_lang", ARJHelper.getCurrentLanguage())
                .add("app_country", ARJHelper.getCountryCode())
                .add("protocol_version", "3")
                .add("hk", String.valueOf(ARJHelper.getHashKey()))
                .add("account_id", ARJAccount.getInstance().getCloudUsername())
                .build();

        okhttp3.Request request = new Request.Builder()
                .url(ARJHelper.getCloudURLLog())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(params).build();

        OkHttpClient httpClient = getDefaultHttpClient();
        Call call = httpClient.newCall(request);
        // Fire-and-forget: enqueue runs the call on OkHttp's threads, failures are dropped, and
        // the response is closed to release the connection.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Computed from DeviceUtils.isTablet and cached in mDeviceType, so each instance asks only
     * once and instances do not share the cache.
     */
    public String deviceType() {
        if (mDeviceType == null) {
            Context context = MainApplication.getInstance();
            mDeviceType = DeviceUtils.isTablet(context) ? "Tablet" : "Phone";
        }
        return mDeviceType;
    }

    /**
     * Returns the process-wide client, creating it on the first call; the timeout applies only
     * then. Example: if getDefaultHttpClient runs first, a later getHttpClient(60) still gets the
     * client with 30-second connect, write and read timeouts.
     */
    public static OkHttpClient getHttpClient(final long timeout) {
        ARJLogger.logd("----- getHttpClient ------" + Thread.currentThread().getId() + ":" + Thread.currentThread().getId());
        OkHttpClient result = instance;
        if (result == null) {
            synchronized (ARJPostRequest.class) {
                // Read again under the lock because another thread may have built the client
                // between the first check and entering the block.
                result = instance;
                if (result == null) {
                    HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
                    logger.setLevel(PRINT_HTTP_REQUEST_RESPONSE ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                    instance = result = new OkHttpClient.Builder()
                            .connectTimeout(timeout, TimeUnit.SECONDS)
                            .writeTimeout(timeout, TimeUnit.SECONDS)
                            .readTimeout(timeout, TimeUnit.SECONDS)
                            .addInterceptor(logger)
                            .build();
                }
            }
        }
        return result;
    }

    public static OkHttpClient getDefaultHttpClient() {
        return getHttpClient(30);
    }

    /**
     * Runs synchronously on the calling thread; the caller owns the returned Response and must
     * close it.
     */
    public Response executeRequest(Request request, OkHttpClient okHttpClient) throws Exception {
        Call call = okHttpClient.newCall(request);
        return call.execute();
    }

    /**
     * Turns every outcome into a Result instead of throwing. A 2xx with a body is parsed, and a
     * 2xx without one becomes an error through the IllegalStateException. A non-2xx becomes an
     * error reading e.g. "code 500 " plus the body text, and I/O or parser exceptions are caught
     * and wrapped.
     */
    public <T> Result<T> executeRequest(Request request, Parser<T> parser) {
        try {
            Response response = executeRequest(request, getDefaultHttpClient());
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // The body is read fully before close, because it cannot be read after the
                    // response is closed; parsing then runs with the connection already released.
                    String out = body.string();
                    response.close();
                    T instance = parser.parse(out);
                    return Result.createSuccessResult(instance);
                } else {
                    throw new IllegalStateException("Response body is null");
                }
            } else {
                String out = "";
                ResponseBody body = response.body();
                if (body != null) {
                    out = body.string();
                }
                return Result.createErrorResult(new Exception("code " + response.code() + " " + out));
            }
        } catch (Exception e) {
            return Result.createErrorResult(e);
        }
    }

    /**
     * Blocks the caller for the network round trip and possibly one extra second. A missing
     * username or password gives code 254 (RESPONSE_CODE_ERROR - 1) without sending anything,
     * which lets callers tell it apart from the 255 returned for a failed or non-2xx call.
     */
    public AccountOperationResponse getAccountOperation(String accountOperation, String username, String password) {

        if (username == null || password == null) {
            return new AccountOperationResponse(AccountOperationResponse.RESPONSE_CODE_ERROR - 1, null);
        }

        RequestBody params = newCommonRequestBodyBuilder(false)
                .add("request", accountOperation)
                .add("account_id", username)
                .add("account_pw", password)
                .build();

        okhttp3.Request request = new Request.Builder()
                .url(ARJHelper.getCloudURLSynchronize3())
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(params).build();

        OkHttpClient httpClient = getDefaultHttpClient();
        try {
            Response response = httpClient.newCall(request).execute(); // Blocking instruction
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                response.close();

                // A successful reply clears the manager's no-connection state. Only the exception
                // path reports to handleCloudError, so a non-2xx reply just falls through to the
                // error code.
                ARJNetworkManagerV3.getInstance().resetNoConnectionIssue();
                if (!TextUtils.isEmpty(responseData)) {
                    return new AccountOperationResponse(AccountOperationResponse.RESPONSE_CODE_OK, responseData);
                } else {
                    // An empty reply still counts as OK, but with null data, after a one-second
                    // pause on the calling thread.
                    Thread.sleep(1000);
                    return new AccountOperationResponse(AccountOperationResponse.RESPONSE_CODE_OK, null);
                }
            }
            response.close();
        } catch (Exception e) {
            ARJNetworkManagerV3.getInstance().handleCloudError(e);
            e.printStackTrace();
        }

        return new AccountOperationResponse(AccountOperationResponse.RESPONSE_CODE_ERROR, null);
    }

    /**
     * Builds without sending a GET, since no method is set, to the sync endpoint. It asks for the
     * accountcmds command bookingToken with the current account's username and hash, and attaches
     * no totals.
     */
    public okhttp3.Request getRequestForBookingService() {
        ARJAccount account = ARJAccount.getInstance();
        okhttp3.HttpUrl.Builder httpBuilder = newCommonRequestUrlBuilder(false);
        httpBuilder.addQueryParameter("request", "accountcmds")
                .addQueryParameter("account_id", account.getCloudUsername())
                .addQueryParameter("account_pw", account.getCloudHash())
                .addQueryParameter("command", "bookingToken");

        return new Request.Builder()
                .url(httpBuilder.build())
                .addHeader("Content-Type", "application/json")
                .build();
    }

    /**
     * The result of operationResponse must be an ARJSyncOperationResult, or the cast throws
     * ClassCastException. Its getAcknowledge() value is serialized with Gson as the JSON body,
     * while the ACK code "5" and the credentials go in the query.
     */
    public okhttp3.Request getPostRequestWithObjectForAcknowledges(ARJNetworkDataObject operationResponse) {
        ARJAccount account = ARJAccount.getInstance();
        okhttp3.HttpUrl.Builder httpBuilder = newCommonRequestUrlBuilder(false);
        httpBuilder.addQueryParameter("request", "userdata")
                .addQueryParameter("operation", ARJNetworkObjectOperation.ACK.asString())
                .addQueryParameter("acknowledge", "y")
                .addQueryParameter("account_id", account.getCloudUsername())
                .addQueryParameter("account_pw", account.getCloudHash());

        Gson gson = new Gson();
        String jsonString = gson.toJson(((ARJNetworkDataObject.ARJSyncOperationResult)operationResponse.getResult()).getAcknowledge());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return new Request.Builder()
                .url(httpBuilder.build())
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
    }

    /**
     * Includes storage space and record totals, so every call queries the reports repository, and
     * the element's operation must be non-null because asString is called on it. SYNC adds the
     * checksum and sends the encoded data unless dataOmited is set. ACK and CONF_ACK put the hex
     * content in the acknowledge parameter and send an empty body. DELETE, ARCHIVE and COMMAND
     * send an empty body with neither.
     */
    public okhttp3.Request getPostRequestWithObject(ARJNetworkObject element, boolean dataOmited, boolean includeAccountCredentials) {

        okhttp3.HttpUrl.Builder httpBuilder = newCommonRequestUrlBuilder(true);
        httpBuilder.addQueryParameter("request", "userdata")
                .addQueryParameter("data_type", element.getDataType());
        // When false, the request carries no account_id or account_pw and identifies only the
        // device.
        if (includeAccountCredentials) {
            httpBuilder.addQueryParameter("account_id", element.getAccount().getCloudUsername())
                    .addQueryParameter("account_pw", element.getAccount().getCloudHash());
        }
        httpBuilder.addQueryParameter("path", element.getPath())
                .addQueryParameter("operation", element.getOperation().asString());

        String data = "";
        if (element.getOperation() == ARJNetworkObjectOperation.SYNC) {
            httpBuilder.addQueryParameter("checksum", element.getMd5sum());
            data = !dataOmited ? element.getDataEncoded() : "";
        } else if (element.getOperation() == ARJNetworkObjectOperation.ACK || element.getOperation() == ARJNetworkObjectOperation.CONF_ACK) {
            httpBuilder.addQueryParameter("acknowledge", element.getContent());
            data = "";
        }
        // MediaType.parse of an empty string yields no media type, so the body goes out without a
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse(""), data);
        return new Request.Builder().url(httpBuilder.build()).post(body).build();
    }

    /**
     * Only scheme, host and port are taken from the configured cloud URL, which must parse or base
     * is null. Any path in it is replaced by the single segment synchronize3.php, so all sync
     * calls built here reach that script.
     */
    private HttpUrl.Builder newCommonRequestUrlBuilder(boolean includeTotals) {
        String httpUrl = ARJHelper.getCloudURL();
        HttpUrl base = HttpUrl.parse(httpUrl);

        HttpUrl.Builder httpBuilder = new HttpUrl.Builder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .addPathSegment("synchronize3.php")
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

        // Totals are read fresh on each call, and spaceLeft is the available internal memory size
        // as StorageUtils reports it.
        if (includeTotals) {
            PatientProcedureConsentQuestionnaireTotals totals = getTotals();
            httpBuilder.addQueryParameter("spaceLeft", String.valueOf(StorageUtils.getAvailableInternalMemorySize()))
                    .addQueryParameter("nbPatients", String.valueOf(totals.getTotalPatients()))
                    .addQueryParameter("nbProcedures", String.valueOf(totals.getTotalProcedures()))
                    .addQueryParameter("nbConsents", String.valueOf(totals.getTotalConsents()))
                    .addQueryParameter("nbQuestionnaires", String.valueOf(totals.getTotalQuestionnaires()));
        }

        return httpBuilder;
    }

    /**
     * Holds the same identification fields as newCommonRequestUrlBuilder, but as form fields for a
     * urlencoded POST body; the two lists have to be changed together when a field is added.
     */
    private FormBody.Builder newCommonRequestBodyBuilder(boolean includeTotals) {
        FormBody.Builder builder =new FormBody.Builder()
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

        if (includeTotals) {
            PatientProcedureConsentQuestionnaireTotals totals = getTotals();
            builder.add("spaceLeft", String.valueOf(StorageUtils.getAvailableInternalMemorySize()))
                    .add("nbPatients", String.valueOf(totals.getTotalPatients()))
                    .add("nbProcedures", String.valueOf(totals.getTotalProcedures()))
                    .add("nbConsents", String.valueOf(totals.getTotalConsents()))
                    .add("nbQuestionnaires", String.valueOf(totals.getTotalQuestionnaires()));
        }

        return builder;
    }

    /**
     * Each call runs a repository query; nothing is cached.
     */
    private PatientProcedureConsentQuestionnaireTotals getTotals(){
        return reportsRepository.getPPCQTotals();
    }


    /**
     * Outcome of getAccountOperation: a code plus the raw reply text, which asObject can turn into
     * a typed object.
     */
    public static class AccountOperationResponse {

        public static final int RESPONSE_CODE_OK = 0;
        /**
         * Failed or non-2xx calls use this value; getAccountOperation returns one less, 254, when
         * credentials are missing.
         */
        public static final int RESPONSE_CODE_ERROR = 255;

        public int responseCode;
        public String data;

        public AccountOperationResponse(int responseCode, String data) {
            this.responseCode = responseCode;
            this.data = data;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Null when there is no data, e.g. for an empty successful reply; otherwise JsonParser
         * does the conversion.
         */
        public <T> T asObject(Class<T> aClass) {
            return data != null ? JsonParser.parse(data, aClass) : null ;
        }
    }
}
