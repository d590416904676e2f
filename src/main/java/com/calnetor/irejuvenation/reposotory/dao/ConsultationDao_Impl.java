/*
 * Stores consultations in the SQLite table ARJConsultation and reads them back through Room.
 * Writes use two adapters built once in the constructor: an insert-or-replace that binds all 33
 * columns, and a delete matched on procedureId, each run in its own transaction. Every read
 * selects whole rows, filtered by patient, performedAt range, procedureId or filePath, and turns
 * each row into a fresh ARJConsultation using the inverse of the insert's per-column conversions.
 * Reads come either as LiveData that re-queries after any write to the table, or as blocking calls
 * that release their statement before returning.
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

import com.calnetor.irejuvenation.datamodel.ARJConsultation;
import com.calnetor.irejuvenation.datamodel.converters.ProcedureConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ConsultationDao over one RoomDatabase. The only state shared between calls is the
 * database and the two write adapters. Every query method acquires its own statement and opens its
 * own cursor, so concurrent calls do not share binding state with each other.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsultationDao_Impl implements ConsultationDao {
  // Database that every statement and cursor runs against. The LiveData queries also register with
  // its invalidation tracker, which is how they learn that ARJConsultation was written and must be
  // queried again.
  private final RoomDatabase __db;

  // Holder for the insert statement, reused on each insertOrReplace call. Because the statement
  // can be reused, bind below sets every one of the 33 parameters on every call, null or not, so
  // no value bound by an earlier insert carries into the next one.
  private final EntityInsertionAdapter<ARJConsultation> __insertionAdapterOfARJConsultation;

  // Holder for the delete statement. Despite the EntityDeletionOrUpdateAdapter type, the only SQL
  // it carries in this class is the DELETE built below, and only delete() uses it.
  private final EntityDeletionOrUpdateAdapter<ARJConsultation> __deletionAdapterOfARJConsultation;

  // Only stores the database and wraps it in two anonymous adapters. No SQL runs here; each
  // adapter's statement is prepared from its createQuery text when the adapter is first used.
  public ConsultationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfARJConsultation = new EntityInsertionAdapter<ARJConsultation>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers that bind must use: createdAt is ?1,
        // version ?4, procedureId ?5, performedAt ?9, invoiceId ?21, isReadonly ?28 and filePath
        // ?33. Adding or reordering a column means renumbering every bind call after it. OR
        // REPLACE means a row that collides on a unique constraint of the table is removed and the
        // new values are written, instead of the insert failing.
        return "INSERT OR REPLACE INTO `ARJConsultation` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`procedureId`,`patientId`,`name`,`notes`,`performedAt`,`validatedAt`,`performedBy`,`validatedBy`,`performedByProfile`,`validatedByProfile`,`consentTitle`,`consentText`,`consentSignedAt`,`consentHealthDataTitle`,`consentHealthDataText`,`consentHealthDataSignedAt`,`invoiceId`,`consents`,`consultationQuestionnaireSignaturePlace`,`consultationQuestionnaire`,`consultationQuestionnaireSignedAt`,`chartValues`,`healthConsent`,`isReadonly`,`morePhotosPath`,`moreVideosPath`,`questionnaire`,`questionnaireSignedAt`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one consultation into the 33 parameters in column order. Each nullable value takes
      // a bindNull branch because the typed bind methods need a concrete value. Fields held as
      // objects are first reduced to a Long or a String by a converter, and the read paths apply
      // the matching inverse converter.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJConsultation value) {
        final Long _tmp;
        // Date fields become a nullable Long through Converters.dateToTimestamp, and a null result
        // is stored as SQL NULL. The read paths check isNull before calling
        // Converters.fromTimestamp, so a missing date comes back as null rather than as a number.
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
        // version is the only non-boolean field bound with no null branch. It is read back with
        // getInt, so it round-trips as a plain integer column.
        stmt.bindLong(4, value.getVersion());
        // Text fields bind the getter's value directly, with Java null stored as SQL NULL.
        // procedureId at ?5 is also the value the delete statement, loadConsultation and
        // loadByIdentifier match on.
        if (value.getProcedureId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProcedureId());
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientId());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNotes());
        }
        final Long _tmp_3;
        // performedAt is the column that every list query sorts on and that both range queries
        // filter on. Those queries compare their from and to arguments against whatever number
        // dateToTimestamp produces here.
        _tmp_3 = Converters.dateToTimestamp(value.getPerformedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = Converters.dateToTimestamp(value.getValidatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getPerformedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPerformedBy());
        }
        if (value.getValidatedBy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getValidatedBy());
        }
        final String _tmp_5;
        // The profile object is reduced to a string by the convertProfile overload that takes a
        // profile. The reads call the overload that takes a String to rebuild it, so both must
        // stay inverse to each other for a row to round-trip. The same pair handles
        // validatedByProfile just below.
        _tmp_5 = ARJConsultation.ConsultationConverter.convertProfile(value.getPerformedByProfile());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = ARJConsultation.ConsultationConverter.convertProfile(value.getValidatedByProfile());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        if (value.getConsentTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getConsentTitle());
        }
        if (value.getConsentText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConsentText());
        }
        final Long _tmp_7;
        // consentSignedAt, consentHealthDataSignedAt, consultationQuestionnaireSignedAt and
        // questionnaireSignedAt all follow the same date pattern as createdAt, each at its own
        // parameter number.
        _tmp_7 = Converters.dateToTimestamp(value.getConsentSignedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        if (value.getConsentHealthDataTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getConsentHealthDataTitle());
        }
        if (value.getConsentHealthDataText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getConsentHealthDataText());
        }
        final Long _tmp_8;
        _tmp_8 = Converters.dateToTimestamp(value.getConsentHealthDataSignedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_8);
        }
        // invoiceId is a nullable Long bound as an integer, with no converter. On read, the isNull
        // check keeps a missing invoice null instead of turning it into a number.
        if (value.getInvoiceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getInvoiceId());
        }
        final String _tmp_9;
        // The consents list is flattened to one string by consetSignedConsentsList. An overload of
        // the same name that takes a String restores it on read, so a change to the stored format
        // must change both.
        _tmp_9 = ProcedureConverter.consetSignedConsentsList(value.getConsents());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_9);
        }
        if (value.getConsultationQuestionnaireSignaturePlace() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getConsultationQuestionnaireSignaturePlace());
        }
        if (value.getConsultationQuestionnaire() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getConsultationQuestionnaire());
        }
        final Long _tmp_10;
        _tmp_10 = Converters.dateToTimestamp(value.getConsultationQuestionnaireSignedAt());
        if (_tmp_10 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_10);
        }
        final String _tmp_11;
        // Chart values use two differently named methods: forwardConsultationChartValue here and
        // backConsultationChartValues on read. Both belong to
        // ARJConsultation.ConsultationConverter and must agree on the string format.
        _tmp_11 = ARJConsultation.ConsultationConverter.forwardConsultationChartValue(value.getChartValues());
        if (_tmp_11 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_11);
        }
        final String _tmp_12;
        // The health consent is written with convertSignedConsentTo and read with
        // convertSignedConsentFrom. A null result from the converter stores SQL NULL at ?27.
        _tmp_12 = ProcedureConverter.convertSignedConsentTo(value.getHealthConsent());
        if (_tmp_12 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_12);
        }
        final int _tmp_13;
        // The boolean is stored as 1 or 0 in an integer column. The read paths treat any non-zero
        // value as true, so a row holding 2 would also come back as read-only.
        _tmp_13 = value.isReadonly() ? 1 : 0;
        stmt.bindLong(28, _tmp_13);
        if (value.getMorePhotosPath() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMorePhotosPath());
        }
        if (value.getMoreVideosPath() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMoreVideosPath());
        }
        final String _tmp_14;
        // The questionnaire object is written with convertQuestionnaireTo and rebuilt on read with
        // convertQuestionnaireFrom. It is a separate column from the plain-text
        // consultationQuestionnaire at ?24.
        _tmp_14 = ProcedureConverter.convertQuestionnaireTo(value.getQuestionnaire());
        if (_tmp_14 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_14);
        }
        final Long _tmp_15;
        _tmp_15 = Converters.dateToTimestamp(value.getQuestionnaireSignedAt());
        if (_tmp_15 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_15);
        }
        // filePath at ?33 is the last parameter and the value loadByPath matches on. A new column
        // added after it needs ?34 both here and in the VALUES list.
        if (value.getFilePath() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getFilePath());
        }
      }
    };
    // Only procedureId is bound, so delete removes every row that shares the consultation's
    // procedureId, whatever its other field values are.
    this.__deletionAdapterOfARJConsultation = new EntityDeletionOrUpdateAdapter<ARJConsultation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ARJConsultation` WHERE `procedureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJConsultation value) {
        // A consultation with a null procedureId binds NULL. Since "= NULL" is never true in SQL,
        // the statement then deletes nothing.
        if (value.getProcedureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProcedureId());
        }
      }
    };
  }

  // Returns the row id that the insert statement reports for the written row, or -1 if the insert
  // reports failure. Any failure in a converter during bind throws before the statement executes.
  @Override
  public long insertOrReplace(ARJConsultation consultation) {
    // Fails fast when called from inside a suspending Room transaction, a context in which this
    // blocking call is not permitted. delete and the blocking queries make the same check.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps a single statement. setTransactionSuccessful must run after the insert
    // and before endTransaction; otherwise endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfARJConsultation.insertAndReturnId(consultation);
      // This line is reached only if the insert returned normally, so an exception from bind or
      // execution leaves the transaction unmarked.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path. If the success mark was not set, the insert is rolled back and the
      // exception propagates to the caller.
      __db.endTransaction();
    }
  }

  // Uses the same transaction pattern as insertOrReplace. Only the consultation's procedureId
  // matters, so an object carrying just that id is enough to delete the stored row.
  @Override
  public void delete(ARJConsultation consultation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds procedureId through the adapter above and executes the DELETE. The count of
      // deleted rows it reports is discarded, so callers cannot tell whether any row matched.
      __deletionAdapterOfARJConsultation.handle(consultation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs no query immediately. The statement is bound once here, and the Callable below runs it
  // each time the LiveData becomes active and again after every write to ARJConsultation while it
  // is observed.
  @Override
  public LiveData<List<ARJConsultation>> getPatientConsultations(String patientId) {
    // Rows whose performedAt is NULL come after all dated rows, because SQLite orders NULL lowest
    // and this order is descending.
    final String _sql = "select * from ARJConsultation where patientId = ? order by performedAt desc";
    // The second argument is the number of ? placeholders, here 1. The query object may come from
    // a shared pool and must be released once it is no longer used. For this LiveData that happens
    // only in finalize below, since every re-run reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null patientId binds SQL NULL, and "patientId = NULL" matches no row, so the LiveData then
    // always holds an empty list.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // The table array names what the invalidation tracker watches. The false argument means the
    // Callable is not wrapped in a transaction. Any write to ARJConsultation, such as
    // insertOrReplace or delete, makes the tracker invoke call() again and post a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJConsultation"}, false, new Callable<List<ARJConsultation>>() {
      @Override
      public List<ARJConsultation> call() throws Exception {
        // The false argument skips copying the cursor into memory first, and null means the query
        // has no cancellation signal. The cursor is closed in finally on every run, but the
        // statement stays bound for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run rather than hard-coded, so the
          // mapping still works if the table's column order changes. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
          final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
          final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
          final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
          final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
          final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
          final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
          final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
          final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
          final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
          final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
          final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
          final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
          final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
          final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The list is presized to the cursor's row count. An empty result yields an empty list,
          // never null.
          final List<ARJConsultation> _result = new ArrayList<ARJConsultation>(_cursor.getCount());
          // Each row produces a new ARJConsultation filled through its setters. No object is
          // shared between rows or between runs, so observers receive a fresh list after each
          // change.
          while(_cursor.moveToNext()) {
            final ARJConsultation _item;
            _item = new ARJConsultation();
            final Long _tmp;
            // Nullable integer columns are tested with isNull first because getLong returns a
            // primitive and cannot represent NULL. The boxed Long then lets fromTimestamp receive
            // null for a missing date.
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
            // version is read with getInt and no null check, mirroring the bind side, which writes
            // it with no null branch.
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            // Text columns go straight into the setters. These columns need no conversion, so what
            // insertOrReplace stored is what comes back.
            _item.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
            _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
            }
            _item.setPerformedAt(Converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
            }
            _item.setValidatedAt(Converters.fromTimestamp(_tmp_4));
            _item.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
            _item.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
            // Rebuilds the profile from its stored string with the String overload of
            // convertProfile, the inverse of the call in bind at ?13. validatedByProfile follows
            // the same path on the next lines.
            _item.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
            _item.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
            _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
            _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            // invoiceId is kept as a boxed Long with no converter, so a NULL column yields a null
            // invoice reference rather than zero.
            _item.setInvoiceId(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
            // The stored consents string is turned back into the list by the String overload of
            // consetSignedConsentsList.
            _item.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
            _item.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
            _item.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
            }
            _item.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
            // backConsultationChartValues rebuilds the chart values from the string that
            // forwardConsultationChartValue wrote.
            _item.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
            _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
            final boolean _tmp_14;
            // For example, a stored 1 gives true and a stored 0 gives false, matching the 1/0 that
            // bind writes.
            _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
            _item.setReadonly(_tmp_14);
            _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
            _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. Releasing the statement here would break the next
          // invalidation-triggered run, which reuses it.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the Callable itself is garbage-collected. Until then the
      // statement stays bound to this patientId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads one patient's consultations on the calling thread, newest performedAt first.
  @Override
  public List<ARJConsultation> getPatientConsultationsNow(String patientId) {
    // Uses the same SQL as getPatientConsultations, so both return the same rows in the same
    // order. This one yields a snapshot that does not change after later writes.
    final String _sql = "select * from ARJConsultation where patientId = ? order by performedAt desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Checked before the query runs. Unlike the LiveData variant, this method blocks the calling
    // thread, and Room rejects queries on the main thread unless the database was built to allow
    // them.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor directly. The finally block below closes it and also releases the
    // statement, because this statement is never reused after the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
      final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
      final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
      final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
      final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
      final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
      final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
      final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
      final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
      final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
      final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
      final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // An empty result, including the one produced by a null patientId, gives an empty list.
      final List<ARJConsultation> _result = new ArrayList<ARJConsultation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJConsultation _item;
        _item = new ARJConsultation();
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
        _item.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _item.setPerformedAt(Converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
        }
        _item.setValidatedAt(Converters.fromTimestamp(_tmp_4));
        _item.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
        _item.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
        _item.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
        _item.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
        _item.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
        _item.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
        }
        _item.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
        _item.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
        final boolean _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
        _item.setReadonly(_tmp_14);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        // Rows are added in cursor order, so the descending performedAt order from the SQL is kept
        // in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run in finally, so the pooled
      // statement is returned even when a converter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows one patient's consultations to performedAt values between from and to, inclusive at
  // both ends. For example, from 100 and to 200 keep rows at 100, 150 and 200 and drop 99 and 201.
  // If from is greater than to, no row matches.
  @Override
  public List<ARJConsultation> getPatientConsultationsNow(String patientId, int from, int to) {
    // BETWEEN compares the arguments against the number stored by dateToTimestamp, so from and to
    // must be in that same unit. Rows with a NULL performedAt never fall inside the range.
    final String _sql = "select * from ARJConsultation where patientId = ? and performedAt between ? and ? order by performedAt desc";
    // Three placeholders, bound in order: patientId at 1, from at 2 and to at 3. The count passed
    // to acquire must match them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // The int arguments are widened to long for binding, so their values are stored unchanged.
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // Rejects use from inside a suspending transaction, as the other blocking reads do, before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
      final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
      final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
      final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
      final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
      final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
      final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
      final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
      final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
      final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
      final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
      final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // If the range or patient matches nothing, the result is an empty list, not null.
      final List<ARJConsultation> _result = new ArrayList<ARJConsultation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJConsultation _item;
        _item = new ARJConsultation();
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
        _item.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        // performedAt is rebuilt here like any other date. For rows in this result it is never
        // null, since the range filter excluded NULL values.
        _item.setPerformedAt(Converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
        }
        _item.setValidatedAt(Converters.fromTimestamp(_tmp_4));
        _item.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
        _item.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
        _item.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
        _item.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
        _item.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
        _item.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
        }
        _item.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
        _item.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
        final boolean _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
        _item.setReadonly(_tmp_14);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        // Rows arrive newest first, so the first element has the performedAt value closest to the
        // upper bound to.
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other blocking reads, closing and releasing in finally ensures the statement
      // goes back to the pool on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Applies the same inclusive performedAt range with no patient condition, so consultations of
  // every patient can appear, still newest first. A from greater than to again gives an empty
  // list.
  @Override
  public List<ARJConsultation> getPatientConsultationsNow(int from, int to) {
    final String _sql = "select * from ARJConsultation where performedAt between ? and ? order by performedAt desc";
    // Two placeholders: from at 1 and to at 2. There is no patientId parameter to shift them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, with the same main-thread and suspending-transaction
    // restrictions as the other blocking reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
      final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
      final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
      final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
      final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
      final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
      final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
      final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
      final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
      final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
      final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
      final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // The list can mix patients, so callers that need one patient's records must filter by
      // patientId themselves or use the three-argument overload.
      final List<ARJConsultation> _result = new ArrayList<ARJConsultation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJConsultation _item;
        _item = new ARJConsultation();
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
        _item.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
        // patientId is read back per row. In this query it is the only way to tell which patient a
        // consultation belongs to.
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _item.setPerformedAt(Converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
        }
        _item.setValidatedAt(Converters.fromTimestamp(_tmp_4));
        _item.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
        _item.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
        _item.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
        _item.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
        _item.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
        _item.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
        }
        _item.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
        _item.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
        final boolean _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
        _item.setReadonly(_tmp_14);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      // Returns the mapped rows, possibly empty, after the loop has consumed the cursor.
      return _result;
    } finally {
      // The statement is released on every path, so it is not held for later calls.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the whole table. The SQL has no ORDER BY, so the list order is whatever SQLite
  // returns and should not be relied on.
  @Override
  public LiveData<List<ARJConsultation>> getAll() {
    final String _sql = "select * from ARJConsultation";
    // There are zero arguments, so nothing is bound, and the same statement serves every re-run
    // for the life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as getPatientConsultations. A write to any consultation re-runs this
    // query and posts the complete table again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJConsultation"}, false, new Callable<List<ARJConsultation>>() {
      @Override
      public List<ARJConsultation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
          final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
          final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
          final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
          final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
          final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
          final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
          final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
          final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
          final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
          final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
          final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
          final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
          final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
          final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // A presized list, empty when the table has no rows. After each write the whole table is
          // read again, so its cost grows with the number of stored consultations.
          final List<ARJConsultation> _result = new ArrayList<ARJConsultation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJConsultation _item;
            _item = new ARJConsultation();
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
            _item.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
            _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
            }
            _item.setPerformedAt(Converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
            }
            _item.setValidatedAt(Converters.fromTimestamp(_tmp_4));
            _item.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
            _item.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
            _item.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
            _item.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
            _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
            _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _item.setInvoiceId(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
            _item.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
            _item.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
            _item.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
            }
            _item.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
            _item.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
            _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
            final boolean _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
            _item.setReadonly(_tmp_14);
            _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
            _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement is kept until finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the zero-argument statement once the Callable becomes unreachable, the same
        // lifetime rule as the patient query.
        _statement.release();
      }
    });
  }

  // Observes at most one consultation by procedureId. The LiveData holds null while no row
  // matches. If several rows share the id, only the first row the cursor returns is mapped.
  @Override
  public LiveData<ARJConsultation> loadConsultation(String procedureId) {
    // Uses the same SQL as loadByIdentifier. A null procedureId binds NULL and therefore never
    // matches.
    final String _sql = "select * from ARJConsultation where procedureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (procedureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, procedureId);
    }
    // The Callable returns a single object rather than a list. Each write to ARJConsultation
    // re-reads this row and posts either the current values or null after a delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJConsultation"}, false, new Callable<ARJConsultation>() {
      @Override
      public ARJConsultation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
          final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
          final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
          final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
          final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
          final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
          final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
          final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
          final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
          final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
          final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
          final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
          final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
          final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
          final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Declared final and assigned in exactly one of the two branches below, so every path
          // returns either a fully mapped object or null.
          final ARJConsultation _result;
          // moveToFirst is false for an empty result, which sends control to the null branch
          // instead of reading any column.
          if(_cursor.moveToFirst()) {
            _result = new ARJConsultation();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Every field of the single row is filled with the same conversions the list queries
            // use, so an object from here matches the same row taken from getPatientConsultations.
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
            _result.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
            _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
            }
            _result.setPerformedAt(Converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
            }
            _result.setValidatedAt(Converters.fromTimestamp(_tmp_4));
            _result.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
            _result.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
            _result.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
            _result.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
            _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
            _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _result.setInvoiceId(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
            _result.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
            _result.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
            _result.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
            }
            _result.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
            _result.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
            _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
            final boolean _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
            _result.setReadonly(_tmp_14);
            _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
            _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
            _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
          } else {
            // No row matched, so observers receive null rather than an empty consultation.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor after each run. The bound procedureId statement is released only in
          // finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the largest procedureId among one patient's consultations, read as a long from the
  // first and only column of the result.
  @Override
  public long maxCodeForPatient(Long patientId) {
    // MAX is an aggregate, so SQLite produces exactly one row even when no consultation matches,
    // and that row then holds NULL. The comparison follows the stored values of procedureId.
    final String _sql = "select MAX(procedureId) from ARJConsultation where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // patientId arrives as a Long and is bound as an integer. A null binds SQL NULL, which
      // matches no row.
      _statement.bindLong(_argIndex, patientId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      long _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the SELECT produces. getLong converts that value to a long.
        _result = _cursor.getLong(0);
      } else {
        // The 0 fallback is used only if the cursor has no row at all.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The blocking counterpart of loadConsultation, with the same SQL. It returns one consultation
  // by procedureId, or null, read on the calling thread.
  @Override
  public ARJConsultation loadByIdentifier(String procedureId) {
    final String _sql = "select * from ARJConsultation where procedureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (procedureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, procedureId);
    }
    // Rejects use from inside a suspending transaction before the lookup runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
      final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
      final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
      final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
      final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
      final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
      final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
      final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
      final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
      final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
      final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
      final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJConsultation _result;
      // An empty cursor skips all column reads and leads straight to the null result.
      if(_cursor.moveToFirst()) {
        _result = new ARJConsultation();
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
        // procedureId is read back from the row rather than copied from the argument. Both are
        // equal here, because the row matched on it.
        _result.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _result.setPerformedAt(Converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
        }
        _result.setValidatedAt(Converters.fromTimestamp(_tmp_4));
        _result.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
        _result.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
        _result.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
        _result.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
        _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
        _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _result.setInvoiceId(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
        _result.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
        _result.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
        _result.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
        }
        _result.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
        _result.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
        _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
        final boolean _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
        _result.setReadonly(_tmp_14);
        _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
        _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        // null tells the caller that no consultation has this procedureId, including when
        // procedureId itself was null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally keeps the pool intact even if a
      // converter throws while the row is mapped.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a consultation whose stored filePath equals the argument exactly. It returns null when
  // nothing matches, and the first row when several share the path.
  @Override
  public ARJConsultation loadByPath(String filePath) {
    // No ORDER BY is given, so when several rows share a path, which one comes first is up to
    // SQLite.
    final String _sql = "select * from ARJConsultation where filePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filePath binds SQL NULL, and "= NULL" never matches, so the method then returns null
    // even for rows with no path.
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPerformedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "performedAt");
      final int _cursorIndexOfValidatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedAt");
      final int _cursorIndexOfPerformedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "performedBy");
      final int _cursorIndexOfValidatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedBy");
      final int _cursorIndexOfPerformedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByProfile");
      final int _cursorIndexOfValidatedByProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "validatedByProfile");
      final int _cursorIndexOfConsentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentTitle");
      final int _cursorIndexOfConsentText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentText");
      final int _cursorIndexOfConsentSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentSignedAt");
      final int _cursorIndexOfConsentHealthDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataTitle");
      final int _cursorIndexOfConsentHealthDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataText");
      final int _cursorIndexOfConsentHealthDataSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consentHealthDataSignedAt");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfConsultationQuestionnaireSignaturePlace = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignaturePlace");
      final int _cursorIndexOfConsultationQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaire");
      final int _cursorIndexOfConsultationQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationQuestionnaireSignedAt");
      final int _cursorIndexOfChartValues = CursorUtil.getColumnIndexOrThrow(_cursor, "chartValues");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJConsultation _result;
      // moveToFirst decides between mapping the matched row and returning null.
      if(_cursor.moveToFirst()) {
        _result = new ARJConsultation();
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
        _result.setProcedureId(_cursor.getString(_cursorIndexOfProcedureId));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        _result.setPerformedAt(Converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfValidatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfValidatedAt);
        }
        _result.setValidatedAt(Converters.fromTimestamp(_tmp_4));
        _result.setPerformedBy(_cursor.getString(_cursorIndexOfPerformedBy));
        _result.setValidatedBy(_cursor.getString(_cursorIndexOfValidatedBy));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPerformedByProfile);
        _result.setPerformedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfValidatedByProfile);
        _result.setValidatedByProfile(ARJConsultation.ConsultationConverter.convertProfile(_tmp_6));
        _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_7));
        _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _result.setInvoiceId(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfConsents);
        _result.setConsents(ProcedureConverter.consetSignedConsentsList(_tmp_10));
        _result.setConsultationQuestionnaireSignaturePlace(_cursor.getString(_cursorIndexOfConsultationQuestionnaireSignaturePlace));
        _result.setConsultationQuestionnaire(_cursor.getString(_cursorIndexOfConsultationQuestionnaire));
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfConsultationQuestionnaireSignedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfConsultationQuestionnaireSignedAt);
        }
        _result.setConsultationQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfChartValues);
        _result.setChartValues(ARJConsultation.ConsultationConverter.backConsultationChartValues(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfHealthConsent);
        _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_tmp_13));
        final boolean _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfReadonly) != 0;
        _result.setReadonly(_tmp_14);
        _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfQuestionnaire);
        _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_16));
        // filePath is set last, in the same column order the insert uses, so the returned object
        // carries the path it was looked up by.
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        // No row has this path, so the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the statement to the pool. This is the last use of both
      // objects on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
