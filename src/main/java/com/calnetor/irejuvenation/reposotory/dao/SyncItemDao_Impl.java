/*
 * Converts SyncScheduledItem objects to SQLite rows and back. The constructor builds an insertion
 * adapter that binds all eight columns and a deletion adapter that binds only the id. Each of the
 * three reads takes a pooled query, runs it on the calling thread, and then closes the cursor and
 * releases the statement in finally. The operation column passes through
 * SyncScheduledItem.SyncConverter in both directions, so a change to that converter changes both
 * what is stored and what is read back. The reads open no transaction of their own.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnetor.irejuvenation.cloud.SyncScheduledItem;
import com.calnetor.irejuvenation.cloud.network.ARJNetworkObjectOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the SyncScheduledItem queue. Each write runs in its own transaction. An
 * item inserted without an id gets the next rowid from SQLite.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncItemDao_Impl implements SyncItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncScheduledItem> __insertionAdapterOfSyncScheduledItem;

  private final EntityDeletionOrUpdateAdapter<SyncScheduledItem> __deletionAdapterOfSyncScheduledItem;

  public SyncItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncScheduledItem = new EntityInsertionAdapter<SyncScheduledItem>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an item whose id is already in the table takes over that row instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `SyncScheduledItem` (`id`,`cloudId`,`type`,`path`,`operation`,`insertTimestamp`,`syncStatus`,`failCount`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncScheduledItem value) {
        // A set id targets that exact row and replaces it if it is present.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCloudId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCloudId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        final String _tmp;
        // The operation is stored as the string the converter returns; if the converter returns
        // null, the column is stored as NULL.
        _tmp = SyncScheduledItem.SyncConverter.convertOperation(value.getOperation());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getInsertTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getInsertTimestamp());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSyncStatus());
        }
        // failCount is a primitive int, so it is always bound as a number and has no null branch.
        stmt.bindLong(8, value.getFailCount());
      }
    };
    this.__deletionAdapterOfSyncScheduledItem = new EntityDeletionOrUpdateAdapter<SyncScheduledItem>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on id alone, so an item with a null id binds NULL; because id = NULL is
        // never true in SQL, that item deletes nothing.
        return "DELETE FROM `SyncScheduledItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncScheduledItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public List<SyncScheduledItem> getItemsForUpSync() {
    final String _sql = "select * from SyncScheduledItem order by id";
    // The statement comes from Room's shared pool, so the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when this blocking query is called from inside a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, so the code does not depend on the
      // table's column order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfInsertTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTimestamp");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<SyncScheduledItem> _result = new ArrayList<SyncScheduledItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncScheduledItem _item;
        _item = new SyncScheduledItem();
        final Long _tmpId;
        // isNull is checked first because getLong may return 0 for NULL, which would turn a
        // missing id into id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        _item.setCloudId(_tmpCloudId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final ARJNetworkObjectOperation _tmpOperation;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfOperation);
        // The converter maps the stored string back to the operation enum, mirroring the write
        // side.
        _tmpOperation = SyncScheduledItem.SyncConverter.convertProcedureType(_tmp);
        _item.setOperation(_tmpOperation);
        final Long _tmpInsertTimestamp;
        if (_cursor.isNull(_cursorIndexOfInsertTimestamp)) {
          _tmpInsertTimestamp = null;
        } else {
          _tmpInsertTimestamp = _cursor.getLong(_cursorIndexOfInsertTimestamp);
        }
        _item.setInsertTimestamp(_tmpInsertTimestamp);
        final String _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        _item.setSyncStatus(_tmpSyncStatus);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        _item.setFailCount(_tmpFailCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int upSyncCount() {
    final String _sql = "select count(*) from SyncScheduledItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the 0 fallback only guards an empty cursor.
      if(_cursor.moveToFirst()) {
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

  @Override
  public int getItemsCountForUpSyncByType(final String type) {
    final String _sql = "select count(*) from SyncScheduledItem where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and type = NULL is never true, so the result is 0 rather than the
    // number of rows that have no type.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public long insert(final SyncScheduledItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id reported by SQLite, or -1 if the insert did not happen.
      long _result = __insertionAdapterOfSyncScheduledItem.insertAndReturnId(item);
      // Without this call, endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SyncScheduledItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so deleting an item that is not in the table is
      // not an error.
      __deletionAdapterOfSyncScheduledItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<SyncScheduledItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share this one transaction: if any of them throws, none are kept, and an
      // empty list commits nothing.
      __deletionAdapterOfSyncScheduledItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
