/*
 * Holds compile-time constants shared across the app: settings key strings, most built by
 * appending a suffix to PACKAGE_NAME, plus server URLs, white-label provider ids, build-number
 * thresholds, option indexes, image sizes and timing values. Nothing here holds state; other
 * classes read these values. For example, MainApplication.goApplication uses several of the keys
 * to seed default settings the first time each is missing. The package-private keys can only be
 * used inside this package.
 */
package com.calnetor.irejuvenation;

public class AppConfig {
    public static final String PACKAGE_NAME = "com.calnetor.irejuvenation";
    public static final String APP_NAME = "com.calnetor.irejuvenation";

    public static final boolean DEBUG_MODE = false;

    /**
     * These two keys are literal strings, not built from PACKAGE_NAME. Changing PACKAGE_NAME does
     * not change them, and stored values stay reachable only under the exact text shown.
     */
    public static final String key_device_id = "com.calnetor.irejuvanation.device_id";
    public static final String key_cloud_url = "com.calnetor.irejuvanation.cloud_url";

    public static final String CALNETOR_CLOUD_URL = "https://cloud.vendor.example/";
    public static final String _GENEVRIER_CALNETOR_CLOUD = "https://cloud-partner.vendor.example/";

    // MARK: - INTERNETWORK Option
    public static final String SYNCING_CALNETOR_CLOUD       = PACKAGE_NAME + ".pref.net.sync";
    public static final String GLOBAL_NET_HK              = PACKAGE_NAME + ".pref.global.net_hk";
    public static final String GLOBAL_NET_LASER_HK        = PACKAGE_NAME + ".pref.global.net_laser_hk";

    public static final String GLOBAL_HK          = PACKAGE_NAME + ".pref.global.hk";
    public static final String GLOBAL_LOCKED      = PACKAGE_NAME + ".pref.global.locked";
    public static final String PROVIDER_ID        = PACKAGE_NAME + ".provider_id";

    public static final String REG_CODE           = PACKAGE_NAME + ".registration_code";
    public static final String GENEVRIER_CUSTOMER = PACKAGE_NAME + ".pref.global.genevrier";

    // MARK: - Freemium Configs
    public static final String IN_APP_PURCHASE_UNLIMITED_PATIENTS_ID  = "1000";
    public static final int FREEMIUM_MAX_PATIENTS = 5;

    // MARK: - Rating Configs
    public static final String RATE_DIALOG_OPEN_TIME = PACKAGE_NAME + ".rate_dialog_open_time";

    public static final String RESTART_REASON = PACKAGE_NAME + ".restart_reason";

    public static final String CHOSEN_OPTION = "chosen_option";

    /**
     * Accounting PIN code key
     */
    public static final String ACCOUNTING_PIN_CODE_KEY = "com.calnetor.irejuvenation.pref.global.accounting_pin_code_key";

    public static final String MAYBE_LATER_COUNT_KEY = PACKAGE_NAME + ".maybe_later_count_key";
    public static final String NEVER_ASK_AGAIN = PACKAGE_NAME + ".never_ask_again";

    public static final String DEVICE_UUID = PACKAGE_NAME + ".device_uuid";

    public static final String PROPERTY_SHOW_READONLY_EXPORT_ALERT = AppConfig.APP_NAME + ".key_show_readonly_export_alert";

    /**
     * Package-private, as are several keys further down. goApplication writes WHATS_NEW_ENABLED as
     * false and WHATS_NEW_URL from ARJHelper.getWhatsNewsURL together, and only when
     * WHATS_NEW_ENABLED is absent.
     */
    static final String WHATS_NEW_ENABLED = PACKAGE_NAME + ".pref.net.whatsnew";
    static final String WHATS_NEW_URL = PACKAGE_NAME + ".pref.net.whatsnew.url";
    public static final String _WHATS_NEW_DEFAULT_URL = "http://www.product.example/?WN";

    public static final String ARCHIVE_CAPABILITY = com.calnetor.irejuvenation.AppConfig.PACKAGE_NAME + ".pref.global.archive_capabilities";

    /**
     * Versions comparision constants
     */
    public static final int BUILD_NUMBER_FOR_APP_VERSION_1_0 = 729;
    /**
     * Values ascend with the version (729 < 1113 < 1502), so a stored build number can be placed
     * between releases with plain integer comparisons.
     */
    public static final int BUILD_NUMBER_FOR_APP_VERSION_1_1 = 1113;
    public static final int BUILD_NUMBER_FOR_APP_VERSION_1_2 = 1502;

    /**
     * Provider ids for white labels. goApplication stores WHITE_LABEL_CALNETOR_CLOUD (0) when no
     * PROVIDER_ID has been saved yet.
     */
    public static final int WHITE_LABEL_CALNETOR_CLOUD = 0;
    public static final int WHITE_LABEL_GENEVRIER = 1;
    public static final int WHITE_LABEL_FILORGA = 2;

    /**
     * goApplication stores a Date object under FIRST_LAUNCH_AT_GLOBAL_PREF only once. The first
     * time NO_BACKUP_WARN is missing, it sets NO_BACKUP_WARN to 0 and NO_BACKUP_WARN_LAST_TS to
     * the current time in seconds, not milliseconds.
     */
    static final String FIRST_LAUNCH_AT_GLOBAL_PREF = PACKAGE_NAME + ".pref.global.first_launch_at";
    static final String NO_BACKUP_WARN_LAST_TS = PACKAGE_NAME + ".no_backup_warn_last_ts";
    static final String NO_BACKUP_WARN = PACKAGE_NAME + ".no_backup_warn";
    static final String REMOTE_LOG_MODE = PACKAGE_NAME + ".remote_log_mode";
    public static final int MONTH_IN_DAYS = 30;
    public static final int WEEK_IN_DAYS = 7;
    public static final int YEAR_IN_DAYS = 365;
    /**
     * 24*60*60*1000 = 86,400,000, well inside int range. Int products such as this times
     * MONTH_IN_DAYS (2,592,000,000) exceed Integer.MAX_VALUE, so spans over 24 days need long
     * arithmetic.
     */
    public static final int ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
    /**
     * Option indexes run consecutively from 0 to 4.
     */
    public final static int HOW_TO_USE_OPTION = 0;
    public final static int CHANGE_FRONT_PICTURE_OPTION = 1;
    public final static int CHANGE_RIGHT_PICTURE_OPTION = 2;
    public final static int CHANGE_LEFT_PICTURE_OPTION = 3;
    public final static int PROCEDURE_INFO_OPTION = 4;
    public static final int DEFAULT_JPEG_COMPRESSION_QUALITY = 70;
    public static final int HIGHT_JPEG_COMPRESSION_QUALITY = 100;
    /**
     * Every width here is below its height, so all sizes are portrait; the thumbnail's 342 by 456
     * is exactly 3:4.
     */
    public static final int DEFAULT_PHOTO_WIDTH = 1936;
    public static final int DEFAULT_PHOTO_HEIGHT = 2592;
    public static final int DEFAULT_SIGNATURE_WIDTH = 180;
    public static final int DEFAULT_SIGNATURE_HEIGHT = 100;
    public static final int DEFAULT_THUMBNAIL_WIDTH = 342;
    public static final int DEFAULT_THUMBNAIL_HEIGHT = 456;
    public static final int DEFAULT_PATIENT_PROFILE_PHOTO_WIDTH = 116;
    public static final int DEFAULT_PATIENT_PROFILE_HOTO_HEIGHT = 154;
    public static final int DEFAULT_AMIMATION_TIMEOUT_MILLS = 500;

}
