/*
 * Builds and opens the app's SQLite database through Room and hands out one lazily created DAO
 * object per getter. createOpenHelper wires a RoomOpenHelper whose delegate does four jobs: it
 * creates the sixteen tables and their indices on a fresh file, drops them on a destructive reset,
 * checks the live table structure against expected column, key and index sets when the helper
 * asks, and records the open connection. The same sixteen table names recur in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a table added
 * or renamed must change in all of them together. DAO getters share one lock on this object and
 * cache their results in volatile fields.
 */
package com.calnetor.irejuvenation.reposotory;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calnetor.irejuvenation.reposotory.dao.AccountDao;
import com.calnetor.irejuvenation.reposotory.dao.AccountDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.ConsentDao;
import com.calnetor.irejuvenation.reposotory.dao.ConsentDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.ConsultationDao;
import com.calnetor.irejuvenation.reposotory.dao.ConsultationDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.DASCalendarDao;
import com.calnetor.irejuvenation.reposotory.dao.DASCalendarDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.DASEventDao;
import com.calnetor.irejuvenation.reposotory.dao.DASEventDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.DASPatientDao;
import com.calnetor.irejuvenation.reposotory.dao.DASPatientDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.InvoiceDao;
import com.calnetor.irejuvenation.reposotory.dao.InvoiceDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.LaboratoryDao;
import com.calnetor.irejuvenation.reposotory.dao.LaboratoryDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.PatientDao;
import com.calnetor.irejuvenation.reposotory.dao.PatientDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.ProcedureDao;
import com.calnetor.irejuvenation.reposotory.dao.ProcedureDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.ProductDao;
import com.calnetor.irejuvenation.reposotory.dao.ProductDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.ProfileDao;
import com.calnetor.irejuvenation.reposotory.dao.ProfileDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.QuestionnaireDao;
import com.calnetor.irejuvenation.reposotory.dao.QuestionnaireDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.SyncItemDao;
import com.calnetor.irejuvenation.reposotory.dao.SyncItemDao_Impl;
import com.calnetor.irejuvenation.reposotory.dao.UnitsDao;
import com.calnetor.irejuvenation.reposotory.dao.UnitsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class that implements the abstract DAO getters of AppDatabase and supplies the
 * open helper and invalidation tracker the base class asks for. Its own state is limited to the
 * fifteen DAO caches. Everything else it touches, such as mDatabase and mCallbacks in the open
 * callbacks, is inherited. The annotation silences unchecked-generic and deprecation warnings for
 * the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the AccountDao returned by getAccountDao, null until the first call. volatile makes
  // the reference, and the object built before it was stored, visible to other threads on the
  // unlocked first read in the getter. That is what lets the double-checked locking there skip the
  // lock once the DAO exists.
  private volatile AccountDao _accountDao;

  // Holds the ConsentDao from getConsentDao. It is created at most once per database object, under
  // the shared lock.
  private volatile ConsentDao _consentDao;

  // Holds the ConsultationDao from getConsultationDao, with the same lazy, lock-guarded creation
  // as the other caches.
  private volatile ConsultationDao _consultationDao;

  // Backs getCalendarDao. The getter name differs from the DASCalendarDao type it returns, so a
  // search by type leads here rather than to a getter of the same name.
  private volatile DASCalendarDao _dASCalendarDao;

  // Backs getEventDao, which returns the DASEventDao type.
  private volatile DASEventDao _dASEventDao;

  // Backs getCalendarPateintDao. That is the getter a search for the DASPatientDao type should
  // look for.
  private volatile DASPatientDao _dASPatientDao;

  // Holds the InvoiceDao from getInvoiceDao, null until first requested.
  private volatile InvoiceDao _invoiceDao;

  // Holds the LaboratoryDao from getLaboratoryDao, null until first requested.
  private volatile LaboratoryDao _laboratoryDao;

  // Holds the PatientDao from getPatientDao. It is written only inside the synchronized block of
  // that getter.
  private volatile PatientDao _patientDao;

  // Holds the ProcedureDao from getProcedureDao. It is written only inside the synchronized block
  // of that getter.
  private volatile ProcedureDao _procedureDao;

  // Holds the ProductDao from getProductDao, created on first use.
  private volatile ProductDao _productDao;

  // Holds the ProfileDao from getProfileDao, created on first use.
  private volatile ProfileDao _profileDao;

  // Holds the QuestionnaireDao from getQuestionnaireDao, created on first use.
  private volatile QuestionnaireDao _questionnaireDao;

  // Backs getSyncDao, which returns the SyncItemDao type.
  private volatile SyncItemDao _syncItemDao;

  // Holds the UnitsDao from getUnitsDao, created on first use.
  private volatile UnitsDao _unitsDao;

  // Room calls this once while the database object is being built, and the helper it returns is
  // what getOpenHelper serves afterwards. The configuration brings the context, file name,
  // migration settings and open-helper factory. This method therefore only decides the schema
  // callbacks and leaves the choice of SQLite implementation to
  // configuration.sqliteOpenHelperFactory.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper wraps the delegate below: it decides whether the file needs creating,
    // migrating or just opening, and calls the matching delegate hooks. The integer given to the
    // delegate is the schema version it reports. The first trailing string must equal the hash
    // that createAllTables writes into room_master_table, because the helper compares the stored
    // hash with it on open and fails on a difference. The second string is accepted as an
    // alternative stored hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(69) {
      // Runs on a fresh file, and again after dropAllTables when Room rebuilds instead of
      // migrating. Every statement uses IF NOT EXISTS, so a repeat run over existing tables
      // changes nothing. Each column here must match its entry in onValidateSchema by name,
      // declared type, NOT NULL and primary key position, or the check that follows creation
      // reports a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only key column, declared INTEGER without NOT NULL, which makes it SQLite's
        // rowid alias: inserting a null id lets SQLite assign the next integer. The four leading
        // columns createdAt, modifiedAt, locallyCreatedAt and version open every table here except
        // SyncScheduledItem. Of those four, only version is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJAccount` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `id` INTEGER, `cloudAccess` INTEGER NOT NULL, `cloudRights` INTEGER NOT NULL, `cloudUserID` TEXT, `cloudEmail` TEXT, `cloudUsername` TEXT, `cloudHash` TEXT, `cloudAccessLocked` TEXT, `cloudExpirationDate` INTEGER, `codePinUsage` INTEGER NOT NULL, `procCodePinUsage` INTEGER NOT NULL, `patientCodePinUsage` INTEGER NOT NULL, `codePin` TEXT, `userType` INTEGER, `filePath` TEXT, PRIMARY KEY(`id`))");
        // patientId is a TEXT key marked NOT NULL, so unlike the integer keys it has no automatic
        // value and every insert must supply it. isFemale, profilePhotoAlreadySet,
        // appearsToHaveSyncError and the per-kind procedure counters are NOT NULL.
        // proceduresEverCreatedCount, nextProcedureId, consultationsEverCreatedCount and
        // nextConsultationId accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJPatient` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `patientId` TEXT NOT NULL, `patientIdentifier` TEXT, `firstname` TEXT, `lastname` TEXT, `dob` INTEGER, `email` TEXT, `phone` TEXT, `address1` TEXT, `address2` TEXT, `zipCode` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `notes` TEXT, `isFemale` INTEGER NOT NULL, `profilePhotoAlreadySet` INTEGER NOT NULL, `proceduresEverCreatedCount` INTEGER, `proceduresBotoxFillersMesoEverCreatedCount` INTEGER NOT NULL, `proceduresPRPEverCreatedCount` INTEGER NOT NULL, `proceduresFATEverCreatedCount` INTEGER NOT NULL, `proceduresThreadsEverCreatedCount` INTEGER NOT NULL, `proceduresMicroneedlingEverCreatedCount` INTEGER NOT NULL, `proceduresLaserFaceEverCreatedCount` INTEGER NOT NULL, `proceduresLaserBodyEverCreatedCount` INTEGER NOT NULL, `proceduresPeelingEverCreatedCount` INTEGER NOT NULL, `proceduresRadioFrequencyEverCreatedCount` INTEGER NOT NULL, `nextProcedureId` INTEGER, `consultationsEverCreatedCount` INTEGER, `nextConsultationId` INTEGER, `appearsToHaveSyncError` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`patientId`))");
        // procedureId is a TEXT NOT NULL key, so the caller must provide it. patientId links to
        // ARJPatient by value only: no foreign key is declared, so deleting a patient leaves that
        // patient's procedure rows in place and nothing checks that the id exists.
        // faceOrientations and isReadonly are NOT NULL; the rest of the payload columns accept
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJProcedure` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `procedureId` TEXT NOT NULL, `patientId` TEXT, `name` TEXT, `notes` TEXT, `performedAt` INTEGER, `validatedAt` INTEGER, `performedBy` TEXT, `validatedBy` TEXT, `performedByProfile` TEXT, `validatedByProfile` TEXT, `consentTitle` TEXT, `consentText` TEXT, `consentSignedAt` INTEGER, `consentHealthDataTitle` TEXT, `consentHealthDataText` TEXT, `consentHealthDataSignedAt` INTEGER, `invoiceId` INTEGER, `consents` TEXT, `faceOrientations` INTEGER NOT NULL, `jabs` TEXT, `products` TEXT, `procedureType` TEXT, `maskType` TEXT, `bodyLeft` TEXT, `bodyFront` TEXT, `bodyRight` TEXT, `healthConsent` TEXT, `isReadonly` INTEGER NOT NULL, `morePhotosPath` TEXT, `moreVideosPath` TEXT, `questionnaire` TEXT, `questionnaireSignedAt` INTEGER, `filePath` TEXT, PRIMARY KEY(`procedureId`))");
        // Non-unique index that lets lookups by patientId avoid a full table scan. Its name and
        // column must also appear in the expected index set in onValidateSchema, since the check
        // compares indices by name, uniqueness and columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJProcedure_patientId` ON `ARJProcedure` (`patientId`)");
        // Second non-unique index, on the performedAt timestamp, which serves range filters and
        // ordering on that column. It is mirrored in the expected set during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJProcedure_performedAt` ON `ARJProcedure` (`performedAt`)");
        // Carries the same leading columns and procedureId key as ARJProcedure and
        // ARJConsultation, but it is a separate table, so a row written here does not appear in
        // the other two. Its column order differs (healthConsent comes before invoiceId). That
        // does not matter for validation, which holds columns in a map keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJBaseProcedureConsultation` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `procedureId` TEXT NOT NULL, `patientId` TEXT, `name` TEXT, `notes` TEXT, `performedAt` INTEGER, `validatedAt` INTEGER, `performedBy` TEXT, `validatedBy` TEXT, `performedByProfile` TEXT, `validatedByProfile` TEXT, `consentTitle` TEXT, `consentText` TEXT, `consentSignedAt` INTEGER, `consentHealthDataTitle` TEXT, `consentHealthDataText` TEXT, `consentHealthDataSignedAt` INTEGER, `healthConsent` TEXT, `invoiceId` INTEGER, `isReadonly` INTEGER NOT NULL, `morePhotosPath` TEXT, `moreVideosPath` TEXT, `questionnaire` TEXT, `questionnaireSignedAt` INTEGER, `consents` TEXT, `filePath` TEXT, PRIMARY KEY(`procedureId`))");
        // Index names embed the table name because SQLite index names share one namespace across
        // the whole file. With IF NOT EXISTS, a reused name would silently leave the second table
        // without its index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJBaseProcedureConsultation_patientId` ON `ARJBaseProcedureConsultation` (`patientId`)");
        // performedAt index for this table. It pairs with the patientId index above, as on the
        // other two procedure-like tables.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJBaseProcedureConsultation_performedAt` ON `ARJBaseProcedureConsultation` (`performedAt`)");
        // Adds consultationQuestionnaireSignaturePlace, consultationQuestionnaire,
        // consultationQuestionnaireSignedAt and chartValues to the shared procedure columns. It is
        // keyed by procedureId like the others, so an id only has to be unique within this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJConsultation` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `procedureId` TEXT NOT NULL, `patientId` TEXT, `name` TEXT, `notes` TEXT, `performedAt` INTEGER, `validatedAt` INTEGER, `performedBy` TEXT, `validatedBy` TEXT, `performedByProfile` TEXT, `validatedByProfile` TEXT, `consentTitle` TEXT, `consentText` TEXT, `consentSignedAt` INTEGER, `consentHealthDataTitle` TEXT, `consentHealthDataText` TEXT, `consentHealthDataSignedAt` INTEGER, `invoiceId` INTEGER, `consents` TEXT, `consultationQuestionnaireSignaturePlace` TEXT, `consultationQuestionnaire` TEXT, `consultationQuestionnaireSignedAt` INTEGER, `chartValues` TEXT, `healthConsent` TEXT, `isReadonly` INTEGER NOT NULL, `morePhotosPath` TEXT, `moreVideosPath` TEXT, `questionnaire` TEXT, `questionnaireSignedAt` INTEGER, `filePath` TEXT, PRIMARY KEY(`procedureId`))");
        // patientId index for ARJConsultation, named after its table for the namespace reason
        // given for the other tables.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJConsultation_patientId` ON `ARJConsultation` (`patientId`)");
        // performedAt index for ARJConsultation. It is checked by name in the validation step.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ARJConsultation_performedAt` ON `ARJConsultation` (`performedAt`)");
        // invoiceId is an INTEGER key without NOT NULL, so SQLite fills a null id as with
        // ARJAccount. The fee, rate and total columns are REAL, which SQLite stores as 8-byte
        // binary floating point. A decimal such as 0.1 is therefore kept as the nearest double
        // rather than exactly. numberForPatient and wasPrinted are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJProcedureInvoice` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `invoiceId` INTEGER, `patientId` TEXT, `procedureId` TEXT, `number` INTEGER, `newNumber` TEXT, `numberForPatient` INTEGER NOT NULL, `date` INTEGER, `consultationFees` REAL, `consultationFeesVATRate` REAL, `discountRate` REAL, `totalWithDiscountAndWithoutVAT` REAL, `totalWithDiscountAndVAT` REAL, `wasPrinted` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`invoiceId`))");
        // id follows the ARJAccount rule: an INTEGER key that SQLite assigns when given null.
        // hasSigned is the only NOT NULL column apart from version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJProfile` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `id` INTEGER, `companyName` TEXT, `title` TEXT, `complementaryTitles` TEXT, `firstname` TEXT, `lastname` TEXT, `email` TEXT, `website` TEXT, `phone1` TEXT, `phone2` TEXT, `phone3` TEXT, `phone4` TEXT, `address1` TEXT, `address2` TEXT, `address3` TEXT, `address4` TEXT, `zipCode` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `hasSigned` INTEGER NOT NULL, `signaturePath` TEXT, `cloudUserID` TEXT, `filePath` TEXT, PRIMARY KEY(`id`))");
        // questionnaireId is declared after the other columns but is still the sole key. Key
        // position comes from the PRIMARY KEY clause, not from column order, which is why
        // validation lists it with position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJQuestionnaire` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `path` TEXT, `title` TEXT, `questions` TEXT, `questionnaireId` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`questionnaireId`))");
        // Here the key is a TEXT column named id that is NOT NULL. Unlike the INTEGER id of
        // ARJAccount and ARJProfile, it gets no automatic value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJConsent` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `text` TEXT, `filePath` TEXT, PRIMARY KEY(`id`))");
        // The widest table, with 38 columns. The four quantity bounds, isCustom, color and
        // favorite are NOT NULL; prices, rates and the manualEdited overrides accept null. Column
        // names are matched literally, so measurment and measurementUnit are two distinct columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJProduct` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `productId` TEXT NOT NULL, `laboratory` TEXT, `laboratoryId` TEXT, `name` TEXT, `info` TEXT, `type` INTEGER, `brand` TEXT, `waveLength` TEXT, `specificParameters` TEXT, `measurment` INTEGER, `measurementUnit` TEXT, `defaultQuantity` REAL NOT NULL, `minQuantity` REAL NOT NULL, `maxQuantity` REAL NOT NULL, `quantityStep` REAL NOT NULL, `isCustom` INTEGER NOT NULL, `color` INTEGER NOT NULL, `traceabilityLotNumber` TEXT, `traceabilityExpDate` TEXT, `traceabilityOther` TEXT, `botoxDilution` TEXT, `syringePurchasePrice` REAL, `sellingPricePerUnit` REAL, `syringeQuantity` REAL, `VATRate` REAL, `manualEditedTraceabilityLotNumber` TEXT, `manualEditedPrice` REAL, `manualEditedQuantity` REAL, `manualEditedVATRate` REAL, `otherQuantity` REAL, `frequency` REAL, `additionalValue` TEXT, `favorite` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`productId`))");
        // laboratoryId is a TEXT NOT NULL key. ARJProduct also has a laboratoryId column, but no
        // foreign key ties them, so the schema does not keep the two tables consistent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJLaboratory` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `laboratoryId` TEXT NOT NULL, `name` TEXT, `isCustom` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`laboratoryId`))");
        // identifier is a TEXT NOT NULL key. name, email and phone all accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DASPatient` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `name` TEXT, `email` TEXT, `phone` TEXT, `filePath` TEXT, PRIMARY KEY(`identifier`))");
        // identifier is a TEXT NOT NULL key. The title and settings columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DASCalendar` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `title` TEXT, `settings` TEXT, `filePath` TEXT, PRIMARY KEY(`identifier`))");
        // identifier is the key. calendarIdentifier, patientIdentifier and repeatGroupIdentifier
        // are nullable TEXT with no foreign keys. allDay and allowsContentModifications are NOT
        // NULL, while color and titleColor accept null, unlike ARJProduct.color.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DASEvent` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `allDay` INTEGER NOT NULL, `repeatAsString` TEXT, `identifier` TEXT NOT NULL, `repeatGroupIdentifier` TEXT, `calendarIdentifier` TEXT, `patientIdentifier` TEXT, `title` TEXT, `location` TEXT, `notes` TEXT, `repeatType` TEXT, `startDate` INTEGER, `endDate` INTEGER, `repeatLimitDate` INTEGER, `allowsContentModifications` INTEGER NOT NULL, `procedureType` TEXT, `color` INTEGER, `titleColor` INTEGER, `asText` TEXT, `filePath` TEXT, PRIMARY KEY(`identifier`))");
        // unitId is a TEXT NOT NULL key. oldMeasurement is a nullable INTEGER next to the text
        // titles.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ARJMeasurementUnit` (`createdAt` INTEGER, `modifiedAt` INTEGER, `locallyCreatedAt` INTEGER, `version` INTEGER NOT NULL, `unitId` TEXT NOT NULL, `oldMeasurement` INTEGER, `title` TEXT, `longTitle` TEXT, `filePath` TEXT, PRIMARY KEY(`unitId`))");
        // The only table without the shared createdAt, modifiedAt, locallyCreatedAt, version and
        // filePath columns. Its id is an INTEGER rowid alias, so inserting with a null id appends
        // a row with the next number. failCount is NOT NULL; everything else accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncScheduledItem` (`id` INTEGER, `cloudId` TEXT, `type` TEXT, `path` TEXT, `operation` TEXT, `insertTimestamp` INTEGER, `syncStatus` TEXT, `failCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table that RoomOpenHelper reads to compare schema hashes. It is not in the
        // invalidation tracker list, the drop list or the clear list, so a destructive reset keeps
        // it and the next createAllTables overwrites its row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps a single row for that key and swaps in the new
        // hash when the schema is recreated. The literal must equal the first string passed to
        // RoomOpenHelper, so change both together whenever a CREATE statement above changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '287b6f531f1cbae28d4c8c7e0e9f1e9d')");
      }

      // Used when Room rebuilds the database instead of migrating it, so every row in these
      // sixteen tables is lost. Dropping a table also drops its indices in SQLite, which is why
      // there are no DROP INDEX statements.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the reset run on a file where some of these tables were never created,
        // instead of failing partway through.
        _db.execSQL("DROP TABLE IF EXISTS `ARJAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJPatient`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJProcedure`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJBaseProcedureConsultation`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJConsultation`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJProcedureInvoice`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJQuestionnaire`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJConsent`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJProduct`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJLaboratory`");
        _db.execSQL("DROP TABLE IF EXISTS `DASPatient`");
        _db.execSQL("DROP TABLE IF EXISTS `DASCalendar`");
        _db.execSQL("DROP TABLE IF EXISTS `DASEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `ARJMeasurementUnit`");
        // room_master_table is not dropped. createAllTables replaces its row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `SyncScheduledItem`");
        // mCallbacks holds callbacks added through the database builder and may be null when none
        // were added. Each registered callback hears about the destructive migration only after
        // all drops have run, in list order.
        if (mCallbacks != null) {
          // The size is read once before the loop starts. The index-based loop does not allocate
          // an iterator.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards to each builder callback and runs no SQL of its own. Seeding rows into a new
      // database therefore belongs in such a callback, not in this delegate.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables, because the callback list is optional.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. mDatabase is stored first so the base class has a connection.
      // internalInitInvalidationTracker then prepares change tracking on that connection before
      // any callback gets a chance to read or write through it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up the tracking state that createInvalidationTracker's table list relies on.
        // Without this call, registered observers would not be told about writes made through this
        // connection.
        internalInitInvalidationTracker(_db);
        // Open callbacks run last, once the connection and tracker are both in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, DBUtil removes Room's full-text-search sync triggers so migration
      // SQL can alter tables without them firing. None of the tables created here is a full-text
      // table, so there are normally no such triggers to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no full-text tables there are no sync triggers to recreate after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each of the sixteen tables and compares it with what
      // TableInfo.read finds in the file. The checks run in a fixed order and return at the first
      // mismatch, so the message names only the earliest bad table even if later ones also differ.
      // A mismatch comes back as an invalid result, which RoomOpenHelper turns into an error while
      // opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 19 here. Each Column holds the name,
        // declared type, notNull flag, primary key position (0 for none, 1 for the single key
        // column), a default value of null to match the absence of DEFAULT clauses, and the
        // entity-created marker.
        final HashMap<String, TableInfo.Column> _columnsARJAccount = new HashMap<String, TableInfo.Column>(19);
        _columnsARJAccount.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // version is the only one of the four shared leading columns with notNull true, matching
        // its NOT NULL in the CREATE statement. The same holds in every table that has the column.
        _columnsARJAccount.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false but the key position is 1. This matches the CREATE statement, which
        // leaves the INTEGER key nullable so SQLite can assign it.
        _columnsARJAccount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudAccess", new TableInfo.Column("cloudAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudRights", new TableInfo.Column("cloudRights", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudUserID", new TableInfo.Column("cloudUserID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudEmail", new TableInfo.Column("cloudEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudUsername", new TableInfo.Column("cloudUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudHash", new TableInfo.Column("cloudHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudAccessLocked", new TableInfo.Column("cloudAccessLocked", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("cloudExpirationDate", new TableInfo.Column("cloudExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("codePinUsage", new TableInfo.Column("codePinUsage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("procCodePinUsage", new TableInfo.Column("procCodePinUsage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("patientCodePinUsage", new TableInfo.Column("patientCodePinUsage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("codePin", new TableInfo.Column("codePin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("userType", new TableInfo.Column("userType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJAccount.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ARJAccount declares no foreign keys and no indices, so both sets are empty. Equality
        // then also requires the live table to carry none: an extra index added by hand would fail
        // the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJAccount = new TableInfo("ARJAccount", _columnsARJAccount, _foreignKeysARJAccount, _indicesARJAccount);
        // TableInfo.read describes the table as it exists in the file. A missing table comes back
        // with no columns, so it fails the comparison and is reported the same way as a changed
        // one.
        final TableInfo _existingARJAccount = TableInfo.read(_db, "ARJAccount");
        // TableInfo equality compares the column maps by name, type, nullability, key position and
        // default, and also compares foreign keys and indices. Column order in the CREATE
        // statement plays no part.
        if (! _infoARJAccount.equals(_existingARJAccount)) {
          // The message gives the table name with its entity class, then the expected and found
          // descriptions, so a developer can diff the two dumps to see which column differs.
          return new RoomOpenHelper.ValidationResult(false, "ARJAccount(com.calnetor.irejuvenation.datamodel.ARJAccount).\n"
                  + " Expected:\n" + _infoARJAccount + "\n"
                  + " Found:\n" + _existingARJAccount);
        }
        // 35 columns for ARJPatient. The map is sized to that count, and the entries below must
        // cover every column in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsARJPatient = new HashMap<String, TableInfo.Column>(35);
        _columnsARJPatient.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // patientId has notNull true and key position 1, mirroring its TEXT NOT NULL key. Compare
        // ARJAccount, whose INTEGER key has notNull false.
        _columnsARJPatient.put("patientId", new TableInfo.Column("patientId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("patientIdentifier", new TableInfo.Column("patientIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("dob", new TableInfo.Column("dob", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("isFemale", new TableInfo.Column("isFemale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("profilePhotoAlreadySet", new TableInfo.Column("profilePhotoAlreadySet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // proceduresEverCreatedCount is nullable, while the per-kind counters that follow are
        // notNull true. This mirrors the NOT NULL markers in the CREATE statement one for one.
        _columnsARJPatient.put("proceduresEverCreatedCount", new TableInfo.Column("proceduresEverCreatedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresBotoxFillersMesoEverCreatedCount", new TableInfo.Column("proceduresBotoxFillersMesoEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresPRPEverCreatedCount", new TableInfo.Column("proceduresPRPEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresFATEverCreatedCount", new TableInfo.Column("proceduresFATEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresThreadsEverCreatedCount", new TableInfo.Column("proceduresThreadsEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresMicroneedlingEverCreatedCount", new TableInfo.Column("proceduresMicroneedlingEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresLaserFaceEverCreatedCount", new TableInfo.Column("proceduresLaserFaceEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresLaserBodyEverCreatedCount", new TableInfo.Column("proceduresLaserBodyEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresPeelingEverCreatedCount", new TableInfo.Column("proceduresPeelingEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("proceduresRadioFrequencyEverCreatedCount", new TableInfo.Column("proceduresRadioFrequencyEverCreatedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("nextProcedureId", new TableInfo.Column("nextProcedureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("consultationsEverCreatedCount", new TableInfo.Column("consultationsEverCreatedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("nextConsultationId", new TableInfo.Column("nextConsultationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("appearsToHaveSyncError", new TableInfo.Column("appearsToHaveSyncError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJPatient.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so ARJPatient is not linked in the schema to the
        // procedure, consultation or invoice tables that carry a patientId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJPatient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJPatient = new TableInfo("ARJPatient", _columnsARJPatient, _foreignKeysARJPatient, _indicesARJPatient);
        final TableInfo _existingARJPatient = TableInfo.read(_db, "ARJPatient");
        if (! _infoARJPatient.equals(_existingARJPatient)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJPatient(com.calnetor.irejuvenation.datamodel.ARJPatient).\n"
                  + " Expected:\n" + _infoARJPatient + "\n"
                  + " Found:\n" + _existingARJPatient);
        }
        // 37 columns for ARJProcedure, including payload columns such as jabs, products and
        // bodyFront, all checked only as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsARJProcedure = new HashMap<String, TableInfo.Column>(37);
        _columnsARJProcedure.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("procedureId", new TableInfo.Column("procedureId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("patientId", new TableInfo.Column("patientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("performedAt", new TableInfo.Column("performedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("validatedAt", new TableInfo.Column("validatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("performedBy", new TableInfo.Column("performedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("validatedBy", new TableInfo.Column("validatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("performedByProfile", new TableInfo.Column("performedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("validatedByProfile", new TableInfo.Column("validatedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentTitle", new TableInfo.Column("consentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentText", new TableInfo.Column("consentText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentSignedAt", new TableInfo.Column("consentSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentHealthDataTitle", new TableInfo.Column("consentHealthDataTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentHealthDataText", new TableInfo.Column("consentHealthDataText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consentHealthDataSignedAt", new TableInfo.Column("consentHealthDataSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("consents", new TableInfo.Column("consents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // faceOrientations is the one NOT NULL payload column besides isReadonly, so a row cannot
        // be stored without it.
        _columnsARJProcedure.put("faceOrientations", new TableInfo.Column("faceOrientations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("jabs", new TableInfo.Column("jabs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("products", new TableInfo.Column("products", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("procedureType", new TableInfo.Column("procedureType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("maskType", new TableInfo.Column("maskType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("bodyLeft", new TableInfo.Column("bodyLeft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("bodyFront", new TableInfo.Column("bodyFront", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("bodyRight", new TableInfo.Column("bodyRight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("healthConsent", new TableInfo.Column("healthConsent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("isReadonly", new TableInfo.Column("isReadonly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("morePhotosPath", new TableInfo.Column("morePhotosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("moreVideosPath", new TableInfo.Column("moreVideosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("questionnaire", new TableInfo.Column("questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("questionnaireSignedAt", new TableInfo.Column("questionnaireSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedure.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJProcedure = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 2 for the two indices. Each Index is given a name, a unique flag of false and a
        // column list, and these must match the two CREATE INDEX statements; a renamed index fails
        // validation even if its column is unchanged.
        final HashSet<TableInfo.Index> _indicesARJProcedure = new HashSet<TableInfo.Index>(2);
        _indicesARJProcedure.add(new TableInfo.Index("index_ARJProcedure_patientId", false, Arrays.asList("patientId")));
        _indicesARJProcedure.add(new TableInfo.Index("index_ARJProcedure_performedAt", false, Arrays.asList("performedAt")));
        final TableInfo _infoARJProcedure = new TableInfo("ARJProcedure", _columnsARJProcedure, _foreignKeysARJProcedure, _indicesARJProcedure);
        final TableInfo _existingARJProcedure = TableInfo.read(_db, "ARJProcedure");
        if (! _infoARJProcedure.equals(_existingARJProcedure)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJProcedure(com.calnetor.irejuvenation.datamodel.ARJProcedure).\n"
                  + " Expected:\n" + _infoARJProcedure + "\n"
                  + " Found:\n" + _existingARJProcedure);
        }
        // 29 columns. These entries are put in a different order from ARJProcedure's, which is
        // fine because the map is keyed by column name.
        final HashMap<String, TableInfo.Column> _columnsARJBaseProcedureConsultation = new HashMap<String, TableInfo.Column>(29);
        _columnsARJBaseProcedureConsultation.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("procedureId", new TableInfo.Column("procedureId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("patientId", new TableInfo.Column("patientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("performedAt", new TableInfo.Column("performedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("validatedAt", new TableInfo.Column("validatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("performedBy", new TableInfo.Column("performedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("validatedBy", new TableInfo.Column("validatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("performedByProfile", new TableInfo.Column("performedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("validatedByProfile", new TableInfo.Column("validatedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentTitle", new TableInfo.Column("consentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentText", new TableInfo.Column("consentText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentSignedAt", new TableInfo.Column("consentSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentHealthDataTitle", new TableInfo.Column("consentHealthDataTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentHealthDataText", new TableInfo.Column("consentHealthDataText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consentHealthDataSignedAt", new TableInfo.Column("consentHealthDataSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("healthConsent", new TableInfo.Column("healthConsent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("isReadonly", new TableInfo.Column("isReadonly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("morePhotosPath", new TableInfo.Column("morePhotosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("moreVideosPath", new TableInfo.Column("moreVideosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("questionnaire", new TableInfo.Column("questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("questionnaireSignedAt", new TableInfo.Column("questionnaireSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("consents", new TableInfo.Column("consents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJBaseProcedureConsultation.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJBaseProcedureConsultation = new HashSet<TableInfo.ForeignKey>(0);
        // Same two-index pattern as ARJProcedure, under names prefixed with this table's name.
        final HashSet<TableInfo.Index> _indicesARJBaseProcedureConsultation = new HashSet<TableInfo.Index>(2);
        _indicesARJBaseProcedureConsultation.add(new TableInfo.Index("index_ARJBaseProcedureConsultation_patientId", false, Arrays.asList("patientId")));
        _indicesARJBaseProcedureConsultation.add(new TableInfo.Index("index_ARJBaseProcedureConsultation_performedAt", false, Arrays.asList("performedAt")));
        final TableInfo _infoARJBaseProcedureConsultation = new TableInfo("ARJBaseProcedureConsultation", _columnsARJBaseProcedureConsultation, _foreignKeysARJBaseProcedureConsultation, _indicesARJBaseProcedureConsultation);
        final TableInfo _existingARJBaseProcedureConsultation = TableInfo.read(_db, "ARJBaseProcedureConsultation");
        if (! _infoARJBaseProcedureConsultation.equals(_existingARJBaseProcedureConsultation)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJBaseProcedureConsultation(com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation).\n"
                  + " Expected:\n" + _infoARJBaseProcedureConsultation + "\n"
                  + " Found:\n" + _existingARJBaseProcedureConsultation);
        }
        // 33 columns: the shared procedure set plus the consultation questionnaire fields and
        // chartValues.
        final HashMap<String, TableInfo.Column> _columnsARJConsultation = new HashMap<String, TableInfo.Column>(33);
        _columnsARJConsultation.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("procedureId", new TableInfo.Column("procedureId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("patientId", new TableInfo.Column("patientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("performedAt", new TableInfo.Column("performedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("validatedAt", new TableInfo.Column("validatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("performedBy", new TableInfo.Column("performedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("validatedBy", new TableInfo.Column("validatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("performedByProfile", new TableInfo.Column("performedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("validatedByProfile", new TableInfo.Column("validatedByProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentTitle", new TableInfo.Column("consentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentText", new TableInfo.Column("consentText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentSignedAt", new TableInfo.Column("consentSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentHealthDataTitle", new TableInfo.Column("consentHealthDataTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentHealthDataText", new TableInfo.Column("consentHealthDataText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consentHealthDataSignedAt", new TableInfo.Column("consentHealthDataSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consents", new TableInfo.Column("consents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consultationQuestionnaireSignaturePlace", new TableInfo.Column("consultationQuestionnaireSignaturePlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consultationQuestionnaire", new TableInfo.Column("consultationQuestionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("consultationQuestionnaireSignedAt", new TableInfo.Column("consultationQuestionnaireSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("chartValues", new TableInfo.Column("chartValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("healthConsent", new TableInfo.Column("healthConsent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("isReadonly", new TableInfo.Column("isReadonly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("morePhotosPath", new TableInfo.Column("morePhotosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("moreVideosPath", new TableInfo.Column("moreVideosPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("questionnaire", new TableInfo.Column("questionnaire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("questionnaireSignedAt", new TableInfo.Column("questionnaireSignedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsultation.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJConsultation = new HashSet<TableInfo.ForeignKey>(0);
        // The consultation table's pair of indices. Only their names differ from the procedure
        // pair.
        final HashSet<TableInfo.Index> _indicesARJConsultation = new HashSet<TableInfo.Index>(2);
        _indicesARJConsultation.add(new TableInfo.Index("index_ARJConsultation_patientId", false, Arrays.asList("patientId")));
        _indicesARJConsultation.add(new TableInfo.Index("index_ARJConsultation_performedAt", false, Arrays.asList("performedAt")));
        final TableInfo _infoARJConsultation = new TableInfo("ARJConsultation", _columnsARJConsultation, _foreignKeysARJConsultation, _indicesARJConsultation);
        final TableInfo _existingARJConsultation = TableInfo.read(_db, "ARJConsultation");
        if (! _infoARJConsultation.equals(_existingARJConsultation)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJConsultation(com.calnetor.irejuvenation.datamodel.ARJConsultation).\n"
                  + " Expected:\n" + _infoARJConsultation + "\n"
                  + " Found:\n" + _existingARJConsultation);
        }
        // 18 columns for ARJProcedureInvoice.
        final HashMap<String, TableInfo.Column> _columnsARJProcedureInvoice = new HashMap<String, TableInfo.Column>(18);
        _columnsARJProcedureInvoice.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // invoiceId is an INTEGER key with notNull false, the same shape as the ARJAccount and
        // ARJProfile ids.
        _columnsARJProcedureInvoice.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("patientId", new TableInfo.Column("patientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("procedureId", new TableInfo.Column("procedureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("newNumber", new TableInfo.Column("newNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("numberForPatient", new TableInfo.Column("numberForPatient", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The money and rate columns are checked as REAL and nullable. A column declared with
        // another type, such as NUMERIC, would fail here even if it held the same values.
        _columnsARJProcedureInvoice.put("consultationFees", new TableInfo.Column("consultationFees", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("consultationFeesVATRate", new TableInfo.Column("consultationFeesVATRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("discountRate", new TableInfo.Column("discountRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("totalWithDiscountAndWithoutVAT", new TableInfo.Column("totalWithDiscountAndWithoutVAT", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("totalWithDiscountAndVAT", new TableInfo.Column("totalWithDiscountAndVAT", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("wasPrinted", new TableInfo.Column("wasPrinted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProcedureInvoice.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJProcedureInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJProcedureInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJProcedureInvoice = new TableInfo("ARJProcedureInvoice", _columnsARJProcedureInvoice, _foreignKeysARJProcedureInvoice, _indicesARJProcedureInvoice);
        final TableInfo _existingARJProcedureInvoice = TableInfo.read(_db, "ARJProcedureInvoice");
        if (! _infoARJProcedureInvoice.equals(_existingARJProcedureInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJProcedureInvoice(com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice).\n"
                  + " Expected:\n" + _infoARJProcedureInvoice + "\n"
                  + " Found:\n" + _existingARJProcedureInvoice);
        }
        // 28 columns for ARJProfile, including four phone and four address slots.
        final HashMap<String, TableInfo.Column> _columnsARJProfile = new HashMap<String, TableInfo.Column>(28);
        _columnsARJProfile.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The id key is INTEGER with notNull false, so SQLite can assign it when an insert gives
        // null.
        _columnsARJProfile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("complementaryTitles", new TableInfo.Column("complementaryTitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("phone1", new TableInfo.Column("phone1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("phone2", new TableInfo.Column("phone2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("phone3", new TableInfo.Column("phone3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("phone4", new TableInfo.Column("phone4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("address3", new TableInfo.Column("address3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("address4", new TableInfo.Column("address4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("hasSigned", new TableInfo.Column("hasSigned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("signaturePath", new TableInfo.Column("signaturePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("cloudUserID", new TableInfo.Column("cloudUserID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProfile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJProfile = new TableInfo("ARJProfile", _columnsARJProfile, _foreignKeysARJProfile, _indicesARJProfile);
        final TableInfo _existingARJProfile = TableInfo.read(_db, "ARJProfile");
        if (! _infoARJProfile.equals(_existingARJProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJProfile(com.calnetor.irejuvenation.datamodel.ARJProfile).\n"
                  + " Expected:\n" + _infoARJProfile + "\n"
                  + " Found:\n" + _existingARJProfile);
        }
        // Nine columns. questionnaireId comes late in the list but holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsARJQuestionnaire = new HashMap<String, TableInfo.Column>(9);
        _columnsARJQuestionnaire.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("questionnaireId", new TableInfo.Column("questionnaireId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJQuestionnaire.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJQuestionnaire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJQuestionnaire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJQuestionnaire = new TableInfo("ARJQuestionnaire", _columnsARJQuestionnaire, _foreignKeysARJQuestionnaire, _indicesARJQuestionnaire);
        final TableInfo _existingARJQuestionnaire = TableInfo.read(_db, "ARJQuestionnaire");
        if (! _infoARJQuestionnaire.equals(_existingARJQuestionnaire)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJQuestionnaire(com.calnetor.irejuvenation.datamodel.ARJQuestionnaire).\n"
                  + " Expected:\n" + _infoARJQuestionnaire + "\n"
                  + " Found:\n" + _existingARJQuestionnaire);
        }
        // Eight columns. The id here is TEXT with notNull true, unlike the INTEGER ids of
        // ARJAccount and ARJProfile.
        final HashMap<String, TableInfo.Column> _columnsARJConsent = new HashMap<String, TableInfo.Column>(8);
        _columnsARJConsent.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJConsent.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJConsent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJConsent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJConsent = new TableInfo("ARJConsent", _columnsARJConsent, _foreignKeysARJConsent, _indicesARJConsent);
        final TableInfo _existingARJConsent = TableInfo.read(_db, "ARJConsent");
        if (! _infoARJConsent.equals(_existingARJConsent)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJConsent(com.calnetor.irejuvenation.datamodel.ARJConsent).\n"
                  + " Expected:\n" + _infoARJConsent + "\n"
                  + " Found:\n" + _existingARJConsent);
        }
        // 38 columns, the largest expected map in this method.
        final HashMap<String, TableInfo.Column> _columnsARJProduct = new HashMap<String, TableInfo.Column>(38);
        _columnsARJProduct.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("laboratory", new TableInfo.Column("laboratory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("laboratoryId", new TableInfo.Column("laboratoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("waveLength", new TableInfo.Column("waveLength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("specificParameters", new TableInfo.Column("specificParameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name is matched exactly as spelled, separately from measurementUnit.
        _columnsARJProduct.put("measurment", new TableInfo.Column("measurment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("measurementUnit", new TableInfo.Column("measurementUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // defaultQuantity, minQuantity, maxQuantity and quantityStep are notNull REAL. Nothing in
        // the schema enforces an order among them, such as min not exceeding max.
        _columnsARJProduct.put("defaultQuantity", new TableInfo.Column("defaultQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("minQuantity", new TableInfo.Column("minQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("maxQuantity", new TableInfo.Column("maxQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("quantityStep", new TableInfo.Column("quantityStep", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // color is notNull INTEGER for products. DASEvent's color below is nullable.
        _columnsARJProduct.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("traceabilityLotNumber", new TableInfo.Column("traceabilityLotNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("traceabilityExpDate", new TableInfo.Column("traceabilityExpDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("traceabilityOther", new TableInfo.Column("traceabilityOther", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("botoxDilution", new TableInfo.Column("botoxDilution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("syringePurchasePrice", new TableInfo.Column("syringePurchasePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("sellingPricePerUnit", new TableInfo.Column("sellingPricePerUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("syringeQuantity", new TableInfo.Column("syringeQuantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("VATRate", new TableInfo.Column("VATRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("manualEditedTraceabilityLotNumber", new TableInfo.Column("manualEditedTraceabilityLotNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("manualEditedPrice", new TableInfo.Column("manualEditedPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("manualEditedQuantity", new TableInfo.Column("manualEditedQuantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("manualEditedVATRate", new TableInfo.Column("manualEditedVATRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("otherQuantity", new TableInfo.Column("otherQuantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("frequency", new TableInfo.Column("frequency", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("additionalValue", new TableInfo.Column("additionalValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJProduct.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJProduct = new TableInfo("ARJProduct", _columnsARJProduct, _foreignKeysARJProduct, _indicesARJProduct);
        final TableInfo _existingARJProduct = TableInfo.read(_db, "ARJProduct");
        if (! _infoARJProduct.equals(_existingARJProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJProduct(com.calnetor.irejuvenation.datamodel.ARJProduct).\n"
                  + " Expected:\n" + _infoARJProduct + "\n"
                  + " Found:\n" + _existingARJProduct);
        }
        // Eight columns. isCustom is notNull, as on ARJProduct.
        final HashMap<String, TableInfo.Column> _columnsARJLaboratory = new HashMap<String, TableInfo.Column>(8);
        _columnsARJLaboratory.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("laboratoryId", new TableInfo.Column("laboratoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJLaboratory.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJLaboratory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJLaboratory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJLaboratory = new TableInfo("ARJLaboratory", _columnsARJLaboratory, _foreignKeysARJLaboratory, _indicesARJLaboratory);
        final TableInfo _existingARJLaboratory = TableInfo.read(_db, "ARJLaboratory");
        if (! _infoARJLaboratory.equals(_existingARJLaboratory)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJLaboratory(com.calnetor.irejuvenation.datamodel.ARJLaboratory).\n"
                  + " Expected:\n" + _infoARJLaboratory + "\n"
                  + " Found:\n" + _existingARJLaboratory);
        }
        // Nine columns for DASPatient. This table and the next two are calendar entities, which is
        // why their mismatch messages name a calendar package.
        final HashMap<String, TableInfo.Column> _columnsDASPatient = new HashMap<String, TableInfo.Column>(9);
        _columnsDASPatient.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASPatient.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDASPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDASPatient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDASPatient = new TableInfo("DASPatient", _columnsDASPatient, _foreignKeysDASPatient, _indicesDASPatient);
        final TableInfo _existingDASPatient = TableInfo.read(_db, "DASPatient");
        if (! _infoDASPatient.equals(_existingDASPatient)) {
          return new RoomOpenHelper.ValidationResult(false, "DASPatient(com.calnetor.irejuvenation.datamodel.calendar.DASPatient).\n"
                  + " Expected:\n" + _infoDASPatient + "\n"
                  + " Found:\n" + _existingDASPatient);
        }
        // Eight columns. settings is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDASCalendar = new HashMap<String, TableInfo.Column>(8);
        _columnsDASCalendar.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASCalendar.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDASCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDASCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDASCalendar = new TableInfo("DASCalendar", _columnsDASCalendar, _foreignKeysDASCalendar, _indicesDASCalendar);
        final TableInfo _existingDASCalendar = TableInfo.read(_db, "DASCalendar");
        if (! _infoDASCalendar.equals(_existingDASCalendar)) {
          return new RoomOpenHelper.ValidationResult(false, "DASCalendar(com.calnetor.irejuvenation.datamodel.calendar.DASCalendar).\n"
                  + " Expected:\n" + _infoDASCalendar + "\n"
                  + " Found:\n" + _existingDASCalendar);
        }
        // 23 columns for DASEvent.
        final HashMap<String, TableInfo.Column> _columnsDASEvent = new HashMap<String, TableInfo.Column>(23);
        _columnsDASEvent.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("allDay", new TableInfo.Column("allDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("repeatAsString", new TableInfo.Column("repeatAsString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // identifier is the key even though allDay and repeatAsString are listed before it; key
        // position comes from the PRIMARY KEY clause.
        _columnsDASEvent.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("repeatGroupIdentifier", new TableInfo.Column("repeatGroupIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("calendarIdentifier", new TableInfo.Column("calendarIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("patientIdentifier", new TableInfo.Column("patientIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("repeatType", new TableInfo.Column("repeatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("repeatLimitDate", new TableInfo.Column("repeatLimitDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("allowsContentModifications", new TableInfo.Column("allowsContentModifications", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("procedureType", new TableInfo.Column("procedureType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // color and titleColor are nullable INTEGER here, matching the CREATE statement.
        _columnsDASEvent.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("titleColor", new TableInfo.Column("titleColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("asText", new TableInfo.Column("asText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDASEvent.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDASEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDASEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDASEvent = new TableInfo("DASEvent", _columnsDASEvent, _foreignKeysDASEvent, _indicesDASEvent);
        final TableInfo _existingDASEvent = TableInfo.read(_db, "DASEvent");
        if (! _infoDASEvent.equals(_existingDASEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "DASEvent(com.calnetor.irejuvenation.datamodel.calendar.DASEvent).\n"
                  + " Expected:\n" + _infoDASEvent + "\n"
                  + " Found:\n" + _existingDASEvent);
        }
        // Nine columns for ARJMeasurementUnit.
        final HashMap<String, TableInfo.Column> _columnsARJMeasurementUnit = new HashMap<String, TableInfo.Column>(9);
        _columnsARJMeasurementUnit.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("locallyCreatedAt", new TableInfo.Column("locallyCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("oldMeasurement", new TableInfo.Column("oldMeasurement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("longTitle", new TableInfo.Column("longTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsARJMeasurementUnit.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysARJMeasurementUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesARJMeasurementUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoARJMeasurementUnit = new TableInfo("ARJMeasurementUnit", _columnsARJMeasurementUnit, _foreignKeysARJMeasurementUnit, _indicesARJMeasurementUnit);
        final TableInfo _existingARJMeasurementUnit = TableInfo.read(_db, "ARJMeasurementUnit");
        if (! _infoARJMeasurementUnit.equals(_existingARJMeasurementUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "ARJMeasurementUnit(com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit).\n"
                  + " Expected:\n" + _infoARJMeasurementUnit + "\n"
                  + " Found:\n" + _existingARJMeasurementUnit);
        }
        // Eight columns, none of them the shared timestamp, version or filePath columns.
        final HashMap<String, TableInfo.Column> _columnsSyncScheduledItem = new HashMap<String, TableInfo.Column>(8);
        // id is a nullable INTEGER key, so queued rows get their id from SQLite.
        _columnsSyncScheduledItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("cloudId", new TableInfo.Column("cloudId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("operation", new TableInfo.Column("operation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("insertTimestamp", new TableInfo.Column("insertTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncScheduledItem.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // failCount is the only notNull column in this table.
        _columnsSyncScheduledItem.put("failCount", new TableInfo.Column("failCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncScheduledItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncScheduledItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncScheduledItem = new TableInfo("SyncScheduledItem", _columnsSyncScheduledItem, _foreignKeysSyncScheduledItem, _indicesSyncScheduledItem);
        final TableInfo _existingSyncScheduledItem = TableInfo.read(_db, "SyncScheduledItem");
        if (! _infoSyncScheduledItem.equals(_existingSyncScheduledItem)) {
          // This entity class lives in a cloud package, unlike the datamodel classes named in the
          // other messages.
          return new RoomOpenHelper.ValidationResult(false, "SyncScheduledItem(com.calnetor.irejuvenation.cloud.SyncScheduledItem).\n"
                  + " Expected:\n" + _infoSyncScheduledItem + "\n"
                  + " Found:\n" + _existingSyncScheduledItem);
        }
        // Reached only when all sixteen comparisons pass. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "287b6f531f1cbae28d4c8c7e0e9f1e9d", "0c85029738c77136bf081ca7ab77816b");
    // Combines the context and file name from the configuration with the RoomOpenHelper callback.
    // Room's in-memory builder uses a null name, and a null name passed through here gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper: the framework SQLite helper by
    // default, or one supplied to the database builder. The file is not opened here; the create,
    // migrate, validate and open callbacks run when a readable or writable database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Declares which tables observers can watch through the tracker. A table left out of this list
  // could change without observers registered for it being notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is a full-text table with a separate content table to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no views are declared, so no view has to be mapped to the tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These sixteen names must match the CREATE statements. When observers register, the tracker
    // sets up change tracking on these tables by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ARJAccount","ARJPatient","ARJProcedure","ARJBaseProcedureConsultation","ARJConsultation","ARJProcedureInvoice","ARJProfile","ARJQuestionnaire","ARJConsent","ARJProduct","ARJLaboratory","DASPatient","DASCalendar","DASEvent","ARJMeasurementUnit","SyncScheduledItem");
  }

  // Deletes every row from the sixteen tables while keeping the schema, then tries to shrink the
  // file. Both steps can be slow on a large file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database may itself trigger the create, migrate or open callbacks if
    // the file was not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, if one statement
      // fails, none is.
      super.beginTransaction();
      // The order of the deletes has no effect on integrity, since every expected foreign-key set
      // above is empty. room_master_table is not cleared, so the schema hash survives.
      _db.execSQL("DELETE FROM `ARJAccount`");
      _db.execSQL("DELETE FROM `ARJPatient`");
      _db.execSQL("DELETE FROM `ARJProcedure`");
      _db.execSQL("DELETE FROM `ARJBaseProcedureConsultation`");
      _db.execSQL("DELETE FROM `ARJConsultation`");
      _db.execSQL("DELETE FROM `ARJProcedureInvoice`");
      _db.execSQL("DELETE FROM `ARJProfile`");
      _db.execSQL("DELETE FROM `ARJQuestionnaire`");
      _db.execSQL("DELETE FROM `ARJConsent`");
      _db.execSQL("DELETE FROM `ARJProduct`");
      _db.execSQL("DELETE FROM `ARJLaboratory`");
      _db.execSQL("DELETE FROM `DASPatient`");
      _db.execSQL("DELETE FROM `DASCalendar`");
      _db.execSQL("DELETE FROM `DASEvent`");
      _db.execSQL("DELETE FROM `ARJMeasurementUnit`");
      _db.execSQL("DELETE FROM `SyncScheduledItem`");
      // Success is marked only after all sixteen deletes. If any delete throws, this is skipped
      // and endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back. It runs in finally so the connection is never left
      // inside this method's transaction.
      super.endTransaction();
      // In write-ahead logging mode, a FULL checkpoint copies logged pages back into the main file
      // so the VACUUM below works on the post-delete content. The returned cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller already had a transaction open,
      // the begin and end above only nested inside it and the outer one is still active, so the
      // rows are deleted but the file is not rebuilt.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the whole file to release the pages freed by the deletes, so the file
        // shrinks on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read of the volatile field returns the cached DAO
  // on the common path. On a miss, the lock on this database object serialises creation, and the
  // second null check keeps a thread that waited for the lock from building another instance. The
  // new DAO is given this database object.
  @Override
  public PatientDao getPatientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        if(_patientDao == null) {
          _patientDao = new PatientDao_Impl(this);
        }
        return _patientDao;
      }
    }
  }

  // Same pattern as getPatientDao. All getters lock on this object, so first calls to different
  // getters from different threads briefly wait for each other; later calls take no lock.
  @Override
  public ProcedureDao getProcedureDao() {
    if (_procedureDao != null) {
      return _procedureDao;
    } else {
      synchronized(this) {
        if(_procedureDao == null) {
          _procedureDao = new ProcedureDao_Impl(this);
        }
        return _procedureDao;
      }
    }
  }

  // Returns the cached ConsultationDao or creates it under the lock. The inner return reads the
  // field after the null check, so a thread that lost the race returns the winner's instance.
  @Override
  public ConsultationDao getConsultationDao() {
    if (_consultationDao != null) {
      return _consultationDao;
    } else {
      synchronized(this) {
        if(_consultationDao == null) {
          _consultationDao = new ConsultationDao_Impl(this);
        }
        return _consultationDao;
      }
    }
  }

  // Lazy InvoiceDao getter. Only the first call per database object constructs InvoiceDao_Impl.
  @Override
  public InvoiceDao getInvoiceDao() {
    if (_invoiceDao != null) {
      return _invoiceDao;
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = new InvoiceDao_Impl(this);
        }
        return _invoiceDao;
      }
    }
  }

  // Lazy ProfileDao getter. The null check runs twice because the first one runs without the lock.
  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Lazy AccountDao getter, using the same volatile cache and shared lock as the rest.
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Lazy QuestionnaireDao getter. Repeated calls return the same object for the life of this
  // database instance.
  @Override
  public QuestionnaireDao getQuestionnaireDao() {
    if (_questionnaireDao != null) {
      return _questionnaireDao;
    } else {
      synchronized(this) {
        if(_questionnaireDao == null) {
          _questionnaireDao = new QuestionnaireDao_Impl(this);
        }
        return _questionnaireDao;
      }
    }
  }

  // Lazy ConsentDao getter. Construction happens inside the synchronized block, so two threads
  // cannot both build one.
  @Override
  public ConsentDao getConsentDao() {
    if (_consentDao != null) {
      return _consentDao;
    } else {
      synchronized(this) {
        if(_consentDao == null) {
          _consentDao = new ConsentDao_Impl(this);
        }
        return _consentDao;
      }
    }
  }

  // Lazy ProductDao getter, following the same double-checked pattern.
  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Lazy LaboratoryDao getter. After creation, callers return without touching the lock.
  @Override
  public LaboratoryDao getLaboratoryDao() {
    if (_laboratoryDao != null) {
      return _laboratoryDao;
    } else {
      synchronized(this) {
        if(_laboratoryDao == null) {
          _laboratoryDao = new LaboratoryDao_Impl(this);
        }
        return _laboratoryDao;
      }
    }
  }

  // Returns a DASCalendarDao even though the method is named getCalendarDao. The instance is
  // cached in _dASCalendarDao.
  @Override
  public DASCalendarDao getCalendarDao() {
    if (_dASCalendarDao != null) {
      return _dASCalendarDao;
    } else {
      synchronized(this) {
        if(_dASCalendarDao == null) {
          _dASCalendarDao = new DASCalendarDao_Impl(this);
        }
        return _dASCalendarDao;
      }
    }
  }

  // Returns a DASEventDao under the name getEventDao. The instance is cached in _dASEventDao.
  @Override
  public DASEventDao getEventDao() {
    if (_dASEventDao != null) {
      return _dASEventDao;
    } else {
      synchronized(this) {
        if(_dASEventDao == null) {
          _dASEventDao = new DASEventDao_Impl(this);
        }
        return _dASEventDao;
      }
    }
  }

  // Returns the DASPatientDao, cached in _dASPatientDao, under the name getCalendarPateintDao.
  // Callers must use that exact method name.
  @Override
  public DASPatientDao getCalendarPateintDao() {
    if (_dASPatientDao != null) {
      return _dASPatientDao;
    } else {
      synchronized(this) {
        if(_dASPatientDao == null) {
          _dASPatientDao = new DASPatientDao_Impl(this);
        }
        return _dASPatientDao;
      }
    }
  }

  // Returns the SyncItemDao under the name getSyncDao. The instance is cached in _syncItemDao.
  @Override
  public SyncItemDao getSyncDao() {
    if (_syncItemDao != null) {
      return _syncItemDao;
    } else {
      synchronized(this) {
        if(_syncItemDao == null) {
          _syncItemDao = new SyncItemDao_Impl(this);
        }
        return _syncItemDao;
      }
    }
  }

  // Lazy UnitsDao getter, the last of the fifteen, with the same lock and cache rules.
  @Override
  public UnitsDao getUnitsDao() {
    if (_unitsDao != null) {
      return _unitsDao;
    } else {
      synchronized(this) {
        if(_unitsDao == null) {
          _unitsDao = new UnitsDao_Impl(this);
        }
        return _unitsDao;
      }
    }
  }
}
