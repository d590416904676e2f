/*
 * Maps ARJLaboratory objects to and from rows of the ARJLaboratory table through Room. The
 * constructor builds three statement adapters: insert-or-replace, delete by laboratoryId and
 * update by laboratoryId. They bind the same eight columns in one fixed order, and the reading
 * methods use those columns too. Each write method runs inside its own transaction on the shared
 * database. Reads come in two forms: immediate cursor reads, and LiveData queries that rerun
 * whenever the ARJLaboratory table changes. The two max queries split IDs at 1000000, the same
 * value as ProductDao.CUSTOM_ID_SHIFT.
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

import com.calnetor.irejuvenation.datamodel.ARJLaboratory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LaboratoryDao_Impl implements LaboratoryDao {
  // Database shared by every adapter and query here; all transactions and cursors come from it.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so a row that conflicts on a unique key is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<ARJLaboratory> __insertionAdapterOfARJLaboratory;

  // Deletes rows matched only by laboratoryId; no other field of the passed object affects which
  // row goes.
  private final EntityDeletionOrUpdateAdapter<ARJLaboratory> __deletionAdapterOfARJLaboratory;

  // Rewrites all eight columns of the row whose laboratoryId matches the passed object.
  private final EntityDeletionOrUpdateAdapter<ARJLaboratory> __updateAdapterOfARJLaboratory;

  // Builds the three adapters once, so each later call reuses their SQL and binding logic instead
  // of building statements again.
  public LaboratoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfARJLaboratory = new EntityInsertionAdapter<ARJLaboratory>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are numbered in column order, so bind index 1 is createdAt and index 8
        // is filePath; any reordering here must be matched in bind().
        return "INSERT OR REPLACE INTO `ARJLaboratory` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`laboratoryId`,`name`,`isCustom`,`filePath`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJLaboratory value) {
        final Long _tmp;
        // Dates go through Converters as epoch-style Long values; a null date or a null conversion
        // result is stored as SQL NULL instead of being unboxed.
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
        // Version is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(4, value.getVersion());
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLaboratoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final int _tmp_3;
        // The boolean is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        _tmp_3 = value.isCustom() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfARJLaboratory = new EntityDeletionOrUpdateAdapter<ARJLaboratory>(__db) {
      @Override
      public String createQuery() {
        // If laboratoryId is null, the bound NULL makes `laboratoryId = NULL` match no row, so
        // nothing is deleted.
        return "DELETE FROM `ARJLaboratory` WHERE `laboratoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJLaboratory value) {
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLaboratoryId());
        }
      }
    };
    this.__updateAdapterOfARJLaboratory = new EntityDeletionOrUpdateAdapter<ARJLaboratory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement. The ninth placeholder is the
        // WHERE key, so the key column is rewritten with its own value and a laboratoryId change
        // cannot be made through this adapter.
        return "UPDATE OR ABORT `ARJLaboratory` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`laboratoryId` = ?,`name` = ?,`isCustom` = ?,`filePath` = ? WHERE `laboratoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJLaboratory value) {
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
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLaboratoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final int _tmp_3;
        _tmp_3 = value.isCustom() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
        // Binds the same laboratoryId again for the WHERE clause; a null ID matches no row, so the
        // update changes nothing.
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLaboratoryId());
        }
      }
    };
  }

  // Writes through the insert adapter inside a transaction and returns the row ID it reports. The
  // check first rejects calls made while a suspending transaction is active on this thread.
  @Override
  public long insert(final ARJLaboratory laboratory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfARJLaboratory.insertAndReturnId(laboratory);
      // Without this mark, endTransaction in the finally block rolls back, so an exception thrown
      // by the insert discards the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in one transaction: if any row throws, none of them are kept. The returned list
  // holds one row ID per input, in input order.
  @Override
  public List<Long> insertAll(final ARJLaboratory... laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJLaboratory.insertAndReturnIdsList(laboratories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs form, but it takes a List; an empty list writes nothing and returns an
  // empty list.
  @Override
  public List<Long> insertAll(final List<ARJLaboratory> laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJLaboratory.insertAndReturnIdsList(laboratories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // A single delete in its own transaction; a missing or unmatched laboratoryId leaves the table
  // unchanged without an error.
  @Override
  public void delete(final ARJLaboratory laboratory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJLaboratory.handle(laboratory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each object by its laboratoryId within one transaction, so a failure part way through
  // rolls back the earlier deletes.
  @Override
  public void deleteAll(final ARJLaboratory... laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJLaboratory.handleMultiple(laboratories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the batch delete, with the same all-or-nothing transaction.
  @Override
  public void deleteAll(final List<ARJLaboratory> laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJLaboratory.handleMultiple(laboratories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs UPDATE OR ABORT for one object; a constraint failure throws, and the transaction is then
  // rolled back.
  @Override
  public void update(final ARJLaboratory laboratory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJLaboratory.handle(laboratory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every object in one transaction; rows whose laboratoryId matches nothing are skipped
  // without error.
  @Override
  public void updateAll(final List<ARJLaboratory> laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJLaboratory.handleMultiple(laboratories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of the batch update, with the same single transaction.
  @Override
  public void updateAll(final ARJLaboratory... laboratories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJLaboratory.handleMultiple(laboratories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a live list of all laboratories sorted by name, ignoring case. It is computed again
  // each time the ARJLaboratory table is written.
  @Override
  public LiveData<List<ARJLaboratory>> getAllLive() {
    final String _sql = "SELECT * FROM ARJLaboratory ORDER BY name COLLATE NOCASE";
    // The statement takes no arguments and is acquired once, then reused on every rerun of the
    // LiveData query below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which writes trigger a rerun. The false flag
    // runs each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJLaboratory"}, false, new Callable<List<ARJLaboratory>>() {
      @Override
      public List<ARJLaboratory> call() throws Exception {
        // Each rerun opens a fresh cursor over the shared statement and closes it in finally,
        // while the statement itself stays alive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found by name rather than position, so the row mapping does not
          // depend on table column order; a missing column throws.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The list is presized to the cursor's row count, so an empty table yields an empty
          // list, not null.
          final List<ARJLaboratory> _result = new ArrayList<ARJLaboratory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ARJLaboratory _item;
            _item = new ARJLaboratory();
            final Long _tmp;
            // SQL NULL is checked before reading, because getLong would not yield null; Converters
            // then receives a null Long for a missing date.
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
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _item.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final boolean _tmpCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            // Any nonzero stored value counts as custom, matching the 1/0 written by the adapters.
            _tmpCustom = _tmp_3 != 0;
            _item.setCustom(_tmpCustom);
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

      // The statement has to outlive every rerun, so it is released only when this callable is
      // garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row immediately, in no guaranteed order; unlike getAllLive it does not sort by
  // name.
  @Override
  public List<ARJLaboratory> getAll() {
    final String _sql = "SELECT * FROM ARJLaboratory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<ARJLaboratory> _result = new ArrayList<ARJLaboratory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ARJLaboratory _item;
        _item = new ARJLaboratory();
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
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _item.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp_3 != 0;
        _item.setCustom(_tmpCustom);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot statement, so it is released right after the cursor closes.
      _statement.release();
    }
  }

  // Returns the highest laboratoryId up to and including 1000000, the range the custom query below
  // excludes.
  @Override
  public long maxDefaultLaboratoryId() {
    final String _sql = "SELECT max(laboratoryId) FROM ARJLaboratory WHERE laboratoryId <= 1000000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The 0 fallback is used only if the cursor has no first row; the value read from a single
      // row is whatever getLong yields for that cell.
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

  // Mirror of the default query for IDs strictly above 1000000, so every ID belongs to exactly one
  // of the two ranges.
  @Override
  public long maxCustomLaboratoryId() {
    final String _sql = "SELECT max(laboratoryId) FROM ARJLaboratory WHERE laboratoryId > 1000000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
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

  // Watches for a laboratory whose name equals the argument, ignoring case. The value is computed
  // again on each table change and is null while no row matches.
  @Override
  public LiveData<ARJLaboratory> findLaboratoryByNameAsync(final String name) {
    final String _sql = "SELECT * FROM ARJLaboratory WHERE name = ? COLLATE NOCASE ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and `name = NULL` never matches, so the LiveData then always holds
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJLaboratory"}, false, new Callable<ARJLaboratory>() {
      @Override
      public ARJLaboratory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJLaboratory _result;
          // This query has no LIMIT, so only the first row is mapped when several names match,
          // ignoring case; the ORDER BY cannot separate names that are equal under NOCASE.
          if(_cursor.moveToFirst()) {
            _result = new ARJLaboratory();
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
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _result.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final boolean _tmpCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            _tmpCustom = _tmp_3 != 0;
            _result.setCustom(_tmpCustom);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as in getAllLive, because the bound name must stay attached to the
      // statement across reruns.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot lookup by name, ignoring case, that returns the first match or null; LIMIT 1 keeps
  // the cursor to a single row.
  @Override
  public ARJLaboratory findLaboratoryByName(final String name) {
    final String _sql = "SELECT * FROM ARJLaboratory WHERE name = ? COLLATE NOCASE ORDER BY name COLLATE NOCASE ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJLaboratory _result;
      if(_cursor.moveToFirst()) {
        _result = new ARJLaboratory();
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
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _result.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp_3 != 0;
        _result.setCustom(_tmpCustom);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
      } else {
        // No match (or a null name) returns null instead of throwing, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
