/*
 * Seeds one sample patient from bundled assets into the repositories and storage, with its profile
 * picture, three procedures and their image files, and schedules each copied image for cloud sync.
 * A settings flag makes that import run at most once. exportAllDataToJson writes the procedures,
 * consultations, patients, calendars, consents and questionnaires loaded from their repositories,
 * plus the product catalogue and VAT settings, to separate JSON files through
 * FileManager.exportToFile. prepareAndroidFormat rewrites a products-and-jabs JSON document so
 * that jabs refer to products by an id derived from the product name.
 */
package com.calnetor.irejuvenation;

import android.content.Context;
import android.content.res.AssetManager;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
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
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ImportExportManager {

    /**
     * IMPORT_ALREADY is returned whenever the sample_data_imported flag is already set, including
     * after an earlier attempt that failed.
     */
    public enum ImportStatusResult {
        IMPORT_ALREADY,
        IMPORT_SUCCESS,
        IMPORT_ERROR
    }

    static final String ASSET_ROOT_PATH = "sample_patient/1544092167.431807";

    public static ImportStatusResult checkAndEnsureImportSampleData()
    {
        if (!AppSettings.getInstance().getBoolean("sample_data_imported", false))
        {
            // The flag is set before any copying, so a failed or partial import is not retried:
            // one call returns IMPORT_ERROR and later calls return IMPORT_ALREADY.
            AppSettings.getInstance().setBoolean("sample_data_imported", true);
            Context context = MainApplication.getInstance();
            AssetManager assetManager = context.getAssets();
            try
            {
                String patientJson = FileManager.loadDataFromAssetAsString(context, ASSET_ROOT_PATH + "/0.json");

                ARJPatient patient = CloudEncoder.getInstance().decode(patientJson, ARJPatient.class);
                // A fresh id replaces the one in the asset JSON, and the procedures below take
                // this id as their patient id.
                patient.setPatientId(ARJHelper.generateEntityId());

                // Import profile picture
                String imagePath = patient.getProfilePhotoPath();
                // The destination is the profile photo path stored in the asset JSON; its parent
                // directories are created if absent.
                File view = new File(imagePath);
                boolean madeDir = true;
                if (!view.getParentFile().exists())
                {
                    madeDir = view.getParentFile().mkdirs();
                }
                // If the directories cannot be made, the picture copy and the patient save are
                // skipped, yet the procedures below are still saved under this patient id.
                if (madeDir)
                {
                    FileManager.copyStream(assetManager.open(ASSET_ROOT_PATH + "/p"),
                            new FileOutputStream(view));
                    PatientRepository.getInstance().updatePatient(patient);
                    SyncScheduleRepository.getInstance().scheduleSyncImage(imagePath);
                }

                // Asset subfolders 2, 3 and 4 each hold one procedure's 0.json and the 13 image
                // files listed next. Those files are copied under the same names into that
                // procedure's directory.
                String importFolders[] = new String[]{"2", "3", "4"};

                String files[] = new String[]{"1", "1t", "2", "2t", "3", "3t", "4", "4t", "5", "5t", "6", "6t", "s"};
                for (String folder : importFolders)
                {
                    String procedureJson = FileManager.loadDataFromAssetAsString(context, ASSET_ROOT_PATH + "/" + folder + "/0.json");
                    String procedureId = ARJHelper.generateEntityId();
                    // A null JSON for a folder skips that procedure and its files without failing
                    // the import.
                    if (procedureJson != null)
                    {
                        ARJProcedure procedure = CloudEncoder.getInstance().decode(procedureJson, ARJProcedure.class);
                        procedure.setProcedureId(procedureId);
                        procedure.setPatientId(patient.getPatientId());
                        ProcedureRepository.getInstance().save(procedure);
                        for (String body : files)
                        {
                            String assetPath = ASSET_ROOT_PATH + "/" + folder + "/" + body;
                            String procedureFilePath = StorageUtils.getProcedureDir(procedure) + "/" + body;
                            // Any exception for one file is swallowed, so a missing asset skips
                            // only that file and the loop goes on.
                            try
                            {
                                File imageFile = new File(procedureFilePath);
                                if (!imageFile.exists())
                                {
                                    imageFile.getParentFile().mkdirs();
                                    imageFile.createNewFile();
                                }
                                // Sync is scheduled only when copyStream reports success.
                                if (FileManager.copyStream(assetManager.open(assetPath), new FileOutputStream(procedureFilePath)))
                                {
                                    SyncScheduleRepository.getInstance().scheduleSyncImage(procedureFilePath);
                                }
                            }
                            catch (Exception exc)
                            {
                            }
                        }
                    }
                }
                // Success is reported even if some procedure files were skipped above.
                return ImportStatusResult.IMPORT_SUCCESS;

            }
            catch (IOException exc)
            {
                // Reached when opening or reading the patient assets throws IOException; anything
                // saved before that point is kept.
                return ImportStatusResult.IMPORT_ERROR;
            }
        }
        return ImportStatusResult.IMPORT_ALREADY;
    }





    /**
     * Each products entry gets a productId equal to the decimal hashCode of its name, and each
     * jab's nested product object is replaced by that id string, looked up by name. For example, a
     * product named "A" gets productId "65", and a jab whose product name is "A" ends up with
     * product "65". A jab naming a product absent from products gets JSON null, since the map
     * lookup returns null. A missing products or jabs array throws NullPointerException.
     */
    private static String prepareAndroidFormat(String iOSString) {

        HashMap<String, String> products = new HashMap<>();

        Gson gson = new Gson();

        JsonObject obj = gson.fromJson(iOSString, JsonObject.class);

        JsonArray asJsonArray = obj.getAsJsonArray("products");

        for (JsonElement el : asJsonArray) {
            JsonObject asJsonObject = el.getAsJsonObject();
            String asString = asJsonObject.getAsJsonPrimitive("name").getAsString();
            String s = idOfProduct(asString);
            asJsonObject.addProperty("productId", s);
            products.put(asString, s);
        }
        // The arrays were changed in place, so these add calls put back the same instances.
        obj.add("products", asJsonArray);

        JsonArray jabs = obj.getAsJsonArray("jabs");
        for (JsonElement el : jabs) {
            JsonObject asJsonObject = el.getAsJsonObject();
            String name = asJsonObject.get("product").getAsJsonObject().getAsJsonPrimitive("name").getAsString();
            String s = products.get(name);
            asJsonObject.remove("product");
            asJsonObject.addProperty("product", s);
        }
        obj.add("jabs", jabs);

        return gson.toJson(obj);
    }


    /**
     * Procedures, consultations and questionnaires arrive through LiveData observers added with
     * observeForever. Their files are written when data is delivered, which may be after the END
     * log line, and again on every later emission, because these observers are not removed here.
     * Patients, calendars, consents, products and VAT settings are read synchronously and written
     * before the method returns.
     */
    public static void exportAllDataToJson() {

        CloudEncoder.getInstance().getGson();

        ARJLogger.logd("-------------------------START EXPORT--------------------------------------------->>>>>>>>");
        ProcedureRepository.getInstance().loadAll().observeForever(
                procedures -> {
                    for (ARJProcedure el:procedures) {
                        String json = el.contentBody();
                        saveExportedFile("procedure_" + el.getProcedureId(), json);
                    }
                }
        );

        ConsultationRepository.getInstance().loadAll().observeForever(
                consultations -> {
                    for (ARJConsultation el:consultations) {
                        String json = el.contentBody();
                        saveExportedFile("consultation_" + el.getProcedureId(), json);
                    }
                }
        );
        List<ARJPatient> arjPatients = PatientRepository.getInstance().loadAll();
        for (ARJPatient patient : arjPatients) {
            String json = patient.contentBody();
            saveExportedFile("patient_" + patient.cloudIdentifier(), json);
        }
        String json = ProductRepository.getInstance().loadProductsAndLaboratories().contentBody();
        saveExportedFile("products", json);


        for (DASCalendar calendar : CalendarRepository.getInstance().loadAll()) {
            json = calendar.contentBody();
            saveExportedFile("calendar_" + calendar.cloudIdentifier(), json);
        }

        json = DataRepository.getInstance().getVatSettings().contentBody();
        saveExportedFile("vat", json);

        for (ARJConsent consent : ConsentsRepository.getInstance().loadAllSync()) {
            json = consent.contentBody();
            saveExportedFile("consent_" + consent.cloudIdentifier(), json);
        }

        QuestionnaireRepository.getInstance().getListOfQuestionnaire().observeForever(
                questionnaires -> {
                    for (ARJQuestionnaire questionnaire:questionnaires) {
                        String jsonContent = questionnaire.contentBody();
                        saveExportedFile("questionnaire_" + questionnaire.cloudIdentifier(), jsonContent);
                    }
                }
        );

        ARJLogger.logd("--------------------------------END EXPORT--------------------------------------<<<<<<<<");
    }

    /**
     * Names follow export_<id>.json, for example export_products.json or export_vat.json.
     */
    private static void saveExportedFile(String id, String jsonBody) {
        FileManager.exportToFile("export_" + id + ".json", jsonBody);
    }

    /**
     * Equal names always give equal ids; the value can be negative, giving a leading '-' in the
     * string.
     */
    private static String idOfProduct(String name) {
        return "" + name.hashCode();
    }
}
