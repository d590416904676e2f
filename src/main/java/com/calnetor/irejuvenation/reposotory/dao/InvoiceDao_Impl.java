/*
 * Stores ARJProcedureInvoice records in the ARJProcedureInvoice table of a Room database and reads
 * them back, either once on the calling thread or as LiveData that re-runs its query when the
 * table changes. The constructor builds three statement adapters once, for insert-or-replace,
 * delete by invoiceId and update by invoiceId. Each write method runs its adapter inside its own
 * transaction on the shared RoomDatabase. Read methods rebuild a new invoice from each row, column
 * by column, reversing the binders' conversions: timestamps go back through Converters and decimal
 * amounts through GenericConverters. Two raw-query methods map caller-supplied SQL onto
 * StatisticVisit rows and skip any expected column that the query does not return.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.converters.GenericConverters;
import com.calnetor.irejuvenation.reposotory.reports.StatisticVisit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class InvoiceDao_Impl implements InvoiceDao {
  /**
   * Every method reads and writes through this database, and the adapters below are bound to it,
   * so they share its transactions and its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes all eighteen entity columns with INSERT OR REPLACE, so a row that clashes on a key or
   * unique column is replaced rather than rejected. insert and both insertAll overloads use it.
   */
  private final EntityInsertionAdapter<ARJProcedureInvoice> __insertionAdapterOfARJProcedureInvoice;

  /**
   * Removes rows matched on invoiceId alone; the other fields of the passed invoice play no part
   * in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProcedureInvoice> __deletionAdapterOfARJProcedureInvoice;

  /**
   * Rewrites all eighteen columns of the row whose invoiceId equals the invoice's own invoiceId,
   * which is bound twice: once as a SET value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProcedureInvoice> __updateAdapterOfARJProcedureInvoice;

  /**
   * Each adapter is an anonymous subclass: createQuery supplies the SQL and bind fills its
   * placeholders from one invoice. The placeholder order in the SQL and the index numbers in bind
   * must stay in step.
   */
  public InvoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfARJProcedureInvoice = new EntityInsertionAdapter<ARJProcedureInvoice>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbering, with createdAt as ?1 and filePath as
        // ?18. Adding or moving a column means renumbering every bind call below, and the update
        // adapter carries the same list.
        return "INSERT OR REPLACE INTO `ARJProcedureInvoice` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`invoiceId`,`patientId`,`procedureId`,`number`,`newNumber`,`numberForPatient`,`date`,`consultationFees`,`consultationFeesVATRate`,`discountRate`,`totalWithDiscountAndWithoutVAT`,`totalWithDiscountAndVAT`,`wasPrinted`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eighteen placeholders from one invoice. Nullable values bind SQL NULL when
      // absent; the primitive fields version, numberForPatient and wasPrinted always bind a
      // number.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedureInvoice value) {
        // Each date goes through Converters.dateToTimestamp to a Long, and only a null Long puts
        // NULL in the column, so the stored form is whatever that converter returns.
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
        // version is bound without a null test; the read methods restore it with getInt.
        stmt.bindLong(4, value.getVersion());
        // When invoiceId is null the key column is bound as NULL, and insertAndReturnId reports
        // the rowid SQLite actually used for the new row.
        if (value.getInvoiceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getInvoiceId());
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientId());
        }
        if (value.getProcedureId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProcedureId());
        }
        // The `number` column is filled from getOldNumber and the `newNumber` column from
        // getInvoiceNumber just below. The read methods reverse exactly this pairing, and
        // maxInvoiceNumber aggregates `number`.
        if (value.getOldNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOldNumber());
        }
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInvoiceNumber());
        }
        // numberForPatient is a primitive, so it is bound directly; the loaders read it back with
        // getInt.
        stmt.bindLong(10, value.getNumberForPatient());
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        // convertBigdecemal turns each BigDecimal amount or rate into a Double, which is stored as
        // REAL. The read path rebuilds the BigDecimal from that Double with convertBigdecemalBack,
        // so these values round-trip through double.
        final Double _tmp_4;
        _tmp_4 = GenericConverters.convertBigdecemal(value.getConsultationFees());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, _tmp_4);
        }
        final Double _tmp_5;
        _tmp_5 = GenericConverters.convertBigdecemal(value.getConsultationFeesVATRate());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmp_5);
        }
        final Double _tmp_6;
        _tmp_6 = GenericConverters.convertBigdecemal(value.getDiscountRate());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmp_6);
        }
        final Double _tmp_7;
        _tmp_7 = GenericConverters.convertBigdecemal(value.getTotalWithDiscountAndWithoutVAT());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, _tmp_7);
        }
        final Double _tmp_8;
        _tmp_8 = GenericConverters.convertBigdecemal(value.getTotalWithDiscountAndVAT());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmp_8);
        }
        // SQLite has no boolean type, so wasPrinted is stored as 1 for true and 0 for false.
        final int _tmp_9;
        _tmp_9 = value.isWasPrinted() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        if (value.getFilePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFilePath());
        }
      }
    };
    // Only ?1 is bound, from the invoice's invoiceId.
    this.__deletionAdapterOfARJProcedureInvoice = new EntityDeletionOrUpdateAdapter<ARJProcedureInvoice>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ARJProcedureInvoice` WHERE `invoiceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedureInvoice value) {
        // A null invoiceId makes the WHERE clause `invoiceId = NULL`, which is never true in SQL,
        // so handle deletes nothing for that invoice instead of failing.
        if (value.getInvoiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getInvoiceId());
        }
      }
    };
    // Under UPDATE OR ABORT, a constraint clash aborts the statement with an exception. The
    // calling method then never reaches setTransactionSuccessful, so endTransaction rolls back
    // every row changed in that transaction.
    this.__updateAdapterOfARJProcedureInvoice = new EntityDeletionOrUpdateAdapter<ARJProcedureInvoice>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 follow the insert column order and ?19 is the WHERE key, so the SET
        // values and the key both come from the same invoice.
        return "UPDATE OR ABORT `ARJProcedureInvoice` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`invoiceId` = ?,`patientId` = ?,`procedureId` = ?,`number` = ?,`newNumber` = ?,`numberForPatient` = ?,`date` = ?,`consultationFees` = ?,`consultationFeesVATRate` = ?,`discountRate` = ?,`totalWithDiscountAndWithoutVAT` = ?,`totalWithDiscountAndVAT` = ?,`wasPrinted` = ?,`filePath` = ? WHERE `invoiceId` = ?";
      }

      // Binds the same eighteen values as the insertion binder, then repeats invoiceId at index
      // 19. A change to one binder's column mapping has to be made in the other too.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedureInvoice value) {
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
        stmt.bindLong(4, value.getVersion());
        if (value.getInvoiceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getInvoiceId());
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientId());
        }
        if (value.getProcedureId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProcedureId());
        }
        if (value.getOldNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOldNumber());
        }
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInvoiceNumber());
        }
        stmt.bindLong(10, value.getNumberForPatient());
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        final Double _tmp_4;
        _tmp_4 = GenericConverters.convertBigdecemal(value.getConsultationFees());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, _tmp_4);
        }
        final Double _tmp_5;
        _tmp_5 = GenericConverters.convertBigdecemal(value.getConsultationFeesVATRate());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmp_5);
        }
        final Double _tmp_6;
        _tmp_6 = GenericConverters.convertBigdecemal(value.getDiscountRate());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, _tmp_6);
        }
        final Double _tmp_7;
        _tmp_7 = GenericConverters.convertBigdecemal(value.getTotalWithDiscountAndWithoutVAT());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, _tmp_7);
        }
        final Double _tmp_8;
        _tmp_8 = GenericConverters.convertBigdecemal(value.getTotalWithDiscountAndVAT());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, _tmp_8);
        }
        final int _tmp_9;
        _tmp_9 = value.isWasPrinted() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        if (value.getFilePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFilePath());
        }
        // The key is bound again after the SET values. A null invoiceId makes the WHERE clause
        // `invoiceId = NULL`, which matches no row, so nothing is updated.
        if (value.getInvoiceId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getInvoiceId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one invoice and returns its SQLite rowid. Every write method here follows
   * the same steps: guard, begin a transaction, run the adapter, mark success, and end the
   * transaction in finally.
   */
  @Override
  public long insert(ARJProcedureInvoice invoice) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // fails before any statement runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfARJProcedureInvoice.insertAndReturnId(invoice);
      // Marking success is what lets endTransaction commit. If the adapter throws, this line is
      // skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception, so the transaction begun above is always closed. When
      // the call is nested inside a caller's transaction, the work commits only when the outermost
      // transaction does.
      __db.endTransaction();
    }
  }

  /**
   * Inserts all given invoices in one transaction and returns their rowids in argument order; if
   * any insert throws, none of them stay. For example, three invoices give a list of three ids,
   * with element 0 belonging to the first argument.
   */
  @Override
  public List<Long> insertAll(ARJProcedureInvoice... procedure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJProcedureInvoice.insertAndReturnIdsList(procedure);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a List instead of varargs and behaves like the overload above: one transaction, with all
   * of the inserts kept or none.
   */
  @Override
  public List<Long> insertAll(List<ARJProcedureInvoice> procedure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJProcedureInvoice.insertAndReturnIdsList(procedure);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose invoiceId matches the given invoice; a missing row or a null invoiceId
   * removes nothing and raises no error.
   */
  @Override
  public void delete(ARJProcedureInvoice procedure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the DELETE once, and its affected-row count is not passed back to
      // the caller.
      __deletionAdapterOfARJProcedureInvoice.handle(procedure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given invoice by invoiceId in a single transaction, so either all of the
   * deletions are committed or, if one throws, none are.
   */
  @Override
  public void deleteAll(ARJProcedureInvoice... patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJProcedureInvoice.handleMultiple(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a List instead of varargs and behaves like the overload above, with the same
   * single-transaction, all-or-nothing deletes.
   */
  @Override
  public void deleteAll(List<ARJProcedureInvoice> patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJProcedureInvoice.handleMultiple(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the stored row whose invoiceId equals the invoice's. A partly
   * filled object therefore sets NULL in each nullable column it leaves null.
   */
  @Override
  public void update(ARJProcedureInvoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No row count is returned, so an invoice whose invoiceId matches no row is skipped without
      // notice.
      __updateAdapterOfARJProcedureInvoice.handle(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every invoice in the list inside one transaction; an abort on any of them also rolls
   * back the ones already updated.
   */
  @Override
  public void updateAll(List<ARJProcedureInvoice> patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJProcedureInvoice.handleMultiple(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes varargs instead of a List and behaves like the overload above, with the same
   * all-or-nothing updates.
   */
  @Override
  public void updateAll(ARJProcedureInvoice... patient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJProcedureInvoice.handleMultiple(patient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData for the one invoice with the given invoiceId. Room runs the query on its
   * background executor when the LiveData becomes active and again whenever the
   * ARJProcedureInvoice table is invalidated, and the LiveData emits null while no row matches.
   */
  @Override
  public LiveData<ARJProcedureInvoice> load(Long id) {
    final String _sql = "select * from ARJProcedureInvoice where invoiceId=? limit 1";
    // The statement comes from Room's pool with one argument slot and is bound once here. The
    // callable re-runs it on every invalidation, so it is not released until finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `invoiceId = NULL` never matches, so the LiveData then always
    // emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The table array lists what the LiveData observes, and the false flag means each run is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedureInvoice"}, false, new Callable<ARJProcedureInvoice>() {
      @Override
      public ARJProcedureInvoice call() throws Exception {
        // Each run opens a new cursor and closes it in the finally block, so no rows are held
        // between emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name rather than assumed, and getColumnIndexOrThrow
          // fails at once if the result lacks any of the eighteen entity columns.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
          // The index variable names do not match their columns. This one holds `number`, which
          // feeds setOldNumber; the next holds `newNumber`, which feeds setInvoiceNumber; and
          // _cursorIndexOfNumber holds numberForPatient.
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "newNumber");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberForPatient");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfConsultationFees = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFees");
          final int _cursorIndexOfConsultationFeesVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFeesVATRate");
          final int _cursorIndexOfDiscountRate = CursorUtil.getColumnIndexOrThrow(_cursor, "discountRate");
          final int _cursorIndexOfTotalWithDiscountAndWithoutVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndWithoutVAT");
          final int _cursorIndexOfTotalWithDiscountAndVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndVAT");
          final int _cursorIndexOfWasPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPrinted");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProcedureInvoice _result;
          // Because of limit 1 there is at most one row, so moveToFirst alone decides between a
          // filled invoice and null.
          if(_cursor.moveToFirst()) {
            _result = new ARJProcedureInvoice();
            final Long _tmp;
            // Nullable columns are tested with isNull first because getLong returns a primitive
            // and cannot yield null. The Long is then passed to Converters.fromTimestamp to
            // rebuild the date.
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
            // version and numberForPatient are read with getInt and no null test, matching the
            // unconditional binds on the write side.
            _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            final Long _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _result.setInvoiceId(_tmpInvoiceId);
            final String _tmpPatientId;
            // String columns are copied straight from the cursor, without the isNull test used for
            // the Long and Double columns.
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _result.setPatientId(_tmpPatientId);
            final String _tmpProcedureId;
            _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
            _result.setProcedureId(_tmpProcedureId);
            final Long _tmpOldNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpOldNumber = null;
            } else {
              _tmpOldNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            }
            _result.setOldNumber(_tmpOldNumber);
            final String _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfFileName);
            _result.setInvoiceNumber(_tmpInvoiceNumber);
            final int _tmpNumberForPatient;
            _tmpNumberForPatient = _cursor.getInt(_cursorIndexOfNumber);
            _result.setNumberForPatient(_tmpNumberForPatient);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.setDate(Converters.fromTimestamp(_tmp_3));
            // Amounts follow the same pattern: a NULL column stays a null Double, and
            // convertBigdecemalBack rebuilds the BigDecimal that convertBigdecemal stored.
            final BigDecimal _tmpConsultationFees;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfConsultationFees)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfConsultationFees);
            }
            _tmpConsultationFees = GenericConverters.convertBigdecemalBack(_tmp_4);
            _result.setConsultationFees(_tmpConsultationFees);
            final BigDecimal _tmpConsultationFeesVATRate;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsultationFeesVATRate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfConsultationFeesVATRate);
            }
            _tmpConsultationFeesVATRate = GenericConverters.convertBigdecemalBack(_tmp_5);
            _result.setConsultationFeesVATRate(_tmpConsultationFeesVATRate);
            final BigDecimal _tmpDiscountRate;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDiscountRate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfDiscountRate);
            }
            _tmpDiscountRate = GenericConverters.convertBigdecemalBack(_tmp_6);
            _result.setDiscountRate(_tmpDiscountRate);
            final BigDecimal _tmpTotalWithDiscountAndWithoutVAT;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndWithoutVAT)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndWithoutVAT);
            }
            _tmpTotalWithDiscountAndWithoutVAT = GenericConverters.convertBigdecemalBack(_tmp_7);
            _result.setTotalWithDiscountAndWithoutVAT(_tmpTotalWithDiscountAndWithoutVAT);
            final BigDecimal _tmpTotalWithDiscountAndVAT;
            final Double _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndVAT)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndVAT);
            }
            _tmpTotalWithDiscountAndVAT = GenericConverters.convertBigdecemalBack(_tmp_8);
            _result.setTotalWithDiscountAndVAT(_tmpTotalWithDiscountAndVAT);
            // Any non-zero stored value reads as true; the binders only ever write 1 or 0.
            final boolean _tmpWasPrinted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfWasPrinted);
            _tmpWasPrinted = _tmp_9 != 0;
            _result.setWasPrinted(_tmpWasPrinted);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
          } else {
            // When no row has this id, the LiveData emits null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every run of this callable shares the pooled statement, so it goes back to the pool only
      // when the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same single-row query as load, but once and on the calling thread, returning the
   * invoice or null. Room's query path rejects calls on the main thread unless the database allows
   * main-thread queries.
   */
  @Override
  public ARJProcedureInvoice loadNow(Long id) {
    final String _sql = "select * from ARJProcedureInvoice where invoiceId=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Unlike in load, the cursor and the statement are each used only once here, so both are
    // released in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "newNumber");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberForPatient");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfConsultationFees = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFees");
      final int _cursorIndexOfConsultationFeesVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFeesVATRate");
      final int _cursorIndexOfDiscountRate = CursorUtil.getColumnIndexOrThrow(_cursor, "discountRate");
      final int _cursorIndexOfTotalWithDiscountAndWithoutVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndWithoutVAT");
      final int _cursorIndexOfTotalWithDiscountAndVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndVAT");
      final int _cursorIndexOfWasPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPrinted");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJProcedureInvoice _result;
      if(_cursor.moveToFirst()) {
        _result = new ARJProcedureInvoice();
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
        final Long _tmpInvoiceId;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmpInvoiceId = null;
        } else {
          _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _result.setInvoiceId(_tmpInvoiceId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _result.setPatientId(_tmpPatientId);
        final String _tmpProcedureId;
        _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
        _result.setProcedureId(_tmpProcedureId);
        final Long _tmpOldNumber;
        if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
          _tmpOldNumber = null;
        } else {
          _tmpOldNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
        }
        _result.setOldNumber(_tmpOldNumber);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfFileName);
        _result.setInvoiceNumber(_tmpInvoiceNumber);
        final int _tmpNumberForPatient;
        _tmpNumberForPatient = _cursor.getInt(_cursorIndexOfNumber);
        _result.setNumberForPatient(_tmpNumberForPatient);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(Converters.fromTimestamp(_tmp_3));
        final BigDecimal _tmpConsultationFees;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConsultationFees)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfConsultationFees);
        }
        _tmpConsultationFees = GenericConverters.convertBigdecemalBack(_tmp_4);
        _result.setConsultationFees(_tmpConsultationFees);
        final BigDecimal _tmpConsultationFeesVATRate;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsultationFeesVATRate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfConsultationFeesVATRate);
        }
        _tmpConsultationFeesVATRate = GenericConverters.convertBigdecemalBack(_tmp_5);
        _result.setConsultationFeesVATRate(_tmpConsultationFeesVATRate);
        final BigDecimal _tmpDiscountRate;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDiscountRate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfDiscountRate);
        }
        _tmpDiscountRate = GenericConverters.convertBigdecemalBack(_tmp_6);
        _result.setDiscountRate(_tmpDiscountRate);
        final BigDecimal _tmpTotalWithDiscountAndWithoutVAT;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndWithoutVAT)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndWithoutVAT);
        }
        _tmpTotalWithDiscountAndWithoutVAT = GenericConverters.convertBigdecemalBack(_tmp_7);
        _result.setTotalWithDiscountAndWithoutVAT(_tmpTotalWithDiscountAndWithoutVAT);
        final BigDecimal _tmpTotalWithDiscountAndVAT;
        final Double _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndVAT)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndVAT);
        }
        _tmpTotalWithDiscountAndVAT = GenericConverters.convertBigdecemalBack(_tmp_8);
        _result.setTotalWithDiscountAndVAT(_tmpTotalWithDiscountAndVAT);
        final boolean _tmpWasPrinted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWasPrinted);
        _tmpWasPrinted = _tmp_9 != 0;
        _result.setWasPrinted(_tmpWasPrinted);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest value in the `number` column, which is written from getOldNumber. For
   * example, stored numbers 3, 7 and 5 give 7, and an empty table gives 0.
   */
  @Override
  public long maxInvoiceNumber() {
    // max over no rows, or over only NULLs, yields NULL, and coalesce turns that into 0. The
    // aggregate always produces one row, so the else branch below only guards against a missing
    // row.
    final String _sql = "select coalesce(max(number), 0) from ARJProcedureInvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // getLong(0) reads the single unnamed aggregate column by position.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the invoices whose patientId equals id. count always returns one row, so an unknown
   * patient yields 0.
   */
  @Override
  public int getTotalInvoicesForPatient(String id) {
    final String _sql = "select count(*) from ARJProcedureInvoice where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `patientId = NULL` is never true in SQL, so the count is 0 even
    // when invoices are stored with a NULL patientId.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for every invoice in the table, re-queried whenever the table is invalidated.
   * Each run builds a new list, and because the query has no ORDER BY the row order is not
   * guaranteed.
   */
  @Override
  public LiveData<List<ARJProcedureInvoice>> loadAll() {
    final String _sql = "select * from ARJProcedureInvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As in load, the pooled statement lives as long as the callable and is released only in its
    // finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedureInvoice"}, false, new Callable<List<ARJProcedureInvoice>>() {
      @Override
      public List<ARJProcedureInvoice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "newNumber");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberForPatient");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfConsultationFees = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFees");
          final int _cursorIndexOfConsultationFeesVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFeesVATRate");
          final int _cursorIndexOfDiscountRate = CursorUtil.getColumnIndexOrThrow(_cursor, "discountRate");
          final int _cursorIndexOfTotalWithDiscountAndWithoutVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndWithoutVAT");
          final int _cursorIndexOfTotalWithDiscountAndVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndVAT");
          final int _cursorIndexOfWasPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPrinted");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The list is sized from the cursor's row count up front, and an empty table gives an
          // empty list, never null.
          final List<ARJProcedureInvoice> _result = new ArrayList<ARJProcedureInvoice>(_cursor.getCount());
          // A new cursor starts before the first row, so moveToNext visits every row once. The
          // loop builds one invoice per row with the same column mapping as load.
          while(_cursor.moveToNext()) {
            final ARJProcedureInvoice _item;
            _item = new ARJProcedureInvoice();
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
            final Long _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _item.setInvoiceId(_tmpInvoiceId);
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.setPatientId(_tmpPatientId);
            final String _tmpProcedureId;
            _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
            _item.setProcedureId(_tmpProcedureId);
            final Long _tmpOldNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpOldNumber = null;
            } else {
              _tmpOldNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            }
            _item.setOldNumber(_tmpOldNumber);
            final String _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfFileName);
            _item.setInvoiceNumber(_tmpInvoiceNumber);
            final int _tmpNumberForPatient;
            _tmpNumberForPatient = _cursor.getInt(_cursorIndexOfNumber);
            _item.setNumberForPatient(_tmpNumberForPatient);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(Converters.fromTimestamp(_tmp_3));
            final BigDecimal _tmpConsultationFees;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfConsultationFees)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfConsultationFees);
            }
            _tmpConsultationFees = GenericConverters.convertBigdecemalBack(_tmp_4);
            _item.setConsultationFees(_tmpConsultationFees);
            final BigDecimal _tmpConsultationFeesVATRate;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsultationFeesVATRate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfConsultationFeesVATRate);
            }
            _tmpConsultationFeesVATRate = GenericConverters.convertBigdecemalBack(_tmp_5);
            _item.setConsultationFeesVATRate(_tmpConsultationFeesVATRate);
            final BigDecimal _tmpDiscountRate;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDiscountRate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfDiscountRate);
            }
            _tmpDiscountRate = GenericConverters.convertBigdecemalBack(_tmp_6);
            _item.setDiscountRate(_tmpDiscountRate);
            final BigDecimal _tmpTotalWithDiscountAndWithoutVAT;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndWithoutVAT)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndWithoutVAT);
            }
            _tmpTotalWithDiscountAndWithoutVAT = GenericConverters.convertBigdecemalBack(_tmp_7);
            _item.setTotalWithDiscountAndWithoutVAT(_tmpTotalWithDiscountAndWithoutVAT);
            final BigDecimal _tmpTotalWithDiscountAndVAT;
            final Double _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndVAT)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndVAT);
            }
            _tmpTotalWithDiscountAndVAT = GenericConverters.convertBigdecemalBack(_tmp_8);
            _item.setTotalWithDiscountAndVAT(_tmpTotalWithDiscountAndVAT);
            final boolean _tmpWasPrinted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfWasPrinted);
            _tmpWasPrinted = _tmp_9 != 0;
            _item.setWasPrinted(_tmpWasPrinted);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement acquired in loadAll to Room's pool once this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every invoice once on the calling thread, with the same mapping as loadAll, and returns
   * an empty list rather than null when the table has no rows.
   */
  @Override
  public List<ARJProcedureInvoice> loadAllSync() {
    final String _sql = "select * from ARJProcedureInvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureId");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "newNumber");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberForPatient");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfConsultationFees = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFees");
      final int _cursorIndexOfConsultationFeesVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationFeesVATRate");
      final int _cursorIndexOfDiscountRate = CursorUtil.getColumnIndexOrThrow(_cursor, "discountRate");
      final int _cursorIndexOfTotalWithDiscountAndWithoutVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndWithoutVAT");
      final int _cursorIndexOfTotalWithDiscountAndVAT = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWithDiscountAndVAT");
      final int _cursorIndexOfWasPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "wasPrinted");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Row mapping is the same as in loadAll; only the threading and the release of the statement
      // differ.
      final List<ARJProcedureInvoice> _result = new ArrayList<ARJProcedureInvoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProcedureInvoice _item;
        _item = new ARJProcedureInvoice();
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
        final Long _tmpInvoiceId;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmpInvoiceId = null;
        } else {
          _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmpInvoiceId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.setPatientId(_tmpPatientId);
        final String _tmpProcedureId;
        _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
        _item.setProcedureId(_tmpProcedureId);
        final Long _tmpOldNumber;
        if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
          _tmpOldNumber = null;
        } else {
          _tmpOldNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
        }
        _item.setOldNumber(_tmpOldNumber);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfFileName);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final int _tmpNumberForPatient;
        _tmpNumberForPatient = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumberForPatient(_tmpNumberForPatient);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp_3));
        final BigDecimal _tmpConsultationFees;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConsultationFees)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfConsultationFees);
        }
        _tmpConsultationFees = GenericConverters.convertBigdecemalBack(_tmp_4);
        _item.setConsultationFees(_tmpConsultationFees);
        final BigDecimal _tmpConsultationFeesVATRate;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsultationFeesVATRate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfConsultationFeesVATRate);
        }
        _tmpConsultationFeesVATRate = GenericConverters.convertBigdecemalBack(_tmp_5);
        _item.setConsultationFeesVATRate(_tmpConsultationFeesVATRate);
        final BigDecimal _tmpDiscountRate;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDiscountRate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfDiscountRate);
        }
        _tmpDiscountRate = GenericConverters.convertBigdecemalBack(_tmp_6);
        _item.setDiscountRate(_tmpDiscountRate);
        final BigDecimal _tmpTotalWithDiscountAndWithoutVAT;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndWithoutVAT)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndWithoutVAT);
        }
        _tmpTotalWithDiscountAndWithoutVAT = GenericConverters.convertBigdecemalBack(_tmp_7);
        _item.setTotalWithDiscountAndWithoutVAT(_tmpTotalWithDiscountAndWithoutVAT);
        final BigDecimal _tmpTotalWithDiscountAndVAT;
        final Double _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTotalWithDiscountAndVAT)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getDouble(_cursorIndexOfTotalWithDiscountAndVAT);
        }
        _tmpTotalWithDiscountAndVAT = GenericConverters.convertBigdecemalBack(_tmp_8);
        _item.setTotalWithDiscountAndVAT(_tmpTotalWithDiscountAndVAT);
        final boolean _tmpWasPrinted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWasPrinted);
        _tmpWasPrinted = _tmp_9 != 0;
        _item.setWasPrinted(_tmpWasPrinted);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are released even if mapping throws partway, for example on a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query built by the caller as LiveData of StatisticVisit rows. The mapper looks for
   * columns named patientId, patientName, patientVisits and amount, and each of them is optional.
   */
  @Override
  public LiveData<List<StatisticVisit>> rawQueryForStatisticLiveData(SupportSQLiteQuery _internalQuery) {
    // Both ARJPatient and ARJProcedureInvoice are observed, so a change to either table re-runs
    // the query. Changes to any other table the query reads do not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJPatient","ARJProcedureInvoice"}, false, new Callable<List<StatisticVisit>>() {
      @Override
      public List<StatisticVisit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // getColumnIndex returns -1 for a column the query does not select, instead of throwing
          // as the entity loaders do.
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndex(_cursor, "patientId");
          final int _cursorIndexOfPatientName = CursorUtil.getColumnIndex(_cursor, "patientName");
          final int _cursorIndexOfTotalPatients = CursorUtil.getColumnIndex(_cursor, "patientVisits");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
          final List<StatisticVisit> _result = new ArrayList<StatisticVisit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StatisticVisit _item;
            _item = new StatisticVisit();
            // A missing column leaves that field as the new StatisticVisit set it. A query that
            // selects only patientId and amount, for example, yields items whose patientName and
            // patientVisits are never set.
            if (_cursorIndexOfPatientId != -1) {
              final String _tmpPatientId;
              _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
              _item.setPatientId(_tmpPatientId);
            }
            if (_cursorIndexOfPatientName != -1) {
              final String _tmpPatientName;
              _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
              _item.setPatientName(_tmpPatientName);
            }
            // _cursorIndexOfTotalPatients holds the index of the patientVisits column, which is
            // read as an int.
            if (_cursorIndexOfTotalPatients != -1) {
              final int _tmpPatientVisits;
              _tmpPatientVisits = _cursor.getInt(_cursorIndexOfTotalPatients);
              _item.setPatientVisits(_tmpPatientVisits);
            }
            // amount is read as a plain double, whatever numeric type the query computed it in.
            if (_cursorIndexOfAmount != -1) {
              final double _tmpAmount;
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
              _item.setAmount(_tmpAmount);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs the caller's query once on the calling thread, with the same optional-column mapping as
   * the LiveData version above.
   */
  @Override
  public List<StatisticVisit> rawQueryForStatistic(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller and is not released here; only the cursor opened from
    // it is closed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndex(_cursor, "patientId");
      final int _cursorIndexOfPatientName = CursorUtil.getColumnIndex(_cursor, "patientName");
      final int _cursorIndexOfTotalPatients = CursorUtil.getColumnIndex(_cursor, "patientVisits");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
      final List<StatisticVisit> _result = new ArrayList<StatisticVisit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticVisit _item;
        _item = new StatisticVisit();
        if (_cursorIndexOfPatientId != -1) {
          final String _tmpPatientId;
          _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
          _item.setPatientId(_tmpPatientId);
        }
        if (_cursorIndexOfPatientName != -1) {
          final String _tmpPatientName;
          _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
          _item.setPatientName(_tmpPatientName);
        }
        if (_cursorIndexOfTotalPatients != -1) {
          final int _tmpPatientVisits;
          _tmpPatientVisits = _cursor.getInt(_cursorIndexOfTotalPatients);
          _item.setPatientVisits(_tmpPatientVisits);
        }
        if (_cursorIndexOfAmount != -1) {
          final double _tmpAmount;
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          _item.setAmount(_tmpAmount);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
