/*
 * Stores and reads ARJMeasurementUnit rows in SQLite through a Room database. Writes go through
 * three statement adapters built once in the constructor, and reads map cursor rows back into
 * objects. Each write method wraps its adapter call in its own transaction. It marks the
 * transaction successful only after the call returns and ends it in finally, so a thrown error
 * rolls back the whole batch. Dates pass through Converters as nullable longs and oldMeasurement
 * through one shared MeasurementConverter as an int, both when binding and when reading. getAll
 * and getAllLive share one query and one column mapping, and count reads a single aggregate.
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

import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitsDao_Impl implements UnitsDao {
  // Database handed in by the caller; every transaction, query and adapter in this class runs
  // against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ARJMeasurementUnit> __insertionAdapterOfARJMeasurementUnit;

  // One converter instance is shared by the insert and update binders and by both read paths, so
  // oldMeasurement is encoded and decoded the same way everywhere.
  private final ARJMeasurementUnit.MeasurementConverter __measurementConverter = new ARJMeasurementUnit.MeasurementConverter();

  private final EntityDeletionOrUpdateAdapter<ARJMeasurementUnit> __deletionAdapterOfARJMeasurementUnit;

  private final EntityDeletionOrUpdateAdapter<ARJMeasurementUnit> __updateAdapterOfARJMeasurementUnit;

  public UnitsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that collides with an existing one on a uniqueness or
    // primary-key constraint replaces it instead of failing, so insert also works as an upsert.
    this.__insertionAdapterOfARJMeasurementUnit = new EntityInsertionAdapter<ARJMeasurementUnit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ARJMeasurementUnit` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`unitId`,`oldMeasurement`,`title`,`longTitle`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJMeasurementUnit value) {
        // Placeholders are 1-based and follow the column order in the INSERT text. A null Long
        // from the converter is bound as SQL NULL, because unboxing it into bindLong would throw.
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
        // version is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(4, value.getVersion());
        if (value.getUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnitId());
        }
        // oldMeasurement is always bound as the int the converter returns; there is no NULL branch
        // here, unlike the date and string columns.
        final int _tmp_3;
        _tmp_3 = __measurementConverter.convertMeasurementTo(value.getOldMeasurement());
        stmt.bindLong(6, _tmp_3);
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getLongTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongTitle());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilePath());
        }
      }
    };
    // Deletion matches only on unitId. An entity whose unitId is null binds NULL, and since NULL =
    // NULL is not true in SQL, it deletes nothing.
    this.__deletionAdapterOfARJMeasurementUnit = new EntityDeletionOrUpdateAdapter<ARJMeasurementUnit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ARJMeasurementUnit` WHERE `unitId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJMeasurementUnit value) {
        if (value.getUnitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnitId());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation fail the statement with an exception. The
    // surrounding transaction is then ended without being marked successful, so the batch rolls
    // back.
    this.__updateAdapterOfARJMeasurementUnit = new EntityDeletionOrUpdateAdapter<ARJMeasurementUnit>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ARJMeasurementUnit` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`unitId` = ?,`oldMeasurement` = ?,`title` = ?,`longTitle` = ?,`filePath` = ? WHERE `unitId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJMeasurementUnit value) {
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
        if (value.getUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnitId());
        }
        final int _tmp_3;
        _tmp_3 = __measurementConverter.convertMeasurementTo(value.getOldMeasurement());
        stmt.bindLong(6, _tmp_3);
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getLongTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongTitle());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilePath());
        }
        // Slot 10 feeds WHERE unitId = ? with the same value written in slot 5, so update never
        // moves a row to a new unitId. With a null unitId the WHERE matches nothing and the call
        // changes no row.
        if (value.getUnitId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnitId());
        }
      }
    };
  }

  // Returns the SQLite row id that insertAndReturnId reports for the written row. If the adapter
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public long insert(final ARJMeasurementUnit entity) {
    // Checks that the caller is not inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfARJMeasurementUnit.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every entity in one transaction and returns their row ids in argument order; if any
  // insert throws, none of them is kept.
  @Override
  public List<Long> insertAll(final ARJMeasurementUnit... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJMeasurementUnit.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List overload with the same single-transaction, all-or-nothing behaviour as the varargs form.
  @Override
  public List<Long> insertAll(final List<ARJMeasurementUnit> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJMeasurementUnit.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose unitId equals the entity's; the entity's other fields play no part in
  // the match.
  @Override
  public void delete(final ARJMeasurementUnit entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJMeasurementUnit.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the DELETE once per entity inside this one transaction, so a failure
  // partway through leaves every row in place.
  @Override
  public void deleteAll(final ARJMeasurementUnit... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJMeasurementUnit.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List overload of the varargs deleteAll, with the same single-transaction behaviour.
  @Override
  public void deleteAll(final List<ARJMeasurementUnit> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJMeasurementUnit.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row matched by unitId. If no row matches, nothing changes and
  // no error is raised.
  @Override
  public void update(final ARJMeasurementUnit entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJMeasurementUnit.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each update inside one shared transaction, so a failing entity undoes the updates made
  // before it.
  @Override
  public void updateAll(final List<ARJMeasurementUnit> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJMeasurementUnit.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Array overload of the list updateAll, with the same all-or-nothing transaction.
  @Override
  public void updateAll(final ARJMeasurementUnit... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJMeasurementUnit.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The LiveData reruns call() whenever the ARJMeasurementUnit table is invalidated, so observers
  // get a freshly sorted list after each committed write. The false argument means the query is
  // not wrapped in a transaction.
  @Override
  public LiveData<List<ARJMeasurementUnit>> getAllLive() {
    // Titles compare case-insensitively, and ties fall back to unitId. For example, rows ("b",u1),
    // ("A",u3), ("a",u2) come back as ("a",u2), ("A",u3), ("b",u1). SQLite sorts NULL titles
    // before all others.
    final String _sql = "select * from ARJMeasurementUnit order by title COLLATE NOCASE asc, unitId asc";
    // The statement is acquired once and reused by every rerun of call(), so it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJMeasurementUnit"}, false, new Callable<List<ARJMeasurementUnit>>() {
      @Override
      public List<ARJMeasurementUnit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the mapping does not depend on
          // column order. A missing column throws instead of filling the wrong field.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfOldMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "oldMeasurement");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLongTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "longTitle");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Presizing to the cursor's row count avoids regrowing the list while rows are copied.
          final List<ARJMeasurementUnit> _result = new ArrayList<ARJMeasurementUnit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ARJMeasurementUnit _item;
            _item = new ARJMeasurementUnit();
            // isNull is checked first because getLong would yield 0 for a NULL column, turning a
            // missing date into a real timestamp instead of null.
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
            // version and oldMeasurement are read with getInt and no NULL check, unlike the date
            // columns.
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            _item.setUnitId(_cursor.getString(_cursorIndexOfUnitId));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOldMeasurement);
            _item.setOldMeasurement(__measurementConverter.convertFrom(_tmp_3));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setLongTitle(_cursor.getString(_cursorIndexOfLongTitle));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws; the statement stays
          // acquired for the next rerun.
          _cursor.close();
        }
      }

      // Returns the shared statement to RoomSQLiteQuery's pool only when this callable is garbage
      // collected, since every invalidation reuses it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ARJMeasurementUnit> getAll() {
    // This ordering matches getAllLive, so both lists come back in the same order for the same
    // rows.
    final String _sql = "select * from ARJMeasurementUnit order by title COLLATE NOCASE asc, unitId asc";
    // Unlike getAllLive, this query runs once on the calling thread, so the statement is released
    // in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and row mapping as getAllLive; a change to columns or converters must
      // be made in both places.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfOldMeasurement = CursorUtil.getColumnIndexOrThrow(_cursor, "oldMeasurement");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLongTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "longTitle");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<ARJMeasurementUnit> _result = new ArrayList<ARJMeasurementUnit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ARJMeasurementUnit _item;
        _item = new ARJMeasurementUnit();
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
        _item.setUnitId(_cursor.getString(_cursorIndexOfUnitId));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfOldMeasurement);
        _item.setOldMeasurement(__measurementConverter.convertFrom(_tmp_3));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setLongTitle(_cursor.getString(_cursorIndexOfLongTitle));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // count(*) yields one row even for an empty table, giving 0 there. The moveToFirst fallback to 0
  // only matters if the cursor comes back with no rows at all.
  @Override
  public int count() {
    final String _sql = "select count(*) from ARJMeasurementUnit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // The statement is released after the cursor closes, even when reading the count throws.
      _statement.release();
    }
  }
}
