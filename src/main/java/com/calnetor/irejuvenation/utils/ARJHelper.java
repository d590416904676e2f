package com.calnetor.irejuvenation.utils;

import android.os.Build;
import android.text.TextUtils;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.BuildConfig;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: cloud endpoints, the device and app fields sent with every cloud request,
 * entity ids, and a few settings kept in AppSettings.
 */
public class ARJHelper {

    /**
     * Java system property that replaces the cloud base URL (for example a local test server).
     * When it is not set, the white label's own cloud is used.
     */
    private static final String CLOUD_URL_PROPERTY = "irejuvenation.cloud.url";

    /**
     * Build number of the first version that ran on this device, written once.
     */
    private static final String ORIGINAL_BUILD_KEY = AppConfig.PACKAGE_NAME + ".pref.global.init_build";

    /**
     * Last entity id handed out, in microseconds since the epoch. Guarded by the class lock.
     */
    private static long sLastEntityIdMicros = 0;

    // MARK: - Cloud endpoints

    /**
     * Base URL of the cloud, ending with "/". The system property wins, then the account's cloud
     * stored at login; otherwise the provider stored by setWhiteLabelID picks the cloud.
     */
    public static String getCloudURL() {
        String override = System.getProperty(CLOUD_URL_PROPERTY);
        if (!TextUtils.isEmpty(override)) {
            return override.endsWith("/") ? override : override + "/";
        }
        // The account's cloud host, stored at login from the "ok:<host>" lookup answer.
        String accountCloud = AppSettings.getInstance().getCloudUrl();
        if (!TextUtils.isEmpty(accountCloud)) {
            return "https://" + accountCloud + "/";
        }
        if (getWhiteLabelID() == AppConfig.WHITE_LABEL_GENEVRIER) {
            return AppConfig._GENEVRIER_CALNETOR_CLOUD;
        }
        return AppConfig.CALNETOR_CLOUD_URL;
    }

    public static String getCloudURLSynchronize3() {
        return getCloudURL() + "synchronize3.php";
    }

    /**
     * Endpoint that receives the remote log lines (form field "log").
     */
    public static String getCloudURLLog() {
        return getCloudURL() + "log.php";
    }

    /**
     * Web page where a new cloud account is created; it is opened in the browser.
     */
    public static String getCloudURLRegister() {
        return getCloudURL() + "login?action=register";
    }

    /**
     * Answers a registration code with the provider id as plain text (0 or -1 when the code is
     * not valid).
     */
    public static String getCloudValidationURL(String registrationCode) {
        String code = registrationCode != null ? registrationCode : "";
        try {
            code = URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
        }
        return getCloudURL() + "cloud_interop.php?request=checkRegistrationCode&code=" + code;
    }

    public static String getWhatsNewsURL() {
        return AppConfig._WHATS_NEW_DEFAULT_URL;
    }

    // MARK: - Provider (white label) and registration code

    public static int getWhiteLabelID() {
        return AppSettings.getInstance().getInt(AppConfig.PROVIDER_ID, AppConfig.WHITE_LABEL_CALNETOR_CLOUD);
    }

    public static void setWhiteLabelID(int whiteLabelID) {
        AppSettings.getInstance().setInt(AppConfig.PROVIDER_ID, whiteLabelID);
    }

    public static String getRegistrationCode() {
        return AppSettings.getInstance().getString(AppConfig.REG_CODE);
    }

    public static void setRegistrationCode(String registrationCode) {
        AppSettings.getInstance().setString(AppConfig.REG_CODE, registrationCode);
    }

    /**
     * Hash key the server hands out with the "sethashkey" command; 0 until then. It is sent back
     * as "hk" with every cloud request.
     */
    public static long getHashKey() {
        return AppSettings.getInstance().getLong(AppConfig.GLOBAL_HK, 0);
    }

    public static void setIAPHashKey(long hashKey) {
        AppSettings.getInstance().setLong(AppConfig.GLOBAL_HK, hashKey);
    }

    // MARK: - Rights

    /**
     * Threads and skin-enhancement procedures need a cloud account with a data plan: cloud access
     * and rights of 10 or more, the level that also allows patients past the free limit and
     * backups.
     */
    public static boolean isAllProceduresUnlocked() {
        ARJAccount account = ARJAccount.getInstance();
        return account.isCloudAccess() && account.getCloudRights() >= 10;
    }

    // MARK: - Region

    /**
     * United States and Canada: prices in dollars, "Tax" instead of "VAT", and prices given
     * without tax.
     */
    public static boolean isNorthAmerica() {
        String country = getCountryCode();
        return "US".equalsIgnoreCase(country) || "CA".equalsIgnoreCase(country);
    }

    /**
     * European prices include VAT; North American prices have the tax added on top.
     */
    public static boolean isPriceIncludeVat() {
        return !isNorthAmerica();
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    // MARK: - Device and application

    /**
     * A random UUID made on first use and kept in the settings, so the cloud sees one device.
     */
    public static synchronized String getDeviceId() {
        AppSettings settings = AppSettings.getInstance();
        String deviceId = settings.getString(AppConfig.DEVICE_UUID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().toUpperCase(Locale.US);
            settings.setString(AppConfig.DEVICE_UUID, deviceId);
        }
        return deviceId;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getApplicationVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getBuildVersion() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    /**
     * Build number of the version first installed, recorded on the first call.
     */
    public static synchronized String getOriginalVersion() {
        AppSettings settings = AppSettings.getInstance();
        String originalBuild = settings.getString(ORIGINAL_BUILD_KEY);
        if (TextUtils.isEmpty(originalBuild)) {
            originalBuild = getBuildVersion();
            settings.setString(ORIGINAL_BUILD_KEY, originalBuild);
        }
        return originalBuild;
    }

    // MARK: - Ids and time

    /**
     * Seconds since the epoch with six decimals, e.g. "1544092167.431807". Ids handed out by one
     * process are strictly increasing, so two calls in the same microsecond still differ.
     */
    public static synchronized String generateEntityId() {
        long micros = System.currentTimeMillis() * 1000L;
        if (micros <= sLastEntityIdMicros) {
            micros = sLastEntityIdMicros + 1;
        }
        sLastEntityIdMicros = micros;
        return String.format(Locale.US, "%d.%06d", micros / 1000000L, micros % 1000000L);
    }

    /**
     * Local id of a procedure or consultation: "<patientId>/<entity id>". CloudIdHelper.getCloudId
     * strips the patient part again for the cloud.
     */
    public static String generateProcedureEntityId(String patientId) {
        return patientId + "/" + generateEntityId();
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString().toUpperCase(Locale.US);
    }

    public static Date nowTime() {
        return new Date();
    }

    public static long unixTimestampSec() {
        return System.currentTimeMillis() / 1000L;
    }
}
