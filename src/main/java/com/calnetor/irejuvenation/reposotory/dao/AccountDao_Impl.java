/*
 * Stores and reads ARJAccount rows in the ARJAccount table through a RoomDatabase. The constructor
 * builds three statement adapters once: insert-or-replace, delete by id and update by id. Each
 * adapter turns an ARJAccount's getters into positional bindings. Every write method runs one
 * adapter inside its own begin, mark-successful, end transaction, so a batch commits together or
 * rolls back when any statement throws. getAccounts reads the whole table back, mapping columns by
 * name and converting dates and user type through Converters, the reverse of what the binders
 * apply on the way in.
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

import com.calnetor.irejuvenation.datamodel.ARJAccount;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl extends AccountDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and both insertAll overloads, so the same
  // 19-column statement serves single and batch writes.
  private final EntityInsertionAdapter<ARJAccount> __insertionAdapterOfARJAccount;

  // Used by delete and both deleteAll overloads; it matches rows only by id, so the other fields
  // of the passed account play no part.
  private final EntityDeletionOrUpdateAdapter<ARJAccount> __deletionAdapterOfARJAccount;

  // Used by update and both updateAll overloads; it binds all 19 columns and then the id a second
  // time for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ARJAccount> __updateAdapterOfARJAccount;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfARJAccount = new EntityInsertionAdapter<ARJAccount>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an account that clashes with an existing row's key or unique value
        // removes that row and writes this one instead of failing. The column order here fixes
        // bind positions 1 to 19 in bind below.
        return "INSERT OR REPLACE INTO `ARJAccount` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`id`,`cloudAccess`,`cloudRights`,`cloudUserID`,`cloudEmail`,`cloudUsername`,`cloudHash`,`cloudAccessLocked`,`cloudExpirationDate`,`codePinUsage`,`procCodePinUsage`,`patientCodePinUsage`,`codePin`,`userType`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJAccount value) {
        // Dates go through Converters.dateToTimestamp; a null result is stored as SQL NULL, any
        // other result as an integer.
        final Long _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        // Version is a primitive and is bound directly, with no null branch; cloudRights below is
        // handled the same way.
        stmt.bindLong(4, value.getVersion());
        // A null id is bound as NULL, and getAccounts reads a NULL id back as a null Long.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        // Booleans are stored as 1 or 0; getAccounts reads any non-zero value back as true, so a
        // stored 2 would also become true.
        final int _tmp_3 = value.isCloudAccess() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getCloudRights());
        if (value.getCloudUserID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCloudUserID());
        }
        if (value.getCloudEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCloudEmail());
        }
        if (value.getCloudUsername() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCloudUsername());
        }
        if (value.getCloudHash() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCloudHash());
        }
        if (value.getCloudAccessLocked() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloudAccessLocked());
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.getCloudExpirationDate());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final int _tmp_5 = value.isCodePinUsage() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.isProcCodePinUsage() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPatientCodePinUsage() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        if (value.getCodePin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCodePin());
        }
        // User type is mapped to an Integer by Converters.convertTo, and getAccounts reverses it
        // with convertFrom; a null from convertTo is stored as NULL.
        final Integer _tmp_8 = Converters.convertTo(value.getUserType());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfARJAccount = new EntityDeletionOrUpdateAdapter<ARJAccount>(__db) {
      @Override
      public String createQuery() {
        // With NULL bound for id, `id = NULL` is never true in SQL, so an account without an id
        // deletes nothing.
        return "DELETE FROM `ARJAccount` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJAccount value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfARJAccount = new EntityDeletionOrUpdateAdapter<ARJAccount>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, which the
        // calling method's transaction then rolls back.
        return "UPDATE OR ABORT `ARJAccount` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`id` = ?,`cloudAccess` = ?,`cloudRights` = ?,`cloudUserID` = ?,`cloudEmail` = ?,`cloudUsername` = ?,`cloudHash` = ?,`cloudAccessLocked` = ?,`cloudExpirationDate` = ?,`codePinUsage` = ?,`procCodePinUsage` = ?,`patientCodePinUsage` = ?,`codePin` = ?,`userType` = ?,`filePath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJAccount value) {
        // Positions 1 to 19 mirror the insertion binder exactly. A change to the column list must
        // be made here, in the insertion binder and in getAccounts.
        final Long _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        stmt.bindLong(4, value.getVersion());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        final int _tmp_3 = value.isCloudAccess() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getCloudRights());
        if (value.getCloudUserID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCloudUserID());
        }
        if (value.getCloudEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCloudEmail());
        }
        if (value.getCloudUsername() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCloudUsername());
        }
        if (value.getCloudHash() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCloudHash());
        }
        if (value.getCloudAccessLocked() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloudAccessLocked());
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.getCloudExpirationDate());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final int _tmp_5 = value.isCodePinUsage() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.isProcCodePinUsage() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPatientCodePinUsage() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        if (value.getCodePin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCodePin());
        }
        final Integer _tmp_8 = Converters.convertTo(value.getUserType());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFilePath());
        }
        // Position 20 feeds the WHERE clause. For an account with id 7, positions 5 and 20 both
        // get 7, so the row keeps its id and only the other columns change; a null id matches no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final ARJAccount account) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction wraps even a single insert, so the row is committed only after
    // setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row.
      long _result = __insertionAdapterOfARJAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits if success was marked, and otherwise rolls back, as when
      // insertAndReturnId throws.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final ARJAccount... accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per account, in argument order; a failure on any account rolls back every
      // earlier insert in the batch.
      List<Long> _result = __insertionAdapterOfARJAccount.insertAndReturnIdsList(accounts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<ARJAccount> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same behaviour as the varargs overload, taking a List instead.
      List<Long> _result = __insertionAdapterOfARJAccount.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ARJAccount item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete-by-id statement once for this account.
      __deletionAdapterOfARJAccount.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final ARJAccount... accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once per account inside this one transaction, so the
      // deletes commit or roll back together.
      __deletionAdapterOfARJAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ARJAccount> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJAccount.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ARJAccount item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so an account whose id matches no row is
      // skipped without any error.
      __updateAdapterOfARJAccount.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ARJAccount> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, so an abort on any item also undoes the items already
      // updated.
      __updateAdapterOfARJAccount.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final ARJAccount... accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ARJAccount> getAccounts() {
    // There is no WHERE or ORDER BY, so every row comes back in whatever order SQLite yields.
    final String _sql = "select * from ARJAccount";
    // Takes zero bind arguments; the pooled query object is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than by position, so a column missing from the result
      // throws here instead of being misread.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCloudAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAccess");
      final int _cursorIndexOfCloudRights = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudRights");
      final int _cursorIndexOfCloudUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUserID");
      final int _cursorIndexOfCloudEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudEmail");
      final int _cursorIndexOfCloudUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUsername");
      final int _cursorIndexOfCloudHash = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudHash");
      final int _cursorIndexOfCloudAccessLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudAccessLocked");
      final int _cursorIndexOfCloudExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudExpirationDate");
      final int _cursorIndexOfCodePinUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "codePinUsage");
      final int _cursorIndexOfProcCodePinUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "procCodePinUsage");
      final int _cursorIndexOfPatientCodePinUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "patientCodePinUsage");
      final int _cursorIndexOfCodePin = CursorUtil.getColumnIndexOrThrow(_cursor, "codePin");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<ARJAccount> _result = new ArrayList<ARJAccount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJAccount _item;
        _item = new ARJAccount();
        final Long _tmp;
        // Nullable numeric columns are checked with isNull first, so a NULL reaches the converter
        // as a null Long rather than as 0.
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
        // Version, cloud rights and the boolean flags are read as ints without a null check,
        // matching their primitive bindings on write.
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final boolean _tmpCloudAccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCloudAccess);
        _tmpCloudAccess = _tmp_3 != 0;
        _item.setCloudAccess(_tmpCloudAccess);
        final int _tmpCloudRights;
        _tmpCloudRights = _cursor.getInt(_cursorIndexOfCloudRights);
        _item.setCloudRights(_tmpCloudRights);
        final String _tmpCloudUserID;
        // String columns are read straight from the cursor, with no isNull branch, unlike the Long
        // and Integer conversions.
        _tmpCloudUserID = _cursor.getString(_cursorIndexOfCloudUserID);
        _item.setCloudUserID(_tmpCloudUserID);
        final String _tmpCloudEmail;
        _tmpCloudEmail = _cursor.getString(_cursorIndexOfCloudEmail);
        _item.setCloudEmail(_tmpCloudEmail);
        final String _tmpCloudUsername;
        _tmpCloudUsername = _cursor.getString(_cursorIndexOfCloudUsername);
        _item.setCloudUsername(_tmpCloudUsername);
        final String _tmpCloudHash;
        _tmpCloudHash = _cursor.getString(_cursorIndexOfCloudHash);
        _item.setCloudHash(_tmpCloudHash);
        final String _tmpCloudAccessLocked;
        _tmpCloudAccessLocked = _cursor.getString(_cursorIndexOfCloudAccessLocked);
        _item.setCloudAccessLocked(_tmpCloudAccessLocked);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCloudExpirationDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCloudExpirationDate);
        }
        _item.setCloudExpirationDate(Converters.fromTimestamp(_tmp_4));
        final boolean _tmpCodePinUsage;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCodePinUsage);
        _tmpCodePinUsage = _tmp_5 != 0;
        _item.setCodePinUsage(_tmpCodePinUsage);
        final boolean _tmpProcCodePinUsage;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfProcCodePinUsage);
        _tmpProcCodePinUsage = _tmp_6 != 0;
        _item.setProcCodePinUsage(_tmpProcCodePinUsage);
        final boolean _tmpPatientCodePinUsage;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPatientCodePinUsage);
        _tmpPatientCodePinUsage = _tmp_7 != 0;
        _item.setPatientCodePinUsage(_tmpPatientCodePinUsage);
        final String _tmpCodePin;
        _tmpCodePin = _cursor.getString(_cursorIndexOfCodePin);
        _item.setCodePin(_tmpCodePin);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfUserType);
        }
        // convertFrom undoes the Converters.convertTo mapping applied by the binders.
        _item.setUserType(Converters.convertFrom(_tmp_8));
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both run even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
