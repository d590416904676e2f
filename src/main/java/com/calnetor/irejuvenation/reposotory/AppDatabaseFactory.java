/*
 * Builds the Room database behind AppDatabase. It is opened through SafeRoom's SafeHelperFactory
 * with a passphrase made from a random UUID. That UUID is generated on first use and kept in
 * private SharedPreferences, so the same stored value is read on every launch. Fourteen
 * migrations, each raising the schema by one version from 55 to 69, are registered so Room can
 * chain them; each one logs its step, then adds columns, indexes or a table with raw SQL. No
 * destructive fallback is configured, so a database older than version 55 has no upgrade path.
 */
package com.calnetor.irejuvenation.reposotory;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.Encoding;
import com.commonsware.cwac.saferoom.SafeHelperFactory;

import java.util.UUID;

public class AppDatabaseFactory {
    /**
     * Current schema version; it matches the target of the last migration.
     */
    public static final int DATABASE_VERSION = 69;
    /**
     * Name of the database file that Room opens.
     */
    private static final String DB_NAME = "irejuvenation-database";

    /**
     * Preference file and key that hold the stored UUID; changing either makes a new UUID be
     * generated, and that no longer opens a database created with the old one.
     */
    private static final String PWD_PREF_NAME = "kdjshglkj";
    private static final String PWD_KEY_NAME = "lkajsdg";


    /**
     * Adds per-procedure-type counters to ARJPatient; SQLite only accepts NOT NULL on an added
     * column when it has a non-null default, so existing patients start at 0.
     */
    private static final Migration MIGRATION_55_56 = new Migration(55, 56) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresPRPEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresFATEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresThreadsEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresMicroneedlingEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresLaserFaceEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresLaserBodyEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresPeelingEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresRadioFrequencyEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE ARJPatient ADD COLUMN proceduresBotoxFillersMesoEverCreatedCount INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Indexes performedAt on three tables; IF NOT EXISTS makes the step harmless when an index
     * already exists, and the names follow Room's index_Table_column pattern.
     */
    private static final Migration MIGRATION_56_57 = new Migration(56, 57) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("CREATE INDEX IF NOT EXISTS index_ARJBaseProcedureConsultation_performedAt ON ARJBaseProcedureConsultation(performedAt);");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_ARJProcedure_performedAt ON ARJProcedure(performedAt);");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_ARJConsultation_performedAt ON ARJConsultation(performedAt);");
        }
    };

    /**
     * Adds measurementUnit to ARJProduct and creates the ARJMeasurementUnit table keyed by unitId,
     * written in the backticked form that Room uses in its own table SQL.
     */
    private static final Migration MIGRATION_57_58 = new Migration(57, 58) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProduct ADD COLUMN measurementUnit TEXT;");
            String createMeasurementUnitSql = "CREATE TABLE IF NOT EXISTS `ARJMeasurementUnit` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `unitId` TEXT NOT NULL, `oldMeasurement` INTEGER, `title` TEXT, `longTitle` TEXT, `filePath` TEXT, PRIMARY KEY(`unitId`));";
            database.execSQL(createMeasurementUnitSql);
        }
    };

    /**
     * Adds three nullable TEXT body columns to ARJProcedure and a nullable REAL frequency column
     * to ARJProduct.
     */
    private static final Migration MIGRATION_58_59 = new Migration(58, 59) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN bodyLeft TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN bodyFront TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN bodyRight TEXT;");
            database.execSQL("ALTER TABLE ARJProduct ADD COLUMN frequency REAL;");
        }
    };

    /**
     * Nullable columns need no default, so existing invoices get NULL in newNumber.
     */
    private static final Migration MIGRATION_59_60 = new Migration(59, 60) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProcedureInvoice ADD COLUMN newNumber TEXT;");
        }
    };

    private static final Migration MIGRATION_60_61 = new Migration(60, 61) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProduct ADD COLUMN additionalValue TEXT;");
        }
    };

    /**
     * numberForPatient is NOT NULL, so existing invoices are filled with 0.
     */
    private static final Migration MIGRATION_61_62 = new Migration(61, 62) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProcedureInvoice ADD COLUMN numberForPatient INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Adds a nullable cloudUserID column to ARJProfile.
     */
    private static final Migration MIGRATION_62_63 = new Migration(62, 63) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProfile ADD COLUMN cloudUserID  TEXT;");
        }
    };

    private static final Migration MIGRATION_63_64 = new Migration(63, 64) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJProduct ADD COLUMN otherQuantity REAL;");
        }
    };

    /**
     * consents is added to all three procedure and consultation tables in one step, so their
     * columns stay alike.
     */
    private static final Migration MIGRATION_64_65 = new Migration(64, 65) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `consents` TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `consents` TEXT;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `consents` TEXT;");
        }
    };

    /**
     * Adds performer and validation columns to the same three tables; validatedAt is INTEGER while
     * the other two are TEXT.
     */
    private static final Migration MIGRATION_65_66 = new Migration(65, 66) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `performedBy` TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `performedBy` TEXT;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `performedBy` TEXT;");

            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `validatedBy` TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `validatedBy` TEXT;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `validatedBy` TEXT;");

            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `validatedAt` INTEGER;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `validatedAt` INTEGER;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `validatedAt` INTEGER;");
        }
    };

    /**
     * Adds a nullable userType column to ARJAccount.
     */
    private static final Migration MIGRATION_66_67 = new Migration(66, 67) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJAccount ADD COLUMN `userType` INTEGER;");
        }
    };

    /**
     * Adds profile columns for the performer and the validator to the three tables.
     */
    private static final Migration MIGRATION_67_68 = new Migration(67, 68) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `performedByProfile` TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `performedByProfile` TEXT;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `performedByProfile` TEXT;");

            database.execSQL("ALTER TABLE ARJBaseProcedureConsultation ADD COLUMN `validatedByProfile` TEXT;");
            database.execSQL("ALTER TABLE ARJProcedure ADD COLUMN `validatedByProfile` TEXT;");
            database.execSQL("ALTER TABLE ARJConsultation ADD COLUMN `validatedByProfile` TEXT;");
        }
    };

    /**
     * patientCodePinUsage is NOT NULL, so existing accounts are filled with 0.
     */
    private static final Migration MIGRATION_68_69 = new Migration(68, 69) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            ARJLogger.logd("start migration from %d->%d", startVersion, endVersion);
            database.execSQL("ALTER TABLE ARJAccount ADD COLUMN `patientCodePinUsage` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * The passphrase is the stored UUID string's bytes passed through
     * Encoding.base32StringFromData2.
     */
    private static String getPassword(Context context) {
        return Encoding.base32StringFromData2(passwordFromStorage(context).getBytes());
    }

    private static String passwordFromStorage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PWD_PREF_NAME, Context.MODE_PRIVATE);

        String password = prefs.getString(PWD_KEY_NAME, null);
        // On first use only, a random UUID is generated and saved; apply updates the in-memory
        // preferences at once and writes to disk in the background, so later reads in this process
        // already see it.
        if (password == null) {
            password = UUID.randomUUID().toString();
            prefs.edit().putString(PWD_KEY_NAME, password).apply();
        }

        return password;
    }

    /**
     * Called from AppDatabase.getInstance under its lock; each call to build returns a new
     * database object.
     */
    public static AppDatabase createAppDatabaseInstance(Context context) {
        char[] password = getPassword(context).toCharArray();
        SafeHelperFactory factory = new SafeHelperFactory(password);

        // The application context keeps the database from holding an Activity.
        // allowMainThreadQueries lets DAO calls run on the UI thread. Every migration from 55 to
        // 69 is registered, so Room can chain them from any start version in that range.
        return Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, DB_NAME)
                .openHelperFactory(factory)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_55_56)
                .addMigrations(MIGRATION_56_57)
                .addMigrations(MIGRATION_57_58)
                .addMigrations(MIGRATION_58_59)
                .addMigrations(MIGRATION_59_60)
                .addMigrations(MIGRATION_60_61)
                .addMigrations(MIGRATION_61_62)
                .addMigrations(MIGRATION_62_63)
                .addMigrations(MIGRATION_63_64)
                .addMigrations(MIGRATION_64_65)
                .addMigrations(MIGRATION_65_66)
                .addMigrations(MIGRATION_66_67)
                .addMigrations(MIGRATION_67_68)
                .addMigrations(MIGRATION_68_69)
                .build();
    }
}
