/*
 * Keeps measurement units in the database, and a version number plus a modification time in app
 * settings. A single lazily created instance seeds five built-in units into an empty table when it
 * is first built. A local edit inserts a unit, bumps the version with the current time and
 * schedules a sync. A cloud update instead adopts the remote version and replaces the whole table
 * with the remote list, and getUnitsSettings packages the sorted units with the stored version and
 * time.
 */
package com.calnetor.irejuvenation.reposotory;

import androidx.lifecycle.LiveData;

import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.datamodel.ARJProductMeasurement;
import com.calnetor.irejuvenation.datamodel.ARJUnitsSettings;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.dao.UnitsDao;
import com.calnetor.irejuvenation.utils.ARJHelper;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class UnitsRepository extends BaseRepository {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UnitsRepository instance;
    private UnitsDao mUnitsDao;

    /**
     * Inserted only when the units table has no rows.
     */
    private ARJMeasurementUnit[] defUnits = new ARJMeasurementUnit[]{
            ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementMl),
            ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementUnit),
            ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementSpeywood),
            ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementTime),
            ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementNone)
    };

    public static UnitsRepository getInstance() {
        if (instance == null) {
            synchronized (UnitsRepository.class) {
                if (instance == null) {
                    instance = new UnitsRepository();
                }
            }
        }
        return instance;
    }

    private UnitsRepository() {
        initialize();
    }

    /**
     * Orders built-in units before custom ones. Built-in units are then compared by unit id and
     * custom units by title, case-insensitively, with null treated as empty. For example, built-in
     * against custom gives 0 - 1 = -1, so the built-in unit sorts first whatever its text.
     */
    public static Comparator<ARJMeasurementUnit> UNITS_COMPARATOR = (o1, o2) -> {
        int o1Type = o1.isCustom() ? 1 : 0;
        int o2Type = o2.isCustom() ? 1 : 0;

        int value = o1Type - o2Type;
        if (value == 0) {
            String o1Unit = o1.isCustom() ? o1.getTitle() : o1.getUnitId();
            String o2Unit = o2.isCustom() ? o2.getTitle() : o2.getUnitId();
            if (o1Unit == null) o1Unit = "";
            if (o2Unit == null) o2Unit = "";
            value = o1Unit.compareToIgnoreCase(o2Unit);
        }
        return value;
    };

    /**
     * Returns the DAO's live list, which is not sorted with UNITS_COMPARATOR.
     */
    public LiveData<List<ARJMeasurementUnit>> getAllUnitsLive() {
        return mUnitsDao.getAllLive();
    }

    public List<ARJMeasurementUnit> getAllUnits() {
        // Sorts the list returned by the DAO in place.
        List<ARJMeasurementUnit> units = mUnitsDao.getAll();
        Collections.sort(units, UNITS_COMPARATOR);
        return units;
    }

    @Override
    public void updateFromCloud(Object value, String path, String serverReceivedDate) {
        // The remote version and time are stored first. Then every current row is deleted and the
        // remote units are inserted. When the remote list is null, the table is left empty.
        if (value instanceof ARJUnitsSettings) {
            ARJUnitsSettings remoteUnits = (ARJUnitsSettings) value;
            setCurrentVersion(remoteUnits.getVersion(), remoteUnits.getModifiedAt());
            List<ARJMeasurementUnit> currentUnits = getAllUnits();
            mUnitsDao.deleteAll(currentUnits);
            if (remoteUnits.getUnits() != null) {
                mUnitsDao.insertAll(remoteUnits.getUnits());
            }
        }
    }

    public ARJUnitsSettings getUnitsSettings() {
        ARJUnitsSettings settings = new ARJUnitsSettings();
        settings.setUnits(getAllUnits());
        settings.setVersion(getCurrentVersion());
        // If no time was ever stored, this is the epoch, from the 0 default.
        settings.setModifiedAt(getLastModifiedDate());
        return settings;
    }

    @Override
    public Object loadByPath(String path) {
        return super.loadByPath(path);
    }

    private void initialize() {
        // Runs synchronously inside the constructor, so the first getInstance call does the count
        // and any seeding on its own thread.
        mUnitsDao = AppDatabase.getInstance().getUnitsDao();
        int unitsCount = mUnitsDao.count();
        if (unitsCount == 0) {
            mUnitsDao.insertAll(defUnits);
        }
    }

    private void setCurrentVersion(int version, Date date) {
        // A missing date falls back to the current time, so a modification time is always stored.
        if (date == null) {
            date = ARJHelper.nowTime();
        }
        AppSettings.getInstance().setInt("ARJUnitsSettings_version", version);
        AppSettings.getInstance().setLong("ARJUnitsSettings_modifiedAt", date.getTime());
    }

    private Date getLastModifiedDate() {
        long milliseconds = AppSettings.getInstance().getLong("ARJUnitsSettings_modifiedAt", 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar.getTime();
    }

    private int getCurrentVersion() {
        return AppSettings.getInstance().getInt("ARJUnitsSettings_version", 0);
    }

    private void incrementProductDatabaseVersion() {
        // For example, a stored version 3 becomes 4, stamped with the current time. With nothing
        // stored, it goes from 0 to 1.
        int currentVersion = getCurrentVersion();
        setCurrentVersion(currentVersion + 1, ARJHelper.nowTime());
    }

    private void scheduleSync() {
        SyncScheduleRepository.getInstance().scheduleSyncAction(new ARJUnitsSettings());
    }

    /**
     * Inserts first, then bumps the version and schedules the sync, so the stored version has
     * already moved on when the sync action is queued.
     */
    public void insertOrUpdateUnit(ARJMeasurementUnit unit) {
        mUnitsDao.insert(unit);
        incrementProductDatabaseVersion();
        scheduleSync();
    }
}
