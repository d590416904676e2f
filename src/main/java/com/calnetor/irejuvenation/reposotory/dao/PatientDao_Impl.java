/*
 * Maps ARJPatient objects to rows of the ARJPatient SQLite table and back through Room,
 * implementing PatientDao. The constructor builds three statement adapters once:
 * insert-or-replace, delete by patientId and update by patientId. Each write method wraps its
 * adapter call in a transaction on the shared RoomDatabase. Each read method acquires a pooled
 * RoomSQLiteQuery, binds its arguments, runs it and copies every column of each cursor row into a
 * new ARJPatient by column name. Blocking reads release the query in a finally block; LiveData
 * reads keep it for re-running after table changes and release it when the callable is finalized.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnetor.irejuvenation.datamodel.ARJPatient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works through the single RoomDatabase given to the constructor, and all fields are
 * final references set there. Apart from the transactions and pooled queries each call borrows
 * from that database, one call carries nothing over to the next. The unchecked and deprecation
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDao_Impl implements PatientDao {
  // The database that every adapter and query here is tied to. The adapters are created from this
  // same instance, so a transaction begun on it in a write method also covers the statement the
  // adapter executes inside that transaction.
  private final RoomDatabase __db;

  // Holds the 35-parameter INSERT OR REPLACE statement. Both insert and insertAll go through it,
  // so a new row that collides with an existing key replaces that row instead of raising a
  // constraint error.
  private final EntityInsertionAdapter<ARJPatient> __insertionAdapterOfARJPatient;

  // Removes rows by patientId alone. Only that one field of the passed object is read, so a copy
  // whose other fields are out of date still deletes the stored row with the same id.
  private final EntityDeletionOrUpdateAdapter<ARJPatient> __deletionAdapterOfARJPatient;

  // Writes all 35 columns and finds the row through the object's own patientId. Because the key
  // column is both set and matched from that same value, this adapter can overwrite every other
  // column but never moves a row to a different patientId.
  private final EntityDeletionOrUpdateAdapter<ARJPatient> __updateAdapterOfARJPatient;

  // Builds the three adapters once per DAO instance. Each anonymous subclass pairs a fixed SQL
  // string with a bind method, and the parameter numbers used in bind must follow the placeholder
  // order of that string exactly. A shifted index would quietly write one field's value into
  // another column.
  public PatientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the indexes in bind form one contract: placeholder n in
    // VALUES takes whatever is bound at index n below. Adding, removing or reordering a column
    // means editing both, and the same change is needed in the update adapter.
    this.__insertionAdapterOfARJPatient = new EntityInsertionAdapter<ARJPatient>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE settles a UNIQUE or PRIMARY KEY conflict, whichever the table declares, by
        // removing the old row and inserting the new one. Every column then comes from the new
        // object. For example, re-inserting a patient whose notes field is null leaves notes NULL
        // in the stored row, even if the old row had notes.
        return "INSERT OR REPLACE INTO `ARJPatient` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`patientId`,`patientIdentifier`,`firstname`,`lastname`,`dob`,`email`,`phone`,`address1`,`address2`,`zipCode`,`city`,`state`,`country`,`notes`,`isFemale`,`profilePhotoAlreadySet`,`proceduresEverCreatedCount`,`proceduresBotoxFillersMesoEverCreatedCount`,`proceduresPRPEverCreatedCount`,`proceduresFATEverCreatedCount`,`proceduresThreadsEverCreatedCount`,`proceduresMicroneedlingEverCreatedCount`,`proceduresLaserFaceEverCreatedCount`,`proceduresLaserBodyEverCreatedCount`,`proceduresPeelingEverCreatedCount`,`proceduresRadioFrequencyEverCreatedCount`,`nextProcedureId`,`consultationsEverCreatedCount`,`nextConsultationId`,`appearsToHaveSyncError`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJPatient value) {
        // Each Date field goes through Converters.dateToTimestamp into a Long. Whatever it returns
        // is stored as an integer, and a null result is bound as SQL NULL instead of being
        // unboxed. Unboxing a null Long into bindLong would throw a NullPointerException before
        // the row is written.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        // version is bound with no null branch, as are the nine per-type procedure counts at
        // indexes 22 to 30. These columns therefore always receive a number from the object, while
        // the nullable fields around them may become NULL.
        stmt.bindLong(4, value.getVersion());
        // The text fields from patientId at index 5 through notes at index 18 follow one pattern.
        // A null field is stored as SQL NULL, and any other value is bound as the string the
        // getter returns.
        if (value.getPatientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatientId());
        }
        if (value.getPatientIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientIdentifier());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastname());
        }
        // The date of birth uses the same converter as the three audit timestamps at indexes 1 to
        // 3. A null result becomes NULL at index 9, between lastname and email, matching the
        // column list above.
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getDob());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddress2());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCountry());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNotes());
        }
        final int _tmp_4;
        // Booleans are stored as 1 or 0 because SQLite has no boolean type. The readers further
        // down decode any nonzero integer as true, so this encoding and that decoding must change
        // together.
        _tmp_4 = value.isFemale() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isProfilePhotoAlreadySet() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        // proceduresEverCreatedCount is the only count with a null branch. The per-type counts
        // after it are written unconditionally, so a null total is kept as NULL rather than turned
        // into 0.
        if (value.getProceduresEverCreatedCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getProceduresEverCreatedCount());
        }
        stmt.bindLong(22, value.getProceduresBotoxFillersMesoEverCreatedCount());
        stmt.bindLong(23, value.getProceduresPRPEverCreatedCount());
        stmt.bindLong(24, value.getProceduresFATEverCreatedCount());
        stmt.bindLong(25, value.getProceduresThreadsEverCreatedCount());
        stmt.bindLong(26, value.getProceduresMicroneedlingEverCreatedCount());
        stmt.bindLong(27, value.getProceduresLaserFaceEverCreatedCount());
        stmt.bindLong(28, value.getProceduresLaserBodyEverCreatedCount());
        stmt.bindLong(29, value.getProceduresPeelingEverCreatedCount());
        stmt.bindLong(30, value.getProceduresRadioFrequencyEverCreatedCount());
        // nextProcedureId, consultationsEverCreatedCount and nextConsultationId keep null as NULL
        // here. The read paths check isNull for these same columns and for
        // proceduresEverCreatedCount, so all four come back as null rather than 0.
        if (value.getNextProcedureId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getNextProcedureId());
        }
        if (value.getConsultationsEverCreatedCount() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getConsultationsEverCreatedCount());
        }
        if (value.getNextConsultationId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getNextConsultationId());
        }
        final int _tmp_6;
        // The sync-error flag is encoded like the two booleans at indexes 19 and 20 and fills
        // placeholder 34.
        _tmp_6 = value.isAppearsToHaveSyncError() ? 1 : 0;
        stmt.bindLong(34, _tmp_6);
        // filePath is the 35th and last placeholder. With it bound, every position in the VALUES
        // list has a value, as the statement requires before it runs.
        if (value.getFilePath() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFilePath());
        }
      }
    };
    // The delete statement binds only one parameter, so the rest of the object is ignored.
    this.__deletionAdapterOfARJPatient = new EntityDeletionOrUpdateAdapter<ARJPatient>(__db) {
      @Override
      public String createQuery() {
        // Only rows whose patientId equals the bound value are removed. When patientId is null,
        // NULL is bound, and because `= NULL` is never true in SQL, nothing is deleted and no
        // error is raised.
        return "DELETE FROM `ARJPatient` WHERE `patientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJPatient value) {
        // Index 1 is the single placeholder in the WHERE clause above.
        if (value.getPatientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPatientId());
        }
      }
    };
    // Like the insertion adapter, this one is built once and reused on every call to update.
    this.__updateAdapterOfARJPatient = new EntityDeletionOrUpdateAdapter<ARJPatient>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw. The finally block
        // in update then ends the transaction without marking it successful, so nothing is
        // committed. After the 35 SET placeholders, the WHERE clause adds a 36th.
        return "UPDATE OR ABORT `ARJPatient` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`patientId` = ?,`patientIdentifier` = ?,`firstname` = ?,`lastname` = ?,`dob` = ?,`email` = ?,`phone` = ?,`address1` = ?,`address2` = ?,`zipCode` = ?,`city` = ?,`state` = ?,`country` = ?,`notes` = ?,`isFemale` = ?,`profilePhotoAlreadySet` = ?,`proceduresEverCreatedCount` = ?,`proceduresBotoxFillersMesoEverCreatedCount` = ?,`proceduresPRPEverCreatedCount` = ?,`proceduresFATEverCreatedCount` = ?,`proceduresThreadsEverCreatedCount` = ?,`proceduresMicroneedlingEverCreatedCount` = ?,`proceduresLaserFaceEverCreatedCount` = ?,`proceduresLaserBodyEverCreatedCount` = ?,`proceduresPeelingEverCreatedCount` = ?,`proceduresRadioFrequencyEverCreatedCount` = ?,`nextProcedureId` = ?,`consultationsEverCreatedCount` = ?,`nextConsultationId` = ?,`appearsToHaveSyncError` = ?,`filePath` = ? WHERE `patientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJPatient value) {
        // Indexes 1 to 35 repeat the insertion binding one for one, with the same converters, null
        // branches and 1/0 booleans. The two bind methods must stay in step whenever the column
        // set changes.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        // As in the insertion adapter, version and the counts at indexes 22 to 30 are bound
        // unconditionally.
        stmt.bindLong(4, value.getVersion());
        if (value.getPatientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatientId());
        }
        if (value.getPatientIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientIdentifier());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastname());
        }
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getDob());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddress2());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCountry());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNotes());
        }
        // isFemale and profilePhotoAlreadySet become 1 or 0 for indexes 19 and 20, the same
        // encoding the readers reverse.
        final int _tmp_4;
        _tmp_4 = value.isFemale() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isProfilePhotoAlreadySet() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        if (value.getProceduresEverCreatedCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getProceduresEverCreatedCount());
        }
        stmt.bindLong(22, value.getProceduresBotoxFillersMesoEverCreatedCount());
        stmt.bindLong(23, value.getProceduresPRPEverCreatedCount());
        stmt.bindLong(24, value.getProceduresFATEverCreatedCount());
        stmt.bindLong(25, value.getProceduresThreadsEverCreatedCount());
        stmt.bindLong(26, value.getProceduresMicroneedlingEverCreatedCount());
        stmt.bindLong(27, value.getProceduresLaserFaceEverCreatedCount());
        stmt.bindLong(28, value.getProceduresLaserBodyEverCreatedCount());
        stmt.bindLong(29, value.getProceduresPeelingEverCreatedCount());
        stmt.bindLong(30, value.getProceduresRadioFrequencyEverCreatedCount());
        if (value.getNextProcedureId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getNextProcedureId());
        }
        if (value.getConsultationsEverCreatedCount() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getConsultationsEverCreatedCount());
        }
        if (value.getNextConsultationId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getNextConsultationId());
        }
        final int _tmp_6;
        _tmp_6 = value.isAppearsToHaveSyncError() ? 1 : 0;
        stmt.bindLong(34, _tmp_6);
        if (value.getFilePath() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFilePath());
        }
        // Index 36 fills the WHERE clause with the same patientId bound at index 5. For example,
        // an object with patientId "p7" updates the row already keyed "p7" and writes "p7" back
        // into it; if no row has "p7", nothing changes and update returns 0.
        if (value.getPatientId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPatientId());
        }
      }
    };
  }

  // Inserts every given patient inside one transaction, so either all rows are written or none
  // are. Each element goes through the same replace-on-conflict statement.
  @Override
  public void insertAll(final ARJPatient... patients) {
    // Throws if the current thread is inside a suspending transaction, before any transaction is
    // begun here. Because of this order, no transaction is left open if the check fails.
    __db.assertNotSuspendingTransaction();
    // If insert throws on, say, the third of five patients, setTransactionSuccessful is never
    // reached. endTransaction in the finally block then rolls back the first two as well. With an
    // empty array, nothing is inserted and an empty transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfARJPatient.insert(patients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapper as insertAll for a single object. Calling it twice with the same
  // patient leaves one row when the two inserts collide on a unique or primary key, because the
  // second replaces the first.
  @Override
  public void insert(final ARJPatient patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs between beginTransaction and setTransactionSuccessful, so an exception
      // here leaves the transaction unmarked and it is rolled back.
      __insertionAdapterOfARJPatient.insert(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The row count from handle is not returned, so a caller cannot tell whether a matching row
  // existed. Deleting a patient that is not stored completes without error.
  @Override
  public void delete(final ARJPatient patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the patientId and executes the DELETE. It runs inside the transaction begun
      // just above, so an exception rolls it back.
      __deletionAdapterOfARJPatient.handle(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed. That is the only way for the caller to learn that no
  // row had the object's patientId.
  @Override
  public int update(final ARJPatient patient) {
    __db.assertNotSuspendingTransaction();
    // _total starts at 0 and receives the count from handle. For one patient matched on patientId
    // this is the number of rows changed, for example 0 when no row has that id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfARJPatient.handle(patient);
      __db.setTransactionSuccessful();
      // The return value is computed before the finally block runs, so endTransaction commits only
      // after the count is fixed. If handle throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the update back.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Observable list of every patient, sorted by last name and then first name. The query does not
  // run when this method returns, but when the LiveData gets an active observer and again after
  // later table changes.
  @Override
  public LiveData<List<ARJPatient>> getAll() {
    // Ties on lastname are broken by firstname. Rows equal on both come back in an order SQLite
    // does not fix.
    final String _sql = "SELECT * FROM ARJPatient order by lastname, firstname";
    // acquire takes a query object sized for zero arguments from Room's shared pool. It is kept
    // for as long as the LiveData exists, because call() reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the ARJPatient table. Any insert, update or delete on it marks the
    // data stale and call() runs again, so observers receive a freshly built list after each
    // write. The false argument means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJPatient"}, false, new Callable<List<ARJPatient>>() {
      @Override
      public List<ARJPatient> call() throws Exception {
        // A new cursor is opened on every refresh and closed in the finally block. The statement
        // is not released here, because the next refresh needs it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, not position, so SELECT * may return them in any order.
          // If a name is missing from the result, the lookup throws before any row is read; for
          // example, a table without filePath fails the whole query.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
          final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
          final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
          final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
          final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
          final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
          final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
          final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
          final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
          final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
          final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
          final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
          final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
          final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
          final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
          final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The capacity is preset to the cursor's row count. For example, 40 patients give an
          // ArrayList of capacity 40 that does not need to grow during the loop.
          final List<ARJPatient> _result = new ArrayList<ARJPatient>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. An empty
          // table skips the loop and yields an empty list, never null.
          while(_cursor.moveToNext()) {
            final ARJPatient _item;
            _item = new ARJPatient();
            // The timestamp is read as a boxed Long behind an isNull check. This way a NULL column
            // reaches Converters.fromTimestamp as null, not as whatever getLong would return for
            // NULL.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(Converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _item.setModifiedAt(Converters.fromTimestamp(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _item.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
            // version is read with getInt and no null check, mirroring the unconditional bind in
            // both write adapters.
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            // The text columns are copied straight from getString into the matching setters, with
            // no converter in between.
            _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _item.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
            _item.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
            _item.setLastname(_cursor.getString(_cursorIndexOfLastname));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
            }
            _item.setDob(Converters.fromTimestamp(_tmp_3));
            _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
            _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
            _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
            _item.setCity(_cursor.getString(_cursorIndexOfCity));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            // isFemale and profilePhotoAlreadySet decode nonzero as true, the reverse of the 1/0
            // encoding on write. A stored 2 would also read as true.
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
            _item.setFemale(_tmp_4 != 0);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
            _item.setProfilePhotoAlreadySet(_tmp_5 != 0);
            // The four nullable integer columns go through Integer temporaries with isNull checks,
            // so NULL stays null on the object. The nine per-type counts between them are read
            // directly with getInt.
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
            }
            _item.setProceduresEverCreatedCount(_tmp_6);
            _item.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
            _item.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
            _item.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
            _item.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
            _item.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
            _item.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
            _item.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
            _item.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
            _item.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
            }
            _item.setNextProcedureId(_tmp_7);
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
            }
            _item.setConsultationsEverCreatedCount(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
            }
            _item.setNextConsultationId(_tmp_9);
            final boolean _tmp_10;
            // The sync-error flag is decoded inline with the same nonzero test as the other two
            // booleans.
            _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
            _item.setAppearsToHaveSyncError(_tmp_10);
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            // Each row becomes its own ARJPatient. Changing an object in the list does not touch
            // the database unless that object is later passed to update or insert.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a converter or setter throws partway
          // through a row. In that case the list built so far is discarded along with the
          // exception.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is garbage-collected, because it
      // outlives every single call(). Releasing it after one refresh would let the pool hand it to
      // another query while this LiveData still reruns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every patient with no ORDER BY, so rows come back in whatever order SQLite
  // produces. Callers that need getAll's name order must sort the result themselves.
  @Override
  public List<ARJPatient> loadAll() {
    final String _sql = "SELECT * FROM ARJPatient";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, and the method returns only after every row has been
    // mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // As in getAll, the list is sized to the row count up front, and an empty table gives an
      // empty list rather than null.
      final List<ARJPatient> _result = new ArrayList<ARJPatient>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJPatient _item;
        _item = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _item.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _item.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _item.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _item.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _item.setDob(Converters.fromTimestamp(_tmp_3));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _item.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _item.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _item.setProceduresEverCreatedCount(_tmp_6);
        _item.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _item.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _item.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _item.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _item.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _item.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _item.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _item.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _item.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _item.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _item.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _item.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _item.setAppearsToHaveSyncError(_tmp_10);
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. The pooled object is
      // therefore never released while a cursor produced from it is still open.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking name search: a patient is returned when firstname or lastname matches the pattern
  // under SQL LIKE, sorted the same way as getAll. A patient matching in both columns is still one
  // row and appears once.
  @Override
  public List<ARJPatient> loadAll(final String query) {
    // The same pattern fills both placeholders, and no wildcards are added here, so the caller
    // supplies them. For example, "smi%" finds "Smith" in either column, since SQLite's LIKE
    // ignores ASCII case by default. Plain "smi" matches only a name equal to "smi", ignoring
    // case.
    final String _sql = "SELECT * FROM ARJPatient where firstname like ? or lastname like ? order by lastname, firstname";
    // The pooled query object is sized for the two placeholders, and both are bound before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL to both slots. Since LIKE NULL is never true, the result is an empty
    // list rather than every patient.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The second placeholder belongs to the lastname test and receives exactly the same value as
    // the first.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The suspending-transaction check runs after binding and just before the query, as in the
    // other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The index lookups happen once per call, before the loop, so each row is read with the
      // stored positions rather than a name search per field.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // With a pattern that matches nobody, the loop never runs and an empty list is returned.
      final List<ARJPatient> _result = new ArrayList<ARJPatient>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJPatient _item;
        _item = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // Dates pass through Converters.fromTimestamp after the same isNull guard used in getAll.
        _item.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _item.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _item.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _item.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _item.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _item.setDob(Converters.fromTimestamp(_tmp_3));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _item.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _item.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _item.setProceduresEverCreatedCount(_tmp_6);
        _item.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _item.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _item.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _item.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _item.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _item.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _item.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _item.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _item.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _item.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _item.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _item.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _item.setAppearsToHaveSyncError(_tmp_10);
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and then the statement are released whether the mapping finishes or throws, so
      // a failed search leaves nothing held open.
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of loadAll(String). The pattern is bound once here and stays fixed, so searching
  // for new text needs a new LiveData, while writes to the table still refresh the current one.
  @Override
  public LiveData<List<ARJPatient>> searchPatientsByQuery(final String query) {
    final String _sql = "SELECT * FROM ARJPatient where firstname like ? or lastname like ? order by lastname, firstname";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding happens now, on the calling thread, not inside call(). Every later refresh reuses
    // these two bound values.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Any write to ARJPatient re-runs the bound search, even a write to a patient whose name does
    // not match. Observers can receive an equal list again after such unrelated changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJPatient"}, false, new Callable<List<ARJPatient>>() {
      @Override
      public List<ARJPatient> call() throws Exception {
        // Each refresh re-executes the same bound statement. The results follow changes to the
        // table, but never a changed search string.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
          final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
          final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
          final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
          final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
          final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
          final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
          final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
          final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
          final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
          final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
          final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
          final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
          final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
          final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
          final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The result list is built anew on each refresh, so an observer holding the previous
          // list does not see it change in place.
          final List<ARJPatient> _result = new ArrayList<ARJPatient>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJPatient _item;
            _item = new ARJPatient();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(Converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _item.setModifiedAt(Converters.fromTimestamp(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _item.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _item.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
            _item.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
            _item.setLastname(_cursor.getString(_cursorIndexOfLastname));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
            }
            _item.setDob(Converters.fromTimestamp(_tmp_3));
            _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
            _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
            _item.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
            _item.setCity(_cursor.getString(_cursorIndexOfCity));
            _item.setState(_cursor.getString(_cursorIndexOfState));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
            _item.setFemale(_tmp_4 != 0);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
            _item.setProfilePhotoAlreadySet(_tmp_5 != 0);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
            }
            _item.setProceduresEverCreatedCount(_tmp_6);
            _item.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
            _item.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
            _item.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
            _item.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
            _item.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
            _item.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
            _item.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
            _item.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
            _item.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
            }
            _item.setNextProcedureId(_tmp_7);
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
            }
            _item.setConsultationsEverCreatedCount(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
            }
            _item.setNextConsultationId(_tmp_9);
            final boolean _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
            _item.setAppearsToHaveSyncError(_tmp_10);
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per refresh; the statement stays acquired for the next one.
          _cursor.close();
        }
      }

      // The bound search statement is returned to the pool only when this callable is collected,
      // because every refresh reuses its two bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable single patient looked up by patientId. It emits null while no row matches, so an
  // observer can see the object appear after an insert and turn null after a delete.
  @Override
  public LiveData<ARJPatient> load(final String patientId) {
    final String _sql = "SELECT * from ARJPatient where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound once. A null id binds NULL, which no row equals, so the LiveData then only
    // ever emits null.
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Callable<ARJPatient> returns one object rather than a list. Invalidation works per table, so
    // a write to any patient, not just this one, triggers a re-query and a new emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJPatient"}, false, new Callable<ARJPatient>() {
      @Override
      public ARJPatient call() throws Exception {
        // The lookup runs on Room's background query path for LiveData, so it carries no
        // suspending-transaction check as the blocking reads do.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
          final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
          final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
          final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
          final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
          final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
          final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
          final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
          final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
          final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
          final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
          final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
          final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
          final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
          final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
          final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJPatient _result;
          // moveToFirst maps only the first matching row. With no match, the result is null rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            _result = new ARJPatient();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // The same field-by-field copy as the list readers fills this single object, including
            // the isNull-guarded timestamps.
            _result.setCreatedAt(Converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _result.setModifiedAt(Converters.fromTimestamp(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _result.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
            _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _result.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
            _result.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
            _result.setLastname(_cursor.getString(_cursorIndexOfLastname));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
            }
            _result.setDob(Converters.fromTimestamp(_tmp_3));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
            _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
            _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
            _result.setCity(_cursor.getString(_cursorIndexOfCity));
            _result.setState(_cursor.getString(_cursorIndexOfState));
            _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
            _result.setFemale(_tmp_4 != 0);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
            _result.setProfilePhotoAlreadySet(_tmp_5 != 0);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
            }
            _result.setProceduresEverCreatedCount(_tmp_6);
            _result.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
            _result.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
            _result.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
            _result.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
            _result.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
            _result.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
            _result.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
            _result.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
            _result.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
            }
            _result.setNextProcedureId(_tmp_7);
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
            }
            _result.setConsultationsEverCreatedCount(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
            }
            _result.setNextConsultationId(_tmp_9);
            final boolean _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
            _result.setAppearsToHaveSyncError(_tmp_10);
            _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
          } else {
            // null is the signal for "no such patient" and reaches observers as an ordinary
            // emitted value.
            _result = null;
          }
          return _result;
        } finally {
          // Closing only the cursor here keeps the bound statement usable for the next table
          // change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing in finalize matches the other LiveData readers. The bound id stays in the
        // pooled object until it is collected.
        _statement.release();
      }
    });
  }

  // Blocking version of load: returns the patient with this patientId, or null when none exists.
  @Override
  public ARJPatient get(final String patientId) {
    final String _sql = "SELECT * from ARJPatient where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null patientId binds NULL, and since `patientId = NULL` is never true, get returns null.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // The suspending-transaction check runs after binding and before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJPatient _result;
      // Only the first row is considered, so with unique patientIds this is the single match.
      if(_cursor.moveToFirst()) {
        _result = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _result.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _result.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _result.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _result.setDob(Converters.fromTimestamp(_tmp_3));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setState(_cursor.getString(_cursorIndexOfState));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _result.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _result.setProceduresEverCreatedCount(_tmp_6);
        _result.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _result.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _result.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _result.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _result.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _result.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _result.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _result.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _result.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _result.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _result.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _result.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _result.setAppearsToHaveSyncError(_tmp_10);
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        _result = null;
      }
      // The mapped object is returned before the finally block closes the cursor and releases the
      // statement. Its fields are already copied out and do not depend on the cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the count of rows with this patientId rather than a boolean, so callers test for a
  // value greater than 0. The result is 0 when the patient is absent.
  @Override
  public int existPatient(final String patientId) {
    // An aggregate without GROUP BY yields exactly one row, so the cursor has a first row even
    // when nothing matches, and the count is 0.
    final String _sql = "SELECT count(*) from ARJPatient where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads the single count column by position, because the query selects nothing
        // else. For example, one stored row with patientId "p7" gives 1.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released before the count reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable number of patients, recounted after every write to the table. Unlike count(), the
  // value is a boxed Integer that can be null, covering a cursor with no row or a NULL column.
  @Override
  public LiveData<Integer> countLive() {
    final String _sql = "SELECT count(*) from ARJPatient";
    // Zero bind arguments; the statement is held until the callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJPatient"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The isNull check lets a NULL in the single column pass through as null instead of a
            // number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returned to the pool only on finalization, like the other observable queries.
        _statement.release();
      }
    });
  }

  // Blocking total of stored patients: 0 for an empty table, with the result a plain int rather
  // than a boxed value.
  @Override
  public int count() {
    final String _sql = "SELECT count(*) from ARJPatient";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The first and only row of count(*) holds the total, read by position 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, as in every blocking read here.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same lookup as get(String) and returns the same patient or null for the same id; the
  // interface declares both methods.
  @Override
  public ARJPatient loadSync(final String patientId) {
    // Writing `patientId=?` without spaces makes no difference to SQLite. The match and the result
    // mapping are the same as in get.
    final String _sql = "SELECT * from ARJPatient where patientId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Blocking: the row is read on the calling thread after the suspending-transaction check.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJPatient _result;
      // No ORDER BY is given, so if several rows ever share this patientId, SQLite decides which
      // one is first.
      if(_cursor.moveToFirst()) {
        _result = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _result.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _result.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _result.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _result.setDob(Converters.fromTimestamp(_tmp_3));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setState(_cursor.getString(_cursorIndexOfState));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _result.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _result.setProceduresEverCreatedCount(_tmp_6);
        _result.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _result.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _result.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _result.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _result.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _result.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _result.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _result.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _result.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _result.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _result.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _result.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _result.setAppearsToHaveSyncError(_tmp_10);
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        _result = null;
      }
      // null means no row matched. A caller that writes back to the database must handle this
      // before passing the result to update or delete.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by patientIdentifier, a column separate from patientId. If several rows share an
  // identifier, only the first row SQLite returns is mapped, and with no ORDER BY which one that
  // is can vary.
  @Override
  public ARJPatient loadByIdentifier(final String patientIdentifier) {
    // Equality here is an exact string match with no LIKE pattern, so the identifier must match in
    // full and in case under the column's collation.
    final String _sql = "SELECT * from ARJPatient where patientIdentifier=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier binds NULL, which no row equals, so the method returns null rather than a
    // patient whose identifier is missing.
    if (patientIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 35 columns are located by name, even though the lookup filters on a single one. The
      // returned object is complete, like those from get.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJPatient _result;
      // moveToFirst decides between building a patient and returning null. No further rows are
      // examined.
      if(_cursor.moveToFirst()) {
        _result = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _result.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _result.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _result.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _result.setDob(Converters.fromTimestamp(_tmp_3));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setState(_cursor.getString(_cursorIndexOfState));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _result.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _result.setProceduresEverCreatedCount(_tmp_6);
        _result.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _result.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _result.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _result.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _result.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _result.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _result.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _result.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _result.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _result.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _result.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _result.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _result.setAppearsToHaveSyncError(_tmp_10);
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor first, then statement: the same release order as the other blocking readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the patient whose stored filePath equals the given string exactly. It returns null when
  // none matches, and only the first row when several share a path.
  @Override
  public ARJPatient loadByPath(final String filePath) {
    // The comparison is plain equality, so two spellings of the same path, such as one with a
    // trailing separator, are different keys.
    final String _sql = "SELECT * from ARJPatient where filePath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filePath binds NULL, which no row equals; rows whose filePath is NULL cannot be found
    // through this method.
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously after the suspending-transaction check, like the other lookups
    // by a single column.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "isFemale");
      final int _cursorIndexOfProfilePhotoAlreadySet = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhotoAlreadySet");
      final int _cursorIndexOfProceduresEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresEverCreatedCount");
      final int _cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresBotoxFillersMesoEverCreatedCount");
      final int _cursorIndexOfProceduresPRPEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPRPEverCreatedCount");
      final int _cursorIndexOfProceduresFATEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresFATEverCreatedCount");
      final int _cursorIndexOfProceduresThreadsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresThreadsEverCreatedCount");
      final int _cursorIndexOfProceduresMicroneedlingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresMicroneedlingEverCreatedCount");
      final int _cursorIndexOfProceduresLaserFaceEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserFaceEverCreatedCount");
      final int _cursorIndexOfProceduresLaserBodyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresLaserBodyEverCreatedCount");
      final int _cursorIndexOfProceduresPeelingEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresPeelingEverCreatedCount");
      final int _cursorIndexOfProceduresRadioFrequencyEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "proceduresRadioFrequencyEverCreatedCount");
      final int _cursorIndexOfNextProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextProcedureId");
      final int _cursorIndexOfConsultationsEverCreatedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationsEverCreatedCount");
      final int _cursorIndexOfNextConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextConsultationId");
      final int _cursorIndexOfAppearsToHaveSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "appearsToHaveSyncError");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJPatient _result;
      // On a match every column is copied as in loadByIdentifier. Otherwise the result stays null.
      if(_cursor.moveToFirst()) {
        _result = new ARJPatient();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(Converters.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.setModifiedAt(Converters.fromTimestamp(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _result.setLocallyCreatedAt(Converters.fromTimestamp(_tmp_2));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setPatientIdentifier(_cursor.getString(_cursorIndexOfPatientIdentifier));
        _result.setFirstname(_cursor.getString(_cursorIndexOfFirstname));
        _result.setLastname(_cursor.getString(_cursorIndexOfLastname));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDob);
        }
        _result.setDob(Converters.fromTimestamp(_tmp_3));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _result.setZipCode(_cursor.getString(_cursorIndexOfZipCode));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setState(_cursor.getString(_cursorIndexOfState));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.setFemale(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfProfilePhotoAlreadySet);
        _result.setProfilePhotoAlreadySet(_tmp_5 != 0);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProceduresEverCreatedCount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfProceduresEverCreatedCount);
        }
        _result.setProceduresEverCreatedCount(_tmp_6);
        _result.setProceduresBotoxFillersMesoEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresBotoxFillersMesoEverCreatedCount));
        _result.setProceduresPRPEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPRPEverCreatedCount));
        _result.setProceduresFATEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresFATEverCreatedCount));
        _result.setProceduresThreadsEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresThreadsEverCreatedCount));
        _result.setProceduresMicroneedlingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresMicroneedlingEverCreatedCount));
        _result.setProceduresLaserFaceEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserFaceEverCreatedCount));
        _result.setProceduresLaserBodyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresLaserBodyEverCreatedCount));
        _result.setProceduresPeelingEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresPeelingEverCreatedCount));
        _result.setProceduresRadioFrequencyEverCreatedCount(_cursor.getInt(_cursorIndexOfProceduresRadioFrequencyEverCreatedCount));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfNextProcedureId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfNextProcedureId);
        }
        _result.setNextProcedureId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsultationsEverCreatedCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfConsultationsEverCreatedCount);
        }
        _result.setConsultationsEverCreatedCount(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNextConsultationId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfNextConsultationId);
        }
        _result.setNextConsultationId(_tmp_9);
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAppearsToHaveSyncError) != 0;
        _result.setAppearsToHaveSyncError(_tmp_10);
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        _result = null;
      }
      // The single patient or null is returned once the finally block has closed the cursor and
      // released the statement.
      return _result;
    } finally {
      // Releasing in this order keeps the pooled statement from being reused while its cursor is
      // still open, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
