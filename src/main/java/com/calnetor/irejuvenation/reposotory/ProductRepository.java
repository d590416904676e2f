/*
 * Keeps the app's local catalogue of products and laboratories in two DAOs, fills it with built-in
 * entries, migrates it, and offers queries and edits to the rest of the app. Construction runs all
 * setup at once: a one-time seed of defaults on an empty store, then several flag-gated passes
 * that add missing entries by name, then a numbered migration step. Saves, deletes and unit
 * updates raise a stored data version with a timestamp and queue a sync action. Cloud data
 * replaces both tables and takes on the remote version. New ids come from four in-memory counters
 * that start from the largest stored id, and custom ids start above a fixed shift.
 */
package com.calnetor.irejuvenation.reposotory;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.calnetor.irejuvenation.datamodel.ARJLaboratory;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductMeasurement;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.ARJProductsAndLaboratories;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.dao.LaboratoryDao;
import com.calnetor.irejuvenation.reposotory.dao.ProductDao;
import com.calnetor.irejuvenation.utils.ARJCryptoUtils;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductRepository extends BaseRepository {

    /**
     * Settings key for the migration step already applied. It is separate from the sync data
     * version, which is stored under the ARJProductsAndLaboratories_version key.
     */
    private static final String PRODUCTS_VERSION_KEY = "products_database_version";
    /**
     * Migration step this code targets. handleMigrationUpdate calls onVersionUpdate whenever the
     * stored step differs from this value, and only step 1 has any work defined.
     */
    private static int PRODUCTS_DATABASE_VERSION = 1;
    private static final String TAG = "ProductRepository";
    /**
     * Floor for custom ids. When the largest stored custom id is below it, counting restarts here,
     * so the first custom laboratory or product gets 1000001.
     */
    static final long CUSTOM_ID_SHIFT = 1000000;

    /**
     * Lazily created singleton. The volatile field and the synchronized getInstance together
     * publish a single instance to every thread that uses getInstance.
     */
    static volatile ProductRepository instance;
    private ProductDao mProductDao;
    private LaboratoryDao mLaboratoryDao;
    /**
     * The four next-id counters stay null until first use and then hold the last id handed out.
     * They exist only in this instance, so after a process restart they are read again from the
     * DAO maximum.
     */
    private Long nextCustomLaboratoryId;
    private Long nextDefaultProductId;
    private Long nextCustomProductId;
    private Long nextDefaultLaboratoryId;

    /**
     * Creation happens under the class lock, so through this path the seeding and migration in the
     * constructor run once per process even when threads race.
     */
    public static synchronized ProductRepository getInstance() {
        if (null == instance) {
            instance = new ProductRepository();
        }
        return instance;
    }

    /**
     * All seeding, top-up and migration work in initRepository runs synchronously here, before the
     * new instance is returned to the caller.
     */
    public ProductRepository() {
        mProductDao = AppDatabase.getInstance().getProductDao();
        mLaboratoryDao = AppDatabase.getInstance().getLaboratoryDao();
        initRepository();
    }

    private void initRepository() {
        // The store counts as initialized when the flag is set or when any product row exists. A
        // populated table from an earlier install therefore skips reseeding even if the flag was
        // never written.
        boolean isDatabaseWasCreated = (AppSettings.getInstance().getBoolean("database_was_initialized", false) || mProductDao.count() != 0);
        if (!isDatabaseWasCreated) {
            // Order matters. addDefaultsProducts inserts the laboratories that mesoUpdate later
            // finds by name. laserUpdate adds its two laboratories only when absent, so after a
            // fresh seed it adds neither. amalianUpdate inserts its own laboratory.
            addDefaultsProducts();
            laserUpdate();
            mesoUpdate();
            amalianUpdate();
            AppSettings.getInstance().setBoolean("database_was_initialized", true);
        }

        // These passes run on every construction, but each is gated by its own settings flag that
        // is flipped after one run. Each pass adds an entry only when its name is missing, so a
        // repeated run adds nothing new.
        prpUpdate();
        prolleniumUpdate();
        botoxMillsInitialUpdate();
        restylaneUpdateProducts();
        handleMigrationUpdate();
    }

    private void handleMigrationUpdate() {
        // A missing key reads as 0, so on a first launch the step moves from 0 to 1 and the step-1
        // changes are applied.
        int currentVersion = AppSettings.getInstance().getInt(PRODUCTS_VERSION_KEY, 0);
        Log.d(TAG, "handleMigrationUpdate currentVersion: " + currentVersion + " newVersion:" + PRODUCTS_DATABASE_VERSION);

        // Example: stored 0 with target 1 runs the update; stored 1 only logs and returns; stored
        // 2 throws, because moving to a lower step is refused.
        if (currentVersion != PRODUCTS_DATABASE_VERSION) {
            if (currentVersion >= PRODUCTS_DATABASE_VERSION) {
                throw new IllegalStateException("Not support downgrade database version from " + currentVersion + " to " + PRODUCTS_DATABASE_VERSION);
            }
            Log.d(TAG, "call onVersionUpdate " + currentVersion + " -> " + PRODUCTS_DATABASE_VERSION);
            boolean updated = onVersionUpdate(currentVersion, PRODUCTS_DATABASE_VERSION);
            // The step is stored only when the update reports success, so a failed update is
            // attempted again the next time the repository is constructed.
            if (updated) {
                AppSettings.getInstance().setInt(PRODUCTS_VERSION_KEY, PRODUCTS_DATABASE_VERSION);
            }
            Log.d(TAG, "database has been updated with status: " + (updated ? "success" : "fail"));
        } else {
            Log.d(TAG, "database version is fresh... ignore updates");
        }
    }

    /**
     * Only a target of 1 has work. currentVersion is not consulted, so any lower stored step
     * reaches the same changes. Any other target returns false, which leaves the stored step
     * unchanged.
     */
    private boolean onVersionUpdate(int currentVersion, int newVersion) {
        if (newVersion == 1) {
            try {
                // For each of the two names, only built-in (isDefault) products get the Speywood
                // unit. Custom products with the same name are left untouched.
                List<ARJProduct> products = getProductByName("Dysport");
                if (!Utils.isEmpty(products)) {
                    for (ARJProduct product : products) {
                        if (product.isDefault()) {
                            product.setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementSpeywood);
                            mProductDao.update(product);
                        }
                    }
                }
                products = getProductByName("Azzalure");
                if (!Utils.isEmpty(products)) {
                    for (ARJProduct product : products) {
                        if (product.isDefault()) {
                            product.setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementSpeywood);
                            mProductDao.update(product);
                        }
                    }
                }
                // Raises the data version and queues a sync once for the whole step, even when
                // neither name matched a product.
                incrementDatapaseVersionAndScheduleSync();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    private void botoxMillsInitialUpdate() {
        // Runs once per install: the flag is set after the loop no matter how many products the
        // loop changed.
        if (!AppSettings.getInstance().getBoolean("BOTOX_MEASUREMENT_AS_MILLS_UPDATE", false)) {
            List<ARJProduct> products = mProductDao.loadAllNow();
            for (ARJProduct product : products) {
                boolean update = false;
                if ((product.getType() == ARJProductType.ARJProductTypeBotox) && (product.getMeasurment() != ARJProductMeasurement.ARJProductMeasurementMillimeters)) {

                    product.setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementMl);
                    // Each changed product is written back by insert and, on its own, raises the
                    // data version and queues a sync. So n changed products raise the version n
                    // times.
                    product.save(false);
                    mProductDao.insert(product);
                    update = true;
                }
                if (update) {
                    incrementDatapaseVersionAndScheduleSync();
                }
            }
            AppSettings.getInstance().setBoolean("BOTOX_MEASUREMENT_AS_MILLS_UPDATE", true);
        }
    }

    private void incrementDatapaseVersionAndScheduleSync() {
        incrementProductDatabaseVersion();
        scheduleSyncUpdate();
    }

    private void ensure() {
        List<ARJProduct> products = mProductDao.loadAllNow();
        for (ARJProduct product : products) {
            product.ensureInitialAttributes();
        }
        mProductDao.insertAll(products);

    }

    private void handleQuantityUpdate() {
        if (AppSettings.getInstance().getBoolean("quantity_update", true)) {
            List<ARJProduct> products = getProductsNow();
            for (ARJProduct product : products) {
                try {
                    product.setMeasurementUnit(product.getMeasurment());
                } catch (Exception ex) {
                }
            }
            mProductDao.updateAll(products);
            AppSettings.getInstance().setBoolean("quantity_update", true);
        }
    }

    /**
     * Removes the row, then raises the data version and queues a sync. Unlike saveProduct, it
     * posts no id on the product broadcast.
     */
    public void deleteProduct(final ARJProduct product) {
        mProductDao.delete(product);
        incrementProductDatabaseVersion();
        scheduleSyncUpdate();
    }

    /**
     * Calls ensureProductId and ensureLaboratoryId on the product, then writes it with insert.
     * Returns false only for a null product; saveProduct relies on this to skip the broadcast,
     * version bump and sync.
     */
    private boolean saveProductInternal(ARJProduct product) {
        if (null != product) {
            product.ensureProductId();
            product.ensureLaboratoryId();
            if (product.isDefault() && canSaveProduct(product)) {
                mProductDao.insert(product);
                return true;

            } else {
                mProductDao.insert(product);
                return true;
            }
        }
        return false;
    }

    private int getCurrentVersion() {
        // Sync data version. It reads as 1 when never stored, so the first increment writes 2.
        return AppSettings.getInstance().getInt("ARJProductsAndLaboratories_version", 1);
    }

    private void setCurrentVersion(int version, Date date) {
        // A null date is replaced by the current time, so the modification time is written every
        // time the version is.
        if (date == null) {
            date = ARJHelper.nowTime();
        }
        AppSettings.getInstance().setInt("ARJProductsAndLaboratories_version", version);
        AppSettings.getInstance().setLong("ARJProductsAndLaboratories_modifiedAt", date.getTime());
    }

    private Date getLastModifiedDate() {
        // Reads 0 when never stored, which gives the epoch instant rather than null.
        // loadProductsAndLaboratories passes this on as it is.
        long time = AppSettings.getInstance().getLong("ARJProductsAndLaboratories_modifiedAt", 0L);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.getTime();
    }

    /**
     * Example: a stored version of 4 becomes 5, and the modification time is set to now.
     */
    private void incrementProductDatabaseVersion() {
        int currentVersion = getCurrentVersion();
        setCurrentVersion(currentVersion + 1, ARJHelper.nowTime());
    }

    /**
     * setValue on the broadcast LiveData must run on the main thread. That means this method, and
     * updateProductBillingInfo which calls it, must be called there.
     */
    public void saveProduct(final ARJProduct product) {
        product.save(false);
        if (saveProductInternal(product)) {
            BroadcastSender.productUpdateLiveData.setValue(product.getProductId());
            incrementProductDatabaseVersion();
            scheduleSyncUpdate();
        }
    }

    private void scheduleSyncUpdate() {
        // The queued action carries a new, empty ARJProductsAndLaboratories. This method puts no
        // products or laboratories into it.
        SyncScheduleRepository.getInstance().scheduleSyncAction(new ARJProductsAndLaboratories());
    }

    /**
     * Written directly through the DAO. A laboratory is added only when no laboratory has its
     * name.
     */
    private void laserUpdate() {
        List<ARJLaboratory> laboratories = new ArrayList<>();

        // Both laboratories draw a default id before the name check. A laboratory that already
        // exists is not inserted, but it still advances the default laboratory counter.
        ARJLaboratory laboratory = newDefaultLaboratory("Croma");
        ARJLaboratory laboratory2 = newDefaultLaboratory("Genzyme Biosurgery");

        if (getLaboratoryByName(laboratory.getName()) == null) {
            laboratories.add(laboratory);
        }
        if (getLaboratoryByName(laboratory2.getName()) == null) {
            laboratories.add(laboratory2);
        }

        mLaboratoryDao.insertAll(laboratories);
    }

    /**
     * On the executor, collects the distinct non-null units across all products and posts them.
     * The HashSet depends on the unit's equals and hashCode, and the order of the posted list is
     * not defined. With no products, an empty list is posted.
     */
    public LiveData<List<ARJMeasurementUnit>> getMeasurementUnits() {
        MutableLiveData<List<ARJMeasurementUnit>> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            List<ARJProduct> products = getProductsNow();
            Set<ARJMeasurementUnit> set = new HashSet<>();
            if (products != null && products.size() > 0) {
                for (ARJProduct product : products) {
                    ARJMeasurementUnit unit = product.getMeasurementUnit();
                    if (unit != null) {
                        set.add(unit);
                    }
                }
            }
            // postValue is used because this runs off the main thread. Observers get the list
            // after the returned LiveData has been handed out.
            liveData.postValue(new ArrayList<>(set));
        });

        return liveData;
    }

    /**
     * Returns the DAO's observable lookup directly. Unlike getLaboratoryByName, it does not wait
     * for the query.
     */
    public LiveData<ARJLaboratory> getLaboratoryByNameAsync(String name) {
        return mLaboratoryDao.findLaboratoryByNameAsync(name);
    }

    /**
     * Blocking lookup used by the seeding and top-up passes. A null result means no laboratory has
     * the name.
     */
    ARJLaboratory getLaboratoryByName(String name) {
        return mLaboratoryDao.findLaboratoryByName(name);
    }

    /**
     * When the name is missing, builds a built-in laboratory with a new default id and saves it.
     * saveLaboratoryInternal repeats the name check before inserting. The stored laboratory is
     * returned when one exists; otherwise the new one is returned.
     */
    ARJLaboratory getLaboratoryByNameOrCreateItIfNotExists(String name) {
        ARJLaboratory laboratory = getLaboratoryByName(name);
        if (laboratory == null) {
            laboratory = newDefaultLaboratory(name);
            saveLaboratoryInternal(laboratory);
        }
        return laboratory;
    }

    public List<ARJProduct> getProductByName(String name) {
        return mProductDao.getProductByName(name);
    }

    /**
     * Null and custom products always pass. A built-in product is refused when a stored product
     * with the same name is built-in with matching info (compared without case), or has the same
     * laboratory name.
     */
    boolean canSaveProduct(final ARJProduct product) {
        if (product == null || !product.isDefault()) {
            return true;
        }
        List<ARJProduct> products = getProductByName(product.getName());
        if (products != null && products.size() > 0) {
            for (ARJProduct product1 : products) {
                String info = product1.getInfo();
                String lab = product1.getLaboratoryName();
                // Null info on the stored product is compared as empty text, so it matches only
                // when the new product's info is also empty.
                if (info == null) {
                    info = "";
                }
                if ((product1.isDefault() && info.equalsIgnoreCase(product.getInfo())) || lab.equalsIgnoreCase(product.getLaboratoryName())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void prolleniumUpdate() {
        // The flag defaults to true, so a fresh install runs this pass once and then clears the
        // flag.
        if (!AppSettings.getInstance().getBoolean("database_prolleniumUpdate", true)) {
            return;
        }
        ARJLaboratory laboratory = getLaboratoryByNameOrCreateItIfNotExists("Prollenium");
        List<String> names = Arrays.asList("Revanesse Pure", "Revanesse", "Revanesse Ultra", "Revanesse Lips", "Revanesse Versa", "Revanesse Kiss", "Redexis", "Redexis Ultra");
        for (String name : names) {
            // Each name is added only when no product of any type or origin already has it.
            // Existing entries are not retyped.
            if (getProductByName(name).size() == 0) {
                saveProductInternal(newDefaultProduct(laboratory, name, ARJProductType.ARJProductTypeBotox));
            }
        }
        AppSettings.getInstance().setBoolean("database_prolleniumUpdate", false);
    }

    /**
     * True when the DAO returns at least one product for the name. The top-up passes use it to
     * avoid adding a name twice.
     */
    boolean isExistProductByName(final String name) {
        List<ARJProduct> products = getProductByName(name);
        return !Utils.isEmpty(products);
    }

    private void restylaneUpdateProducts() {
        if (!AppSettings.getInstance().getBoolean("restylaneUpdateProducts", true)) {
            return;
        }
        ARJLaboratory laboratory = getLaboratoryByNameOrCreateItIfNotExists("Galderma");
        // Each product is created, and so uses up a default id, only when its name is absent.
        if (!isExistProductByName("Restylane Refyne")) {
            saveProductInternal(newDefaultProduct(laboratory, "Restylane Refyne", ARJProductType.ARJProductTypeFiller));
        }

        if (!isExistProductByName("Restylane Defyne")) {
            saveProductInternal(newDefaultProduct(laboratory, "Restylane Defyne", ARJProductType.ARJProductTypeFiller));
        }

        if (!isExistProductByName("Restylane Volume")) {
            saveProductInternal(newDefaultProduct(laboratory, "Restylane Volume", ARJProductType.ARJProductTypeFiller));
        }

        laboratory = getLaboratoryByNameOrCreateItIfNotExists("Allergan");
        if (!isExistProductByName("Juvederm Volift")) {
            saveProductInternal(newDefaultProduct(laboratory, "Juvederm Volift", ARJProductType.ARJProductTypeFiller));
        }

        // The name now exists from the lookup above, so this lookup returns the stored laboratory
        // and creates nothing.
        laboratory = getLaboratoryByNameOrCreateItIfNotExists("Allergan");
        if (!isExistProductByName("Ellansé S")) {
            saveProductInternal(newDefaultProduct(laboratory, "Ellansé S", ARJProductType.ARJProductTypeFiller));
        }

        if (!isExistProductByName("Ellansé M")) {
            saveProductInternal(newDefaultProduct(laboratory, "Ellansé M", ARJProductType.ARJProductTypeFiller));
        }
        AppSettings.getInstance().setBoolean("restylaneUpdateProducts", false);
    }

    private void prpUpdate() {
        // Same one-time flag pattern as prolleniumUpdate: it defaults to true and is cleared at
        // the end of the pass.
        if (!AppSettings.getInstance().getBoolean("database_prpUpdate", true)) {
            return;
        }
        List<ARJLaboratory> laboratories = new ArrayList<>();

        ARJLaboratory laboratory = getLaboratoryByNameOrCreateItIfNotExists("Dr PRP USA");
        laboratories.add(laboratory);

        laboratory = getLaboratoryByNameOrCreateItIfNotExists("RegenLab");
        laboratories.add(laboratory);

        laboratory = getLaboratoryByNameOrCreateItIfNotExists("World PRP");
        laboratories.add(laboratory);

        laboratory = getLaboratoryByNameOrCreateItIfNotExists("Harvest Smart prep");
        laboratories.add(laboratory);

        // Each of the four laboratories gets one PRP product named after itself, added only when
        // no product has that name yet.
        if (laboratories.size() > 0) {
            for (ARJLaboratory la : laboratories) {
                List<ARJProduct> products = getProductByName(la.getName());
                if (products.size() == 0) {
                    saveProductInternal(newDefaultProduct(la, la.getName(), ARJProductType.ARJProductTypePRP));
                }
            }
        }
        AppSettings.getInstance().setBoolean("database_prpUpdate", false);
    }

    /**
     * Inserts the laboratory with no name check and all five products with no check at all. It is
     * called only from initRepository's first-seed branch.
     */
    private void amalianUpdate() {
        ARJLaboratory laboratory = newDefaultLaboratory("amalian");
        mLaboratoryDao.insert(laboratory);

        List<ARJProduct> products = new ArrayList<>();
        products.add(newDefaultProduct(laboratory, "amalian SF14 natural lips", ARJProductType.ARJProductTypeFiller));
        products.add(newDefaultProduct(laboratory, "amalian SF16 fine", ARJProductType.ARJProductTypeFiller));
        products.add(newDefaultProduct(laboratory, "amalian SF20 medium", ARJProductType.ARJProductTypeFiller));
        products.add(newDefaultProduct(laboratory, "amalian SF24 advanced", ARJProductType.ARJProductTypeFiller));
        products.add(newDefaultProduct(laboratory, "amalian smoothline", ARJProductType.ARJProductTypeFiller));
        mProductDao.insertAll(products);
    }

    /**
     * Looks up laboratories by name, so it depends on addDefaultsProducts having inserted them
     * first. Every product here is tagged with Mesotherapy info and inserted without any name
     * check.
     */
    private void mesoUpdate() {
        List<ARJProduct> products = new ArrayList<>();

        ARJLaboratory genevrier = getLaboratoryByName("Genevrier");
        ARJLaboratory catalona = getLaboratoryByName("Galderma");
        ARJLaboratory filorga = getLaboratoryByName("Filorga");
        ARJLaboratory croma = getLaboratoryByName("Croma");
        ARJLaboratory vivacy = getLaboratoryByName("Vivacy");
        ARJLaboratory teoxane = getLaboratoryByName("Teoxane");
        ARJLaboratory allergan = getLaboratoryByName("Allergan");

        ARJProduct product = newDefaultProduct(filorga, "NCTF 135", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(filorga, "NCTF 135 HA", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(catalona, "Restylane Vital", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(catalona, "Restylane Vital Light", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(croma, "Princess Rich", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(vivacy, "Stellage Hydro", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(vivacy, "Stellage HydroMax", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(teoxane, "Teosyal Meso", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);
        product = newDefaultProduct(allergan, "Juvederm Hydrate", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);

        product = newDefaultProduct(genevrier, "Idune 0.8%", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);

        product = newDefaultProduct(genevrier, "Idune 1.6%", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);

        product = newDefaultProduct(genevrier, "Idune 2%", ARJProductType.ARJProductTypeMeso);
        product.setInfo("Mesotherapy");
        products.add(product);

        mProductDao.insertAll(products);
    }

    /**
     * Blocking lookup by product id. updateProductBillingInfo treats a null result as meaning no
     * stored product.
     */
    public ARJProduct load(String productId) {
        return mProductDao.load(productId);
    }

    /**
     * Builds the whole built-in catalogue in memory and writes it with one bulk insert for
     * laboratories and one for products. Ids are drawn from the default counters in the order of
     * creation, so moving or adding a call here shifts every id that follows it.
     */
    private void addDefaultsProducts() {
        ARJLaboratory allergan = newDefaultLaboratory("Allergan");
        ARJLaboratory norika = newDefaultLaboratory("Merz Aesthetics");
        ARJLaboratory ipsen = newDefaultLaboratory("Beaufour Ipsen");
        ARJLaboratory valiant = newDefaultLaboratory("Valeant Aesthetics");
        ARJLaboratory catalona = newDefaultLaboratory("Galderma");
        ARJLaboratory qmed = newDefaultLaboratory("Q-Med");
        ARJLaboratory teoxane = newDefaultLaboratory("Teoxane");
        ARJLaboratory anteis = newDefaultLaboratory("Anteis");
        ARJLaboratory vivacy = newDefaultLaboratory("Vivacy");
        ARJLaboratory filorga = newDefaultLaboratory("Filorga");
        ARJLaboratory biomatrix = newDefaultLaboratory("Biomatrix");
        ARJLaboratory mentor = newDefaultLaboratory("Mentor");
        ARJLaboratory anika = newDefaultLaboratory("Anika Therapeutics");
        ARJLaboratory suneva = newDefaultLaboratory("Suneva Medical");
        ARJLaboratory genevrier = newDefaultLaboratory("Genevrier");
        ARJLaboratory croma = newDefaultLaboratory("Croma");
        ARJLaboratory biosurgery = newDefaultLaboratory("Genzyme Biosurgery");
        ARJLaboratory generic = newDefaultLaboratory("Generic");

        // All eighteen built-in laboratories are written in one call, before any product is built.
        mLaboratoryDao.insertAll(allergan, norika, ipsen, valiant, catalona, qmed, teoxane, anteis, vivacy, filorga, biomatrix, mentor, anika, suneva, genevrier, croma, biosurgery, generic);

        List<ARJProduct> products = new ArrayList<>();

        products.add(newDefaultProduct(allergan, "Botox", ARJProductType.ARJProductTypeBotox));
        products.add(newDefaultProduct(allergan, "Vistabel", ARJProductType.ARJProductTypeBotox));
        products.add(newDefaultProduct(norika, "Xeomin", ARJProductType.ARJProductTypeBotox));
        products.add(newDefaultProduct(norika, "Bocouture", ARJProductType.ARJProductTypeBotox));

        ARJProduct product1 = newDefaultProduct(ipsen, "Dysport", ARJProductType.ARJProductTypeBotox);
        // These two products are created with the Speywood unit. Every other product seeded here
        // keeps the unit that a new ARJProduct has.
        product1.setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementSpeywood);
        products.add(product1);

        product1 = newDefaultProduct(ipsen, "Azzalure", ARJProductType.ARJProductTypeBotox);
        product1.setMeasurementUnit(ARJProductMeasurement.ARJProductMeasurementSpeywood);
        products.add(product1);

    /* Dermal Fillers - Collagen */

        product1 = newDefaultProduct(allergan, "Cosmoderm1", ARJProductType.ARJProductTypeFiller);
        // The info text is the molecule label that getMoleculesList later gathers for filler
        // products.
        product1.setInfo("Collagen");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Cosmoderm2", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Collagen");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Cosmoplast", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Collagen");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Zyderm", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Collagen");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Zyplast", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Collagen");
        products.add(product1);

    /* Dermal Fillers - Hyaluronic Acid  */

        product1 = newDefaultProduct(allergan, "Surgiderm 18", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Surgiderm 24xp", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Surgiderm 30xp", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Surgiderm 30", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Juvederm Ultra 2", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Juvederm Ultra 3", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Juvederm Ultra 4", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Juvederm Voluma", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Juvederm UltraSmile", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(allergan, "Captique", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(norika, "Radiesse", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Calcium Hydroxyapatite");
        products.add(product1);

        product1 = newDefaultProduct(norika, "Etermis 2", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(norika, "Etermis 3", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(norika, "Etermis 4", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(norika, "Belotero Balance", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(valiant, "Sculptra Aesthetic", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Poly-L-Lactic Acid");
        products.add(product1);

        product1 = newDefaultProduct(catalona, "Emervel touch", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(catalona, "Emervel classic", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(catalona, "Emervel deep", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(catalona, "Emervel volume", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(qmed, "Restylane-L", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(qmed, "Restylane", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(qmed, "Perlane", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(qmed, "Perlane-L", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(qmed, "Restylan Sub-Q", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Global Action PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Deep Line PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Ultra Deep PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Ultimate PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(anteis, "Esthelis soft", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(anteis, "Esthelis basic", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(anteis, "Fortelis", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(anteis, "Mesolis", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(vivacy, "Stylage S", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(vivacy, "Stylage M", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(vivacy, "Stylage L", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(vivacy, "Stylage XL", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(filorga, "MHA", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(filorga, "XHA", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(filorga, "XHA volume", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(biomatrix, "Hylaform", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(mentor, "Prevelle Silk", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(anika, "Elevess", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(suneva, "Artefill", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);


        // Fat
        product1 = newDefaultProduct(null, "Fat", ARJProductType.ARJProductTypeFat);
        product1.setInfo("thighs");
        products.add(product1);

        product1 = newDefaultProduct(null, "Fat", ARJProductType.ARJProductTypeFat);
        product1.setInfo("knees");
        products.add(product1);

        product1 = newDefaultProduct(null, "Fat", ARJProductType.ARJProductTypeFat);
        product1.setInfo("hips");
        products.add(product1);

        product1 = newDefaultProduct(null, "Fat", ARJProductType.ARJProductTypeFat);
        product1.setInfo("waist");
        products.add(product1);

        product1 = newDefaultProduct(null, "Fat", ARJProductType.ARJProductTypeFat);
        product1.setInfo("buttocks");
        products.add(product1);

        // Both generic entries are typed as filler and have no info, so getMoleculesList ignores
        // them.
        product1 = newDefaultProduct(generic, "Botulinum Toxin", ARJProductType.ARJProductTypeFiller);
        products.add(product1);

        product1 = newDefaultProduct(generic, "Hyaluronic Acid", ARJProductType.ARJProductTypeFiller);
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Kiss PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Ultimate Duo PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Redensity l PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Redensity ll PureSense", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Global Action", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(teoxane, "Teosyal Deep Line", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);


        product1 = newDefaultProduct(teoxane, "Teosyal Touch Up", ARJProductType.ARJProductTypeFiller);
        product1.setInfo("Hyaluronic Acid");
        products.add(product1);

        product1 = newDefaultProduct(genevrier, "iAlugen Promiss SOFT", ARJProductType.ARJProductTypeFiller);
        // The colour is built from three components through DASColorUtils.colorWithARGB. These
        // four products are the only seeded entries that get a colour.
        product1.setColor(DASColorUtils.colorWithARGB(255, 161, 202));
        product1.setInfo("Face");
        products.add(product1);

        product1 = newDefaultProduct(genevrier, "iAlugen Promiss GLOBAL", ARJProductType.ARJProductTypeFiller);
        product1.setColor(DASColorUtils.colorWithARGB(0, 200, 219));
        product1.setInfo("Face");
        products.add(product1);

        product1 = newDefaultProduct(genevrier, "iAlugen Promiss INTENSE", ARJProductType.ARJProductTypeFiller);
        product1.setColor(DASColorUtils.colorWithARGB(221, 0, 132));
        product1.setInfo("Face");
        products.add(product1);

        product1 = newDefaultProduct(genevrier, "iAlugen Promiss VOLUME", ARJProductType.ARJProductTypeFiller);
        product1.setColor(DASColorUtils.colorWithARGB(132, 41, 164));
        product1.setInfo("Face");
        products.add(product1);

        // These helper-built entries all get filler type and hyaluronic acid info through
        // getFillerHyaluronicProductWithName.
        products.add(getFillerHyaluronicProductWithName("Teosyal RHA 1", teoxane));
        // the id a second "Teosyal RHA 1" took stays taken, so the products after it keep their ids
        newDefaultProductId();
        products.add(getFillerHyaluronicProductWithName("Teosyal RHA 2", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal RHA 3", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal RHA 4", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal Meso", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal Puresense Redensity", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal Puresense Redensity II", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal Fine Lines", teoxane));
        products.add(getFillerHyaluronicProductWithName("Teosyal Kiss", teoxane));
        products.add(getFillerHyaluronicProductWithName("Anteis Esthelis Soft", norika));
        products.add(getFillerHyaluronicProductWithName("Anteis Esthelis Basic", norika));
        products.add(getFillerHyaluronicProductWithName("Anteis Esthelis Extra", norika));
        products.add(getFillerHyaluronicProductWithName("Anteis Esthelis Shape", norika));
        products.add(getFillerHyaluronicProductWithName("Belotero Hydro", norika));
        products.add(getFillerHyaluronicProductWithName("Belotero Soft", norika));
        products.add(getFillerHyaluronicProductWithName("Belotero Intense", norika));
        products.add(getFillerHyaluronicProductWithName("Belotero Volume", norika));
        products.add(getFillerHyaluronicProductWithName("Princess Filler", croma));
        products.add(getFillerHyaluronicProductWithName("Princess Volume", croma));
        products.add(getFillerHyaluronicProductWithName("Princess Rich", croma));
        products.add(getFillerHyaluronicProductWithName("Emervel Lips", catalona));
        products.add(getFillerHyaluronicProductWithName("Perlane", catalona));
        products.add(getFillerHyaluronicProductWithName("STYLAGE Lidocaïne: Special Lips", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE S", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE M", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE L", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE XL", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE XXL", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE Hydro", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE HydroMax", vivacy));
        products.add(getFillerHyaluronicProductWithName("STYLAGE Special Lips", vivacy));
        products.add(getFillerHyaluronicProductWithName("Filorga Art Filler Universal", filorga));
        products.add(getFillerHyaluronicProductWithName("Filorga Art Filler Finelines", filorga));
        products.add(getFillerHyaluronicProductWithName("Filorga Art Filler Volume", filorga));


        products.add(getFillerHyaluronicProductWithName("Filorga Art Filler Lips", filorga));
        products.add(getFillerHyaluronicProductWithName("Juvederm Vollure XC", allergan));

        products.add(getFillerHyaluronicProductWithName("Juvederm Volbella XC", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm Voluma XC", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm Ultra XC", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm Ultra Plus XC", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm 24HV", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm 30", allergan));
        products.add(getFillerHyaluronicProductWithName("Juvederm 30HV", allergan));
        products.add(getFillerHyaluronicProductWithName("Restylane Lyft", catalona));
        products.add(getFillerHyaluronicProductWithName("Restylane Silk", catalona));
        products.add(getFillerHyaluronicProductWithName("Elevess", anika));
        products.add(getFillerHyaluronicProductWithName("Captique", biosurgery));
        // This one uses the general helper, so its info is set to the given text instead of
        // hyaluronic acid.
        products.add(getFillerProductWithName("Sculptra Aesthetic", "Poly-L-Lactic Acid", catalona));

        // Lasers are added last and carry no laboratory; getLaser builds them.
        products.add(getLaser("CO2"));
        products.add(getLaser("Fractional ablative"));
        products.add(getLaser("Fractional non ablative"));
        products.add(getLaser("Nd-YAG"));
        products.add(getLaser("KTP"));
        products.add(getLaser("Pulsed dye laser"));
        products.add(getLaser("Q-Switched Nd-YAG"));
        products.add(getLaser("Alexandrite"));

        // ensureProductId is called on every seeded product, including the lasers, right before
        // the bulk insert.
        for (ARJProduct product : products) {
            product.ensureProductId();
        }
        mProductDao.insertAll(products);
    }

    /**
     * Built directly instead of through newDefaultProduct. The entry gets a default id, laser
     * type, the Generic brand, and an empty wavelength and parameter text, but no laboratory and
     * no explicit custom flag.
     */
    private ARJProduct getLaser(String name) {
        ARJProduct product;
        product = new ARJProduct();
        product.setProductId(String.valueOf(newDefaultProductId()));
        product.setType(ARJProductType.ARJProductTypeLaser);
        product.setName(name);
        product.setBrand("Generic");
        product.setWaveLength("");
        product.setSpecificParameters("");
        return product;
    }

    /**
     * A shortcut for filler products whose info is hyaluronic acid. Each call uses one default
     * product id.
     */
    private ARJProduct getFillerHyaluronicProductWithName(String name, ARJLaboratory lab) {
        ARJProduct product = newDefaultProduct(lab, name, ARJProductType.ARJProductTypeFiller);
        product.setInfo("Hyaluronic Acid");
        return product;
    }

    private ARJProduct getFillerProductWithName(String name, String info, ARJLaboratory lab) {
        ARJProduct product = newDefaultProduct(lab, name, ARJProductType.ARJProductTypeFiller);
        product.setInfo(info);
        return product;

    }

    /**
     * Built-in laboratories are marked as not custom, so saveLaboratoryInternal removes duplicates
     * by name.
     */
    private ARJLaboratory newDefaultLaboratory(String name) {
        ARJLaboratory laboratory = new ARJLaboratory();
        laboratory.setName(name);
        laboratory.setCustom(false);
        laboratory.setLaboratoryId(String.valueOf(newDefaultLaboratoryId()));
        return laboratory;
    }

    /**
     * The id comes from the custom counter, so it lies above CUSTOM_ID_SHIFT. Nothing is written
     * until saveLaboratory is called.
     */
    public ARJLaboratory newCustomLaboratory(String name) {
        ARJLaboratory laboratory = new ARJLaboratory();
        laboratory.setName(name);
        laboratory.setLaboratoryId(String.valueOf(newCustomLaboratoryId()));
        return laboratory;
    }

    /**
     * Unlike saveProduct, saving a laboratory does not raise the data version or queue a sync.
     */
    public void saveLaboratory(ARJLaboratory laboratory) {
        laboratory.save(false);
        saveLaboratoryInternal(laboratory);
    }

    /**
     * Laser types get the Generic brand through newCustomLaser; every other type gets a plain
     * custom product.
     */
    public ARJProduct newCustomProductForType(String name, ARJProductType type) {
        switch (type) {
            case ARJProductTypeLaser:
                return newCustomLaser(name);
            default:
                return newCustomProduct(name);
        }
    }

    /**
     * Marked custom, with an id from the custom counter; for example 1000001 for the first one
     * when no stored custom id reaches the shift. Nothing is written until saveProduct is called.
     */
    public ARJProduct newCustomProduct(String name) {
        ARJProduct product = new ARJProduct();
        product.setName(name);
        product.setProductId(String.valueOf(newCustomProductId()));
        product.setCustom(true);
        return product;
    }

    public ARJProduct newCustomLaser(String name) {
        ARJProduct result = newCustomProduct(name);
        result.setBrand("Generic");
        return result;
    }

    /**
     * Each call uses one default product id, even if the product is later thrown away. The
     * laboratory may be null, as it is for the seeded fat entries.
     */
    private ARJProduct newDefaultProduct(ARJLaboratory laboratory, String name, ARJProductType type) {
        ARJProduct product = new ARJProduct();
        product.setProductId(String.valueOf(newDefaultProductId()));
        product.setLaboratory(laboratory);
        product.setName(name);
        product.setType(type);
        product.setCustom(false);
        return product;
    }

    /**
     * Null or empty search text returns all products of the given types. Otherwise the DAO's
     * filter query also applies the text.
     */
    public LiveData<List<ARJProduct>> getProductsByFilter(String textToSearch, ARJProductType... types) {
        if (TextUtils.isEmpty(textToSearch)) {
            return mProductDao.getProductsByType(types);
        } else {
            return mProductDao.filterProducts(textToSearch, types);
        }
    }

    /**
     * The product types come from the procedure type, so the result depends on which types that
     * procedure supports.
     */
    public LiveData<List<ARJProduct>> getProductsForProcedureTypeWithFilter(ARJProcedureType procedureType, String textToSearch) {
        return getProductsByFilter(textToSearch, procedureType.supportedProductTypes());
    }

    public LiveData<List<ARJLaboratory>> getLaboratoriesLive() {
        return mLaboratoryDao.getAllLive();
    }

    /**
     * switchMap reruns the work whenever the product list changes. Each run starts from a copy of
     * existed, adds each distinct non-empty info of filler products, and sorts the result in
     * natural String order. Example: existed ["Collagen"] with filler infos "Hyaluronic Acid" and
     * "Collagen" posts ["Collagen", "Hyaluronic Acid"].
     */
    public LiveData<List<String>> getMoleculesList(final List<String> existed) {
        return Transformations.switchMap(getProducts(), products -> {
            MutableLiveData<List<String>> liveData = new MutableLiveData<>();
            executor.execute(() -> {
                List<String> molecules = new ArrayList<>();
                // Entries passed in are kept as given, duplicates included. Only infos taken from
                // products are checked against what is already in the list.
                if (existed != null) {
                    molecules.addAll(existed);
                }
                for (ARJProduct obj : products) {
                    if (!TextUtils.isEmpty(obj.getInfo()) && obj.getType() == ARJProductType.ARJProductTypeFiller && !molecules.contains(obj.getInfo())) {
                        molecules.add(obj.getInfo());
                    }
                }
                Collections.sort(molecules);
                liveData.postValue(molecules);
            });
            return liveData;
        });
    }

    public LiveData<List<String>> getMoleculesList() {
        return getMoleculesList(null);
    }

    /**
     * Observable list of all products. getMoleculesList builds on it.
     */
    public LiveData<List<ARJProduct>> getProducts() {
        return AppDatabase.getInstance().getProductDao().loadAll();
    }

    /**
     * Blocking read of all products, used by the unit scans and by getMeasurementUnits on the
     * executor.
     */
    public List<ARJProduct> getProductsNow() {
        return AppDatabase.getInstance().getProductDao().loadAllNow();
    }

    /**
     * Favourite changes are written with update and, unlike saveProduct, do not raise the data
     * version or queue a sync.
     */
    public void addProductToFavoriteList(ARJProduct product) {
        if (product != null) {
            product.setFavorite(true);
            AppDatabase.getInstance().getProductDao().update(product);
        }
    }

    public void removeProductFromFavoriteList(ARJProduct product) {
        if (product != null) {
            product.setFavorite(false);
            AppDatabase.getInstance().getProductDao().update(product);
        }
    }

    /**
     * The first call sets the counter from the largest stored default laboratory id, and each call
     * then adds one. Example: a stored maximum of 18 gives 19, then 20.
     */
    public Long newDefaultLaboratoryId() {
        if (null == nextDefaultLaboratoryId) {
            nextDefaultLaboratoryId = mLaboratoryDao.maxDefaultLaboratoryId();
        }
        nextDefaultLaboratoryId++;
        return nextDefaultLaboratoryId;
    }

    /**
     * Example: a stored custom maximum of 1000004 gives 1000005. A maximum of 3 is first raised to
     * the shift, so the first id is 1000001.
     */
    public Long newCustomLaboratoryId() {
        if (null == nextCustomLaboratoryId) {
            nextCustomLaboratoryId = mLaboratoryDao.maxCustomLaboratoryId();
            if (nextCustomLaboratoryId < CUSTOM_ID_SHIFT) {
                nextCustomLaboratoryId = CUSTOM_ID_SHIFT;
            }
        }
        nextCustomLaboratoryId++;
        return nextCustomLaboratoryId;
    }

    /**
     * Same scheme as the laboratory counter. A stored maximum of 57 gives 58, then 59, across
     * every default product built in this instance.
     */
    public Long newDefaultProductId() {
        if (null == nextDefaultProductId) {
            nextDefaultProductId = mProductDao.maxDefaultProductId();
        }
        nextDefaultProductId++;
        return nextDefaultProductId;
    }

    /**
     * Same floor rule as newCustomLaboratoryId. Product and laboratory counters are separate, so a
     * custom product and a custom laboratory can share a number.
     */
    public Long newCustomProductId() {
        if (null == nextCustomProductId) {
            nextCustomProductId = mProductDao.maxCustomProductId();
            if (nextCustomProductId < CUSTOM_ID_SHIFT) {
                nextCustomProductId = CUSTOM_ID_SHIFT;
            }
        }
        nextCustomProductId++;
        return nextCustomProductId;
    }

    /**
     * A built-in laboratory is inserted only when no laboratory has its name; otherwise the method
     * returns false. Custom laboratories are always inserted.
     */
    private boolean saveLaboratoryInternal(ARJLaboratory laboratory) {
        if (!laboratory.isCustom()) {
            ARJLaboratory existedLaboratoryByName = getLaboratoryByName(laboratory.getName());
            if (existedLaboratoryByName == null) {
                mLaboratoryDao.insert(laboratory);
                return true;
            }
            return false;
        }
        mLaboratoryDao.insert(laboratory);
        return true;
    }

    /**
     * Each product whose unit equals the given one has the given instance written back through
     * insert. The version is raised and a sync queued only once, however many products matched;
     * for example, three matches give one increment.
     */
    public void updateMeasurementUnit(ARJMeasurementUnit unit) {
        if (unit != null) {
            List<ARJProduct> products = getProductsNow();
            boolean isProductHasBeenUpdated = false;
            for (ARJProduct product : products) {
                ARJMeasurementUnit productUnit = product.getMeasurementUnit();
                if (productUnit != null) {
                    if (productUnit.equals(unit)) {
                        product.setMeasurementUnit(unit);
                        mProductDao.insert(product);
                        isProductHasBeenUpdated = true;
                    }
                }
            }
            if (isProductHasBeenUpdated) {
                incrementProductDatabaseVersion();
                scheduleSyncUpdate();
            }
        }
    }

    /**
     * Reads every laboratory row and deletes them. Only updateFromCloud uses this, before it
     * writes the remote data.
     */
    private void removeAllLaboratoriesInternal() {
        List<ARJLaboratory> laboratories = mLaboratoryDao.getAll();
        mLaboratoryDao.deleteAll(laboratories);
    }

    /**
     * Reads every product row and deletes them, emptying the table before remote data is written.
     */
    private void removeAllProductsInternal() {
        mProductDao.deleteAll(mProductDao.loadAllNow());
    }

    @Override
    public void deleteFromCloud(final String id) {
    }

    @Override
    public void updateFromCloud(Object data, String id, String instanceName) {
        // Only ARJProductsAndLaboratories data is applied; anything else is ignored. Both local
        // tables are emptied first, so local rows that are missing from the remote data are lost.
        if (data instanceof ARJProductsAndLaboratories) {
            ARJProductsAndLaboratories productsAndLaboratories = (ARJProductsAndLaboratories) data;
            List<ARJLaboratory> laboratories = productsAndLaboratories.getLaboratories();
            List<ARJProduct> products = productsAndLaboratories.getProducts();
            removeAllLaboratoriesInternal();
            removeAllProductsInternal();
            // Products are written before laboratories. Each product still goes through
            // saveProductInternal, which calls its ensure methods before inserting.
            for (ARJProduct product : products) {
                saveProductInternal(product);
            }
            for (ARJLaboratory laboratory : laboratories) {
                // Built-in laboratories in the remote data go through the name check, so of
                // several with the same name only the first is kept.
                saveLaboratoryInternal(laboratory);
            }
            // Takes on the remote version and time without queuing a sync, so afterwards the local
            // version matches the remote one.
            setCurrentVersion(productsAndLaboratories.getVersion(), productsAndLaboratories.getModifiedAt());
        }
    }

    /**
     * Snapshot of both tables with the current data version and modification time. When neither
     * was ever stored, the version reads 1 and the time is the epoch.
     */
    public ARJProductsAndLaboratories loadProductsAndLaboratories() {
        ARJProductsAndLaboratories productsAndLaboratories = new ARJProductsAndLaboratories();
        productsAndLaboratories.setLaboratories(mLaboratoryDao.getAll());
        productsAndLaboratories.setProducts(mProductDao.loadAllNow());
        productsAndLaboratories.setVersion(getCurrentVersion());
        productsAndLaboratories.setModifiedAt(getLastModifiedDate());
        return productsAndLaboratories;
    }

    /**
     * Compares a hash of the four price and quantity fields on the stored product and the given
     * one. Only when the hashes differ are those fields copied onto the stored row and saved
     * through saveProduct, which broadcasts, raises the version and queues a sync. Nothing happens
     * when the product is not stored.
     */
    public void updateProductBillingInfo(ARJProduct product) {
        if (product != null) {
            ARJProduct exists = load(product.getProductId());
            if (exists != null) {
                int existsHash = ARJCryptoUtils.hashCode(exists.getSyringePurchasePrice(), exists.getSellingPricePerUnit(), exists.getVATRate(), exists.getSyringeQuantity());
                int newHash = ARJCryptoUtils.hashCode(product.getSyringePurchasePrice(), product.getSellingPricePerUnit(), product.getVATRate(), product.getSyringeQuantity());
                boolean isFinancialsChanges = existsHash != newHash;
                if (isFinancialsChanges) {
                    exists.setSyringePurchasePrice(product.getSyringePurchasePrice());
                    exists.setSellingPricePerUnit(product.getSellingPricePerUnit());
                    exists.setVATRate(product.getVATRate());
                    exists.setSyringeQuantity(product.getSyringeQuantity());
                    saveProduct(exists);
                }
            }
        }
    }
}
