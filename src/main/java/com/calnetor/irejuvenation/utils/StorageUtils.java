/*
 * Builds the app's on-disk layout as string paths, and does a few file jobs beside it. Each path
 * is the work folder, then a fixed prefix, then folders per record: patients, procedures inside a
 * patient, and consultations in a patient's cons subfolder, with fixed short file names. Every
 * folder builder starts from getWorkFolderPath. The ...DataPath methods then trim the result back
 * to the prefix with relativePath, and getAbsolutePath joins such a relative path to whatever work
 * folder is current. The class also writes bitmaps as JPEG, makes thumbnails, walks folder trees
 * and reports free and total storage as formatted sizes.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.datamodel.calendar.DASCalendar;
import com.calnetor.irejuvenation.reposotory.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /**
     * Subfolder placed beside an image for its thumbnail, both by getThumbnailFileForImage and by
     * the more-photos thumbnail folders.
     */
    static final String THUMBNAIL_FOLDER = "thumbnails";

    public static final String ACCOUNTING_FILE_NAME = "a";

    /**
     * These names are joined under STORAGE_PREFIX. Several repeat ("0", "p", "s", "m/p", "m/v"),
     * and what keeps them apart is the folder each one is joined into.
     */
    public static final String PATIENTS_PATH = "1";
    public static final String CONSENTS_PATH = "c";
    public static final String QUESTIONNAIRES_PATH = "q";
    public static final String CALENDARS_PATH = "d";
    public static final String VAT_SETTINGS_PATH = "v";
    public static final String PATIENT_DATA_FILE_NAME = "0";
    public static final String PATIENT_PROFILE_PHOTO_FILE_NAME = "p";
    public static final String CONSULTATION_FOLDER_NAME = "cons";
    public static final String PROCEDURE_DATA_FILE_NAME = "0";
    public static final String CONSULTATION_DATA_FILE_NAME = "0";
    /**
     * The photo names must stay numeric, because getProcedurePhotoPath parses them and adds 3 for
     * the with-jabs variant. Front "1" becomes "4", matching the constants below.
     */
    public static final String PROCEDURE_PHOTO_FRONT_FILE_NAME = "1";
    public static final String PROCEDURE_PHOTO_RIGHT_FILE_NAME = "2";
    public static final String PROCEDURE_PHOTO_LEFT_FILE_NAME = "3";
    public static final String PROCEDURE_PHOTO_FRONT_WITH_JABS_FILE_NAME = "4";
    public static final String PROCEDURE_PHOTO_RIGHT_WITH_JABS_FILE_NAME = "5";
    public static final String PROCEDURE_PHOTO_LEFT_WITH_JABS_FILE_NAME = "6";
    /**
     * A two-level path, so extra photos sit in m/p inside the procedure or consultation folder,
     * and their thumbnails one level deeper in m/p/thumbnails.
     */
    public static final String PROCEDURE_MORE_PHOTOS = "m/p";
    public static final String CONSULTATION_MORE_PHOTOS = "m/p";
    public static final String PROCEDURE_MORE_VIDEOS = "m/v";
    public static final String CONSULTATION_MORE_VIDEOS = "m/v";
    public static final String PROCEDURE_SIGNATURE_FILE_NAME = "s";
    public static final String CONSULTATION_QUESTIONAIRE_SIGNATURE_FILE_NAME = "cs";
    public static final String PROCEDURE_HEALT_DATA_SIGNATURE_FILE_NAME = "hs";
    public static final String PROFILE_DATA_FILE_NAME = "0";
    public static final String PRODUCTS_FILE_NAME = "p";
    public static final String PROFILE_SIGNATURE_FILE_NAME = "s";

    /**
     * Prefix for getSharedFileUri, which appends the file name as is.
     */
    public final static String CONTENT_PROVIDER = "content://com.calnetor.irejuvenation/";

    /**
     * Name passed to Context.getDir, which creates the folder on first use inside the app's
     * private data area.
     */
    final static String WORK_DIR_NAME = "ira_data";
    /**
     * Marker that relativePath searches for. Relative paths built here stay valid whether
     * getWorkFolderPath resolves to the ira_data folder or to the cache folder.
     */
    public final static String STORAGE_PREFIX = "/com.calnetor.irejuvenation/.data";

    static final String PATH_SEPARATOR = "/";

    static final String TAG = "StorageUtils";

    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes, compared in isEnoughSpaceForDownSync. The product
     * fits in an int, so it does not overflow before widening to long.
     */
    private static final long AVAILABLE_MEMORY_FOR_SYNC_THRESHOLD = 1024 * 1024 * 200;

    static final String ERROR = "error";

    static final String PDF_EXPORT_ROOT_DIR_NAME = "pdf_exports";

    /**
     * Absolute folder, e.g. <work>/com.calnetor.irejuvenation/.data/1/<patientId>.
     */
    public static String getPatientDir(ARJPatient patient) {
        String identifier = patient.cloudIdentifier();
        // The patient folder "1" is written literally here and in getProcedureDir and
        // getConsultationDir rather than taken from PATIENTS_PATH. Changing that constant alone
        // therefore does not move these folders.
        identifier = String.format("/1/%s", identifier);
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + identifier;
    }

    /**
     * Returns the relative form, e.g. /com.calnetor.irejuvenation/.data/1/<id>/0.json, so
     * getAbsolutePath can join it to whichever work folder is active later.
     */
    public static String getDataPathForPatient(ARJPatient patient) {
        String dataPath = getPatientDir(patient) + "/" + PATIENT_DATA_FILE_NAME + ".json";
        return relativePath(dataPath);
    }

    /**
     * Unlike the data path, this stays absolute and has no extension.
     */
    public static String getProfilePhotoPathForPatient(ARJPatient patient) {
        String patientDir = getPatientDir(patient);
        return patientDir + "/" + PATIENT_PROFILE_PHOTO_FILE_NAME;
    }

    /**
     * Expects the relative form. "/com.calnetor.irejuvenation/.data/1/p7/0.json" splits into "",
     * "com.calnetor.irejuvenation", ".data", "1", "p7", ..., so index 4 is the patient id. Fewer
     * parts give null.
     */
    public static String patientIdFromPath(String path) {
        if (path == null) {
            return null;
        }
        String[] components = path.split(PATH_SEPARATOR);
        // At least five segments are needed for index 4 to exist. With an absolute path the
        // segments shift, so index 4 would be a work-folder segment, not the id.
        if (components.length <= 4) {
            return null;
        }
        return components[4];
    }

    /**
     * Procedures nest in their patient's folder, using the patient id held by the procedure
     * itself. Patient p7 with procedure r2 gives <work>/com.calnetor.irejuvenation/.data/1/p7/r2.
     */
    public static String getProcedureDir(ARJProcedure procedure) {
        String procedureId = procedure.cloudIdentifier();
        String patientId = procedure.getPatientId();
        String identifier = String.format("/1/%s/%s", patientId, procedureId);
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + identifier;
    }

    public static String getDataPathForProcedure(ARJProcedure procedure) {
        String dataPath = getProcedureDir(procedure) + "/" + PROCEDURE_DATA_FILE_NAME + ".json";
        return relativePath(dataPath);
    }

    public static String getProcedureFrontPhotoPath(ARJProcedure procedure, boolean withJabs) {
        return getProcedurePhotoPath(procedure, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront, withJabs);
    }

    public static String getProcedureRightPhotoPath(ARJProcedure procedure, boolean withJabs) {
        return getProcedurePhotoPath(procedure, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight, withJabs);
    }

    public static String getProcedureLeftPhotoPath(ARJProcedure procedure, boolean withJabs) {
        return getProcedurePhotoPath(procedure, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft, withJabs);
    }

    public static String getProcedurePhotoPath(ARJProcedure procedure, ARJPhotoFaceOrientation orientation, boolean withJabs) {
        String fileName;
        switch (orientation) {
            case ARJPhotoFaceOrientationRight:
                fileName = PROCEDURE_PHOTO_RIGHT_FILE_NAME;
                break;
            case ARJPhotoFaceOrientationLeft:
                fileName = PROCEDURE_PHOTO_LEFT_FILE_NAME;
                break;
            // Front and any other orientation value share this branch, giving "1", or "4" with
            // jabs.
            default:
                fileName = PROCEDURE_PHOTO_FRONT_FILE_NAME;
                break;
        }
        // Photos with jabs are numbered three above the plain ones
        if (withJabs) {
            // parseInt works only because the chosen names are digits. Right with jabs gives 2 +
            // 3, so "5".
            fileName = Integer.toString(Integer.parseInt(fileName) + 3);
        }
        String procedureDir = getProcedureDir(procedure);
        return procedureDir + "/" + fileName;
    }

    /**
     * Appends "t" to the photo's name in the same folder, e.g. .../r2/4t. This differs from
     * getThumbnailFileForImage, which uses a thumbnails subfolder.
     */
    public static String getProcedureThumbnailPhotoPath(ARJProcedure procedure, ARJPhotoFaceOrientation orientation, boolean withJabs) {
        String photoPath = StorageUtils.getProcedurePhotoPath(procedure, orientation, withJabs);
        return photoPath + "t";
    }

    public static String getProcedureMorePhotosDir(ARJProcedure procedure) {
        return StorageUtils.getProcedureDir(procedure) + "/" + PROCEDURE_MORE_PHOTOS;
    }

    /**
     * Gives .../m/p/thumbnails, the same folder getThumbnailFileForImage derives for any image
     * stored directly in m/p.
     */
    public static String getProcedureMorePhotoThumbnailsDir(ARJProcedure procedure) {
        String imagePath = StorageUtils.getProcedureMorePhotosDir(procedure);
        return imagePath + "/" + THUMBNAIL_FOLDER;
    }

    public static String getProcedureSignatureFilePath(ARJProcedure procedure) {
        String procedureDir = getProcedureDir(procedure);
        return procedureDir + "/" + PROCEDURE_SIGNATURE_FILE_NAME;
    }

    public static String getProcedureHealthDataSignatureFilePath(ARJProcedure procedure) {
        String procedureDir = getProcedureDir(procedure);
        return procedureDir + "/" + PROCEDURE_HEALT_DATA_SIGNATURE_FILE_NAME;
    }

    /**
     * Consultations sit in a cons subfolder of the patient folder: patient p7 with consultation k1
     * gives .../.data/1/p7/cons/k1. The folder name is concatenated into the format string, so it
     * must not contain a % sign.
     */
    public static String getConsultationDir(ARJConsultation consultation) {
        String patientId = consultation.getPatientId();
        String consultationId = consultation.cloudIdentifier();
        String identifier = String.format("/1/%s/" + CONSULTATION_FOLDER_NAME + "/%s", patientId, consultationId);
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + identifier;
    }

    public static String getConsultationDataPath(ARJConsultation consultation) {
        String dataPath = getConsultationDir(consultation) + "/" + CONSULTATION_DATA_FILE_NAME + ".json";
        return relativePath(dataPath);
    }

    public static String getConsultationMorePhotosDir(ARJConsultation consultation) {
        return getConsultationDir(consultation) + "/" + CONSULTATION_MORE_PHOTOS;
    }

    public static String getConsultaionMorePhotoThumbnailsDir(ARJConsultation consultation) {
        String imagePath = getConsultationMorePhotosDir(consultation);
        return imagePath + "/" + THUMBNAIL_FOLDER;
    }

    public static String getConsultationQuestionaireSignatureFilePath(ARJConsultation consultation) {
        String consultationDir = getConsultationDir(consultation);
        return consultationDir + "/" + CONSULTATION_QUESTIONAIRE_SIGNATURE_FILE_NAME;
    }

    /**
     * Reuses the procedure constant "hs", so the file has the same name in both kinds of folder.
     */
    public static String getConsultationHealthDataSignatureFilePath(ARJConsultation consultation) {
        String consultationDir = getConsultationDir(consultation);
        return consultationDir + "/" + PROCEDURE_HEALT_DATA_SIGNATURE_FILE_NAME;
    }

    /**
     * Returns the last segment without its extension: "/a/b/0.json" gives "0". It gives null when
     * there is no slash, no dot, or the last dot comes before the last slash ("/a.b/c").
     * "/a/.json" gives an empty string.
     */
    public static String getFileName(final String path) {
        if (path == null) {
            return null;
        }
        int last = path.lastIndexOf("/");
        int dot = path.lastIndexOf(".");
        if (last < 0 || dot < 0 || dot < last) {
            return null;
        }
        return path.substring(last + 1, dot);
    }

    /**
     * Holds the one shared signature for consents stored the old way, with the same name "s" that
     * procedures use.
     */
    public static String getConsultationSignatureFilePath(ARJConsultation consultation) {
        String consultationDir = getConsultationDir(consultation);
        return consultationDir + "/" + PROCEDURE_SIGNATURE_FILE_NAME;
    }

    /**
     * Procedures and consultations each get a c_s subfolder in their own folder. Any other
     * subtype, or null, gives null.
     */
    public static String getConsentSignatureStorageFolder(ARJBaseProcedureConsultation procedureConsultation) {
        if (procedureConsultation instanceof ARJProcedure) {
            return getProcedureDir((ARJProcedure) procedureConsultation) + "/c_s";
        }
        if (procedureConsultation instanceof ARJConsultation) {
            return getConsultationDir((ARJConsultation) procedureConsultation) + "/c_s";
        }
        return null;
    }

    /**
     * Old consents use the single signature file of the procedure or consultation. Newer ones get
     * <consentId>_s inside c_s, so several signed consents can coexist. A null signedConsent gives
     * null.
     */
    public static String getConsentSignaturePath(ARJBaseProcedureConsultation procedureConsultation, ARJSignedConsent signedConsent) {
        if (signedConsent != null) {
            if (signedConsent.isOldConsent()) {
                if (procedureConsultation instanceof ARJProcedure) {
                    return getProcedureSignatureFilePath((ARJProcedure) procedureConsultation);
                } else if (procedureConsultation instanceof ARJConsultation) {
                    return getConsultationSignatureFilePath((ARJConsultation) procedureConsultation);
                }
            }
            return getConsentSignatureStorageFolder(procedureConsultation) + "/" + signedConsent.getId() + "_" + PROCEDURE_SIGNATURE_FILE_NAME;
        }
        return null;
    }

    /**
     * A null or empty userId selects the single profile file at the prefix root (0.json).
     * Otherwise each user has ps/<userId>.json. The result is relative.
     */
    public static String getProfileDataPath(String userId) {
        String dataPath;

        if (TextUtils.isEmpty(userId)) {
            dataPath = StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/" + PROFILE_DATA_FILE_NAME + ".json";
        } else {
            dataPath = StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/ps/" + userId + ".json";
        }

        return relativePath(dataPath);
    }

    /**
     * Same split as getProfileDataPath, but the result stays absolute and has no extension. An
     * empty id gives .../.data/s, and user u1 gives .../.data/ps/u1_s.
     */
    public static String getProfileSignaturePath(String userId) {

        if (TextUtils.isEmpty(userId)) {
            return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/" + PROFILE_SIGNATURE_FILE_NAME;
        } else {
            return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/ps/" + userId + "_" + PROFILE_SIGNATURE_FILE_NAME;

        }
    }

    /**
     * Consents, questionnaires and calendars each keep one JSON file per record in flat folders c,
     * q and d at the prefix root. The file is named by the record's cloudIdentifier.
     */
    public static String getConsentDir() {
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/" + CONSENTS_PATH;
    }

    public static String getConsentDataPath(ARJConsent consent) {
        String dataPath = StorageUtils.getConsentDir() + "/" + consent.cloudIdentifier() + ".json";
        return relativePath(dataPath);
    }

    public static String getQuestionaireDir() {
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/" + QUESTIONNAIRES_PATH;
    }

    public static String getQuestionaireDataPath(ARJQuestionnaire questionnaire) {
        String dataPath = StorageUtils.getQuestionaireDir() + "/" + questionnaire.cloudIdentifier() + ".json";
        return relativePath(dataPath);
    }

    public static String getCalendarDir() {
        return StorageUtils.getWorkFolderPath() + STORAGE_PREFIX + "/" + CALENDARS_PATH;
    }

    public static String getCalendarDataPath(DASCalendar calendar) {
        String dataPath = StorageUtils.getCalendarDir() + "/" + calendar.cloudIdentifier() + ".json";
        return relativePath(dataPath);
    }

    /**
     * Cuts everything before the first occurrence of STORAGE_PREFIX:
     * "<work>/com.calnetor.irejuvenation/.data/c/k.json" becomes
     * "/com.calnetor.irejuvenation/.data/c/k.json". A path without the prefix comes back
     * unchanged, and null gives null.
     */
    public static String relativePath(String path) {
        if (path == null) {
            return null;
        }
        int idx = path.indexOf(STORAGE_PREFIX);
        if (idx >= 0) {
            return path.substring(idx);
        }
        return path;
    }

    /**
     * Drops at most one trailing slash from the root and one leading slash from the tail, so "a/"
     * and "/b" give "a/b", while "a//" and "b" still give "a//b". A null argument throws
     * NullPointerException.
     */
    public static String appendPath(String rootPath, String appendPath) {
        if (rootPath.endsWith(PATH_SEPARATOR)) {
            rootPath = rootPath.substring(0, rootPath.length() - 1);
        }
        if (appendPath.startsWith(PATH_SEPARATOR)) {
            appendPath = appendPath.substring(1);
        }
        return rootPath + PATH_SEPARATOR + appendPath;
    }

    /**
     * Prefers the private ira_data folder. The cache folder is chosen only when the prefix check
     * fails under ira_data and succeeds under the cache, so if neither has it, ira_data is used.
     * The result has no trailing slash, which lets callers append STORAGE_PREFIX with its leading
     * slash directly. Each call repeats these file-system checks.
     */
    public static String getWorkFolderPath() {
        MainApplication app = MainApplication.getInstance();
        File currentFolder = app.getDir(WORK_DIR_NAME, Context.MODE_APPEND);
        String path = currentFolder.getAbsolutePath();
        // Fall back to the cache dir when the data lives there instead
        if (!FileManager.isFileExistsAtPath(appendPath(path, StorageUtils.STORAGE_PREFIX))) {
            File cacheDir = app.getCacheDir();

            String cachePath = cacheDir.getAbsolutePath();

            if (FileManager.isFileExistsAtPath(appendPath(cachePath, StorageUtils.STORAGE_PREFIX))) {
                path = cachePath;
            }
        }

        if (path.endsWith(PATH_SEPARATOR)) {
            path = path.substring(0, path.length() - 1);
        }

        return path;
    }

    public static File getApplicationTemporaryDir() {
        MainApplication app = MainApplication.getInstance();
        return app.getCacheDir();
    }

    /**
     * Reverses relativePath. "/com.calnetor.irejuvenation/.data/c/k.json" is appended to the
     * current work folder without an extra slash, while "x/y" gets one added. A null argument
     * throws.
     */
    public static String getAbsolutePath(String relativePath) {
        String separatorIfNeeded;

        if (relativePath.startsWith(PATH_SEPARATOR)) {
            separatorIfNeeded = "";
        } else {
            separatorIfNeeded = PATH_SEPARATOR;
        }

        return StorageUtils.getWorkFolderPath() + separatorIfNeeded + relativePath;
    }

    /**
     * Puts the thumbnail in a thumbnails subfolder of the image's folder, with "t" appended:
     * /d/img.jpg gives /d/thumbnails/img.jpgt. Only the path is computed, and no folder is
     * created.
     */
    public static String getThumbnailFileForImage(String imagePath) {
        File f = new File(imagePath);
        String fileName = f.getName();
        f = new File(f.getParent(), THUMBNAIL_FOLDER + "/" + fileName + "t");
        return f.getAbsolutePath();
    }

    /**
     * Returns the thumbnail path only when ImageProcessor reports success, otherwise null. The
     * size comes from the AppConfig defaults.
     */
    public static String createThumbnailForImage(String imagePath) {
        String thumbnailFilePath = getThumbnailFileForImage(imagePath);
        if (ImageProcessor.createThumbnailForFile(imagePath, thumbnailFilePath,
                AppConfig.DEFAULT_THUMBNAIL_WIDTH, AppConfig.DEFAULT_THUMBNAIL_HEIGHT)) {
            return thumbnailFilePath;
        }
        return null;
    }

    /**
     * Returns false instead of throwing when the file is missing or cannot be removed. A non-empty
     * directory also gives false.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    public static Uri save(String fileFullName, Bitmap img) {
        Uri fileUri = null;
        File myFile = new File(fileFullName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(myFile);
            img.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fileUri = Uri.fromFile(myFile);
        } catch (Exception e) {
            e.printStackTrace();
            return fileUri;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileUri;
    }

    /**
     * Only concatenates, and Uri.parse does not encode, so the name must already be valid in a
     * URI.
     */
    public static Uri getSharedFileUri(String fileName) {
        return Uri.parse(CONTENT_PROVIDER + fileName);
    }

    /**
     * Resolves inside a separate private "share" folder, not the work folder. The file need not
     * exist.
     */
    public static String getPathToSharedFile(Context context, String fileName) {
        File internalPath = context.getDir("share", Context.MODE_APPEND);
        File file = new File(internalPath, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Returns absolute paths of all regular files below the folder, at any depth. Null, a missing
     * path or a plain file give an empty list.
     */
    static public List<String> getFilesFromRootFolder(String firstPath) {
        List<String> out = new ArrayList<>();
        if (firstPath != null) {
            File rootFile = new File(firstPath);
            collectFiles(rootFile, out);
        }
        return out;
    }

    static public String getHtmlResourcePath(File imageFile) {
        return Uri.fromFile(imageFile).toString();
    }

    /**
     * Lists each folder twice, first for files and then for subfolders, so a folder's own files
     * come before those of its subfolders. Order within one folder follows listFiles, which is not
     * sorted. A null listing, returned on I/O error, is skipped.
     */
    private static void collectFiles(File root, List<String> out) {
        if (root.isDirectory()) {
            File[] files = root.listFiles(File::isFile);
            File[] folders = root.listFiles(File::isDirectory);
            if (files != null && files.length > 0) {
                for (File f : files) {
                    out.add(f.getAbsolutePath());
                }
            }
            if (folders != null && folders.length > 0) {
                for (File f : folders) {
                    collectFiles(f, out);
                }
            }
        }
    }

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Counts the bytes free to the app on the data partition. The long getters exist from
     * JELLY_BEAN_MR2 on, and older devices use the int getters. The multiplication is still done
     * in long because both locals are long.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    /**
     * Unlike the free-space method above, this calls the long getters on every version and returns
     * a formatted string.
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    /**
     * When external storage is not mounted, returns the marker "error" instead of a size, so the
     * result is either a formatted size or that marker.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return ERROR;
        }
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return ERROR;
        }
    }

    /**
     * Divides by 1024 at most twice, truncating, so units stop at MB: 1536 gives "1KB", and
     * 5,368,709,120 gives 5,242,880 then 5120, which prints as "5,120MB". Commas go in every three
     * digits from the right. Values below 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * True only when free internal space is strictly above 209,715,200 bytes.
     */
    static public boolean isEnoughSpaceForDownSync() {
        return getAvailableInternalMemorySize() > AVAILABLE_MEMORY_FOR_SYNC_THRESHOLD;
    }

    /**
     * Lies in the cache folder, not the work folder, and is not created here.
     */
    static public File getPdfExportRootDir() {
        return new File(getApplicationTemporaryDir(), PDF_EXPORT_ROOT_DIR_NAME);
    }

    /**
     * These three paths are already relative (they start with STORAGE_PREFIX), unlike the folder
     * builders, and sit at the prefix root as p.json, u.json and v.json.
     */
    static public String getProductAndLaboratoryDataPath() {
        return StorageUtils.STORAGE_PREFIX + "/" + StorageUtils.PRODUCTS_FILE_NAME + ".json";
    }

    static public String getUnitsSettingsDataPath() {
        return StorageUtils.STORAGE_PREFIX + "/u.json";
    }

    static public String vatSettingsDataPath() {
        return StorageUtils.STORAGE_PREFIX + "/" + StorageUtils.VAT_SETTINGS_PATH + ".json";
    }

}
