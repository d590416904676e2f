/*
 * Maps ARJProfile objects to and from rows of the ARJProfile table through Room on Android. The
 * constructor builds three statement adapters: insert-or-replace, delete by id, and update by id.
 * Each holds its SQL and the code that binds a profile's 28 fields to the statement's numbered
 * parameters, and every write method wraps its adapter call in one database transaction. The read
 * methods turn the first cursor row into a new ARJProfile, converting dates through Converters and
 * the signed flag from an integer, and yield null when no row matches. Two reads return LiveData
 * that re-runs the query whenever the ARJProfile table changes, so their prepared statements live
 * as long as the observer instead of one call.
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

import com.calnetor.irejuvenation.datamodel.ARJProfile;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The class is final and takes every operation from its abstract parent ProfileDao; callers are
 * expected to reach it through that parent type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl extends ProfileDao {
  // Single database handle shared by all adapters and queries; every transaction and every cursor
  // in this class goes through it, so all of them see the same connection rules.
  private final RoomDatabase __db;

  // Writes one or many profiles with INSERT OR REPLACE and reports the row ids assigned; used by
  // insert and both insertAll overloads.
  private final EntityInsertionAdapter<ARJProfile> __insertionAdapterOfARJProfile;

  // Deletes rows by primary key only; the other 27 fields of the passed profile play no part in
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<ARJProfile> __deletionAdapterOfARJProfile;

  // Rewrites every column of the row whose id equals the profile's id; used by update and both
  // updateAll overloads.
  private final EntityDeletionOrUpdateAdapter<ARJProfile> __updateAdapterOfARJProfile;

  // All three adapters are created eagerly here and keep a reference to the same database, so the
  // DAO must be built with a database that is already configured for the ARJProfile table.
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a new row that collides with an existing one on a uniqueness constraint,
    // such as the same id, makes SQLite delete the old row and insert this one rather than fail.
    this.__insertionAdapterOfARJProfile = new EntityInsertionAdapter<ARJProfile>(__db) {
      @Override
      public String createQuery() {
        // Column order in this list fixes the parameter numbers used by bind below: the first
        // column, createdAt, is parameter 1, and the last, filePath, is parameter 28. Adding or
        // moving a column needs the same change in bind and in the update adapter.
        return "INSERT OR REPLACE INTO `ARJProfile` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`id`,`companyName`,`title`,`complementaryTitles`,`firstname`,`lastname`,`email`,`website`,`phone1`,`phone2`,`phone3`,`phone4`,`address1`,`address2`,`address3`,`address4`,`zipCode`,`city`,`state`,`country`,`hasSigned`,`signaturePath`,`cloudUserID`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameters are numbered from 1, as SQLite requires. Each nullable field binds SQL NULL
      // when absent, because the typed bind calls take a value and cannot carry null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProfile value) {
        // Dates are stored as numbers: Converters.dateToTimestamp turns the Date into a Long, and
        // a null Long from it is stored as NULL rather than being unboxed, which would throw.
        final Long _tmp1;
        _tmp1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp1);
        }
        final Long _tmp2;
        _tmp2 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp2);
        }
        final Long _tmp3;
        _tmp3 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp3);
        }
        // version is bound without a null check, so the getter yields a primitive; it is written
        // as a 64-bit integer even though reads take it back with getInt.
        stmt.bindLong(4, value.getVersion());
        // A null id is bound as SQL NULL; what the table then does with the key depends on its
        // column definition.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        // Text columns from companyName to country follow one rule: null becomes NULL, anything
        // else, including an empty string, is stored as given, so an empty field and a missing one
        // stay distinct.
        if (value.getCompanyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getComplementaryTitles() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComplementaryTitles());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWebsite());
        }
        if (value.getPhone1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone1());
        }
        if (value.getPhone2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone2());
        }
        if (value.getPhone3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhone3());
        }
        if (value.getPhone4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone4());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAddress2());
        }
        if (value.getAddress3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAddress3());
        }
        if (value.getAddress4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAddress4());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getZipCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCountry());
        }
        final int _tmp4;
        // The boolean is stored as 1 or 0 in parameter 25; reads treat any nonzero value as true,
        // so for example a stored 2 would come back as true.
        _tmp4 = value.isHasSigned() ? 1 : 0;
        stmt.bindLong(25, _tmp4);
        if (value.getSignaturePath() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSignaturePath());
        }
        if (value.getCloudUserID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCloudUserID());
        }
        // filePath is the 28th and last parameter, matching the 28 placeholders in the INSERT
        // statement; a mismatch in count would fail when the statement runs.
        if (value.getFilePath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFilePath());
        }
      }
    };
    // Delete handles a profile purely by its key; if two profile objects share an id, deleting
    // either removes the same row.
    this.__deletionAdapterOfARJProfile = new EntityDeletionOrUpdateAdapter<ARJProfile>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE clause becomes id = NULL, which is never true in SQL, so such a
        // profile deletes nothing and raises no error.
        return "DELETE FROM `ARJProfile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProfile value) {
        // Same null-to-NULL rule as the insert adapter, here for the single key parameter.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update binds 29 parameters: the 28 column values in insert order, then the id again for the
    // WHERE clause.
    this.__updateAdapterOfARJProfile = new EntityDeletionOrUpdateAdapter<ARJProfile>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement's change and raise an error;
        // the surrounding transaction in update or updateAll is then not marked successful, so the
        // whole call is rolled back.
        return "UPDATE OR ABORT `ARJProfile` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`id` = ?,`companyName` = ?,`title` = ?,`complementaryTitles` = ?,`firstname` = ?,`lastname` = ?,`email` = ?,`website` = ?,`phone1` = ?,`phone2` = ?,`phone3` = ?,`phone4` = ?,`address1` = ?,`address2` = ?,`address3` = ?,`address4` = ?,`zipCode` = ?,`city` = ?,`state` = ?,`country` = ?,`hasSigned` = ?,`signaturePath` = ?,`cloudUserID` = ?,`filePath` = ? WHERE `id` = ?";
      }

      // Parameters 1 to 28 repeat the insert binding exactly, so both adapters must be kept in
      // step when a field is added, renamed or reordered.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProfile value) {
        final Long _tmp1;
        _tmp1 = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp1);
        }
        final Long _tmp2;
        _tmp2 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp2);
        }
        final Long _tmp3;
        _tmp3 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp3);
        }
        // version is copied as is; this code keeps no counter of its own, so any increment must
        // happen on the profile before update is called.
        stmt.bindLong(4, value.getVersion());
        // id is also written into the SET list as parameter 5; since the WHERE clause matches on
        // the same value, the key is rewritten to itself and never changes.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getComplementaryTitles() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComplementaryTitles());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWebsite());
        }
        if (value.getPhone1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone1());
        }
        if (value.getPhone2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone2());
        }
        if (value.getPhone3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhone3());
        }
        if (value.getPhone4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone4());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAddress2());
        }
        if (value.getAddress3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAddress3());
        }
        if (value.getAddress4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAddress4());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getZipCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCountry());
        }
        // The signed flag is stored as 1 or 0 in update as well, keeping rows written by either
        // adapter identical in form.
        final int _tmp4;
        _tmp4 = value.isHasSigned() ? 1 : 0;
        stmt.bindLong(25, _tmp4);
        if (value.getSignaturePath() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSignaturePath());
        }
        if (value.getCloudUserID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCloudUserID());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFilePath());
        }
        // Parameter 29 feeds WHERE id = ?. A profile with a null id matches no row, so the update
        // changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getId());
        }
      }
    };
  }

  // Returns the row id SQLite assigned to the new or replacing row, taken from the insertion
  // adapter.
  @Override
  public long insert(final ARJProfile item) {
    // Fails fast if called on a thread that holds a suspending transaction, where a blocking
    // transaction here could deadlock.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside an explicit transaction; the same begin, mark successful, end pattern
    // is repeated by every write method below.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfARJProfile.insertAndReturnId(item);
      // Only reached if the insert did not throw; endTransaction then commits. If an exception
      // skips this line, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike, so the transaction is always closed and the database is
      // not left locked.
      __db.endTransaction();
    }
  }

  // Inserts each profile in order within one transaction and returns their row ids in the same
  // order, so result index i belongs to item i; if any insert throws, none of them are kept.
  @Override
  public List<Long> insertAll(final ARJProfile... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJProfile.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of insertAll with the same all-or-nothing behaviour and the same ordering of
  // returned ids; an empty list yields an empty result and an empty transaction.
  @Override
  public List<Long> insertAll(final List<ARJProfile> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfARJProfile.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the profile's id; the number of rows affected, reported by
  // handle, is not returned to the caller.
  @Override
  public void delete(final ARJProfile item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJProfile.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each profile by id inside one transaction, so either all matching rows go or, on an
  // exception, none do; profiles with null ids simply match nothing.
  @Override
  public void deleteAll(final ARJProfile... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJProfile.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of deleteAll with the same single-transaction behaviour; items that share an id
  // remove the same row once.
  @Override
  public void deleteAll(final List<ARJProfile> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfARJProfile.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the matching row with the profile's current values, including
  // nulls, so a field left null on the object clears the stored value.
  @Override
  public void update(final ARJProfile item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJProfile.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each listed profile in one transaction; an abort on any one rolls back the updates
  // already applied in this call.
  @Override
  public void updateAll(final List<ARJProfile> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJProfile.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of updateAll; behaviour matches the list form, one transaction for all items.
  @Override
  public void updateAll(final ARJProfile... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfARJProfile.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData holding the row with the highest id, or null when the table is empty, and
  // re-queries whenever the ARJProfile table changes while the LiveData is observed.
  @Override
  public LiveData<ARJProfile> loadCurrentProfile() {
    // The profile with the largest id counts as current, so inserting a row with a higher id
    // changes what observers receive on the next refresh.
    final String _sql = "select * from ARJProfile order by id desc limit 1";
    // Acquired with zero arguments because the query has no placeholders; it is not released here,
    // since the callable below reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which table to watch; false means the
    // query is not wrapped in a transaction when it runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProfile"}, false, new Callable<ARJProfile>() {
      @Override
      public ARJProfile call() throws Exception {
        // false asks for the live cursor rather than a copied one, and null gives no cancellation
        // signal; the cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because select * leaves the order to the table;
          // a missing column throws here instead of reading the wrong field.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfComplementaryTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "complementaryTitles");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone1");
          final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
          final int _cursorIndexOfPhone3 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone3");
          final int _cursorIndexOfPhone4 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone4");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfHasSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSigned");
          final int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePath");
          final int _cursorIndexOfCloudUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUserID");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProfile _result;
          // Only the first row is read; with limit 1 there is at most one. An empty table skips
          // straight to a null result.
          if(_cursor.moveToFirst()) {
            _result = new ARJProfile();
            final Date _tmpCreatedAt;
            final Long _tmp;
            // The cursor is checked for NULL first because getLong would give 0 for an empty cell,
            // which would then be turned into a date rather than staying absent.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // A stored number becomes a Date through Converters.fromTimestamp; a NULL cell reaches
            // it as a null Long.
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _result.setCreatedAt(_tmpCreatedAt);
            final Date _tmpModifiedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
            _result.setModifiedAt(_tmpModifiedAt);
            final Date _tmpLocallyCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
            _result.setLocallyCreatedAt(_tmpLocallyCreatedAt);
            final int _tmpVersion;
            // version is read without a null check; a NULL cell would reach the profile as 0
            // rather than as an absent value.
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
            final Long _tmpId;
            // id gets the same NULL check as the dates so that a missing key stays null on the
            // profile instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpCompanyName;
            // getString returns null for a NULL cell, so text columns need no separate check and
            // absent fields stay null on the object.
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpComplementaryTitles;
            _tmpComplementaryTitles = _cursor.getString(_cursorIndexOfComplementaryTitles);
            _result.setComplementaryTitles(_tmpComplementaryTitles);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            _result.setFirstname(_tmpFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            _result.setLastname(_tmpLastname);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _result.setWebsite(_tmpWebsite);
            final String _tmpPhone1;
            _tmpPhone1 = _cursor.getString(_cursorIndexOfPhone1);
            _result.setPhone1(_tmpPhone1);
            final String _tmpPhone2;
            _tmpPhone2 = _cursor.getString(_cursorIndexOfPhone2);
            _result.setPhone2(_tmpPhone2);
            final String _tmpPhone3;
            _tmpPhone3 = _cursor.getString(_cursorIndexOfPhone3);
            _result.setPhone3(_tmpPhone3);
            final String _tmpPhone4;
            _tmpPhone4 = _cursor.getString(_cursorIndexOfPhone4);
            _result.setPhone4(_tmpPhone4);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            _result.setAddress1(_tmpAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            _result.setAddress2(_tmpAddress2);
            final String _tmpAddress3;
            _tmpAddress3 = _cursor.getString(_cursorIndexOfAddress3);
            _result.setAddress3(_tmpAddress3);
            final String _tmpAddress4;
            _tmpAddress4 = _cursor.getString(_cursorIndexOfAddress4);
            _result.setAddress4(_tmpAddress4);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _result.setZipCode(_tmpZipCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _result.setState(_tmpState);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final boolean _tmpHasSigned;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSigned);
            // Inverse of the 1 or 0 written by the adapters: zero reads as false and every other
            // value reads as true.
            _tmpHasSigned = _tmp_3 != 0;
            _result.setHasSigned(_tmpHasSigned);
            final String _tmpSignaturePath;
            _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
            _result.setSignaturePath(_tmpSignaturePath);
            final String _tmpCloudUserID;
            _tmpCloudUserID = _cursor.getString(_cursorIndexOfCloudUserID);
            _result.setCloudUserID(_tmpCloudUserID);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
          } else {
            // No row means no profile; observers receive null rather than an empty ARJProfile.
            _result = null;
          }
          return _result;
        } finally {
          // Closing here, even when mapping throws, frees the cursor before the next refresh opens
          // a new one.
          _cursor.close();
        }
      }

      // The shared statement can only be released once the callable itself is garbage collected,
      // since every refresh needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the lookup on the calling thread and returns the first profile whose cloudUserID equals
  // cloudId, or null if none does.
  @Override
  public ARJProfile loadProfileForCloudId(final String cloudId) {
    // No ORDER BY and no limit: when several rows share a cloudUserID, which of them arrives
    // first, and is therefore returned, is left to SQLite.
    final String _sql = "select * from ARJProfile where cloudUserID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cloudId binds NULL, and cloudUserID = NULL is never true in SQL, so a null argument
    // always yields a null result, even for rows whose cloudUserID is NULL.
    if (cloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudId);
    }
    // Same guard as the writes: a blocking read from a thread holding a suspending transaction is
    // refused.
    __db.assertNotSuspendingTransaction();
    // Uncopied cursor with no cancellation signal, as in the LiveData queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in loadCurrentProfile, columns are found by name and a missing column throws before any
      // field is read.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfComplementaryTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "complementaryTitles");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone1");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPhone3 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone3");
      final int _cursorIndexOfPhone4 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone4");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
      final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfHasSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSigned");
      final int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePath");
      final int _cursorIndexOfCloudUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUserID");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJProfile _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ARJProfile();
        final Date _tmpCreatedAt;
        final Long _tmp;
        // NULL check before getLong keeps an absent createdAt as null rather than a timestamp of
        // 0.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        _result.setCreatedAt(_tmpCreatedAt);
        final Date _tmpModifiedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
        _result.setModifiedAt(_tmpModifiedAt);
        final Date _tmpLocallyCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
        _result.setLocallyCreatedAt(_tmpLocallyCreatedAt);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final Long _tmpId;
        // Mirrors the id handling in loadCurrentProfile, so a row read by either path yields the
        // same object.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _result.setCompanyName(_tmpCompanyName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpComplementaryTitles;
        _tmpComplementaryTitles = _cursor.getString(_cursorIndexOfComplementaryTitles);
        _result.setComplementaryTitles(_tmpComplementaryTitles);
        final String _tmpFirstname;
        _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
        _result.setFirstname(_tmpFirstname);
        final String _tmpLastname;
        _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
        _result.setLastname(_tmpLastname);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        _result.setWebsite(_tmpWebsite);
        final String _tmpPhone1;
        _tmpPhone1 = _cursor.getString(_cursorIndexOfPhone1);
        _result.setPhone1(_tmpPhone1);
        final String _tmpPhone2;
        _tmpPhone2 = _cursor.getString(_cursorIndexOfPhone2);
        _result.setPhone2(_tmpPhone2);
        final String _tmpPhone3;
        _tmpPhone3 = _cursor.getString(_cursorIndexOfPhone3);
        _result.setPhone3(_tmpPhone3);
        final String _tmpPhone4;
        _tmpPhone4 = _cursor.getString(_cursorIndexOfPhone4);
        _result.setPhone4(_tmpPhone4);
        final String _tmpAddress1;
        _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        _result.setAddress1(_tmpAddress1);
        final String _tmpAddress2;
        _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        _result.setAddress2(_tmpAddress2);
        final String _tmpAddress3;
        _tmpAddress3 = _cursor.getString(_cursorIndexOfAddress3);
        _result.setAddress3(_tmpAddress3);
        final String _tmpAddress4;
        _tmpAddress4 = _cursor.getString(_cursorIndexOfAddress4);
        _result.setAddress4(_tmpAddress4);
        final String _tmpZipCode;
        _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        _result.setZipCode(_tmpZipCode);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final boolean _tmpHasSigned;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasSigned);
        // Nonzero means signed, matching the 1 or 0 the adapters write.
        _tmpHasSigned = _tmp_3 != 0;
        _result.setHasSigned(_tmpHasSigned);
        final String _tmpSignaturePath;
        _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        _result.setSignaturePath(_tmpSignaturePath);
        final String _tmpCloudUserID;
        _tmpCloudUserID = _cursor.getString(_cursorIndexOfCloudUserID);
        _result.setCloudUserID(_tmpCloudUserID);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
      } else {
        // No match, or a null cloudId, leads here.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released; both happen even if mapping throws.
      _cursor.close();
      // Unlike the LiveData queries, this statement serves one call only, so it is released at
      // once for reuse elsewhere.
      _statement.release();
    }
  }

  // LiveData form of loadProfileForCloudId: it yields the first profile with that cloudUserID, or
  // null, and refreshes whenever the ARJProfile table changes.
  @Override
  public LiveData<ARJProfile> loadProfileForCloudIdLiveData(final String cloudId) {
    final String _sql = "select * from ARJProfile where cloudUserID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, here; every refresh reuses it, so observing a different id needs
    // a new call and a new LiveData.
    if (cloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudId);
    }
    // Watches the whole ARJProfile table, so a change to any profile, not only the matching one,
    // triggers a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProfile"}, false, new Callable<ARJProfile>() {
      @Override
      public ARJProfile call() throws Exception {
        // Each refresh opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups are repeated on every refresh because each run opens a new cursor.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfComplementaryTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "complementaryTitles");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone1");
          final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
          final int _cursorIndexOfPhone3 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone3");
          final int _cursorIndexOfPhone4 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone4");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfHasSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSigned");
          final int _cursorIndexOfSignaturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePath");
          final int _cursorIndexOfCloudUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUserID");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProfile _result;
          // As in the synchronous form, only the first matching row is used, with no defined order
          // among duplicates.
          if(_cursor.moveToFirst()) {
            _result = new ARJProfile();
            final Date _tmpCreatedAt;
            final Long _tmp;
            // NULL timestamps stay null here too, so the three reads agree on absent dates.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _result.setCreatedAt(_tmpCreatedAt);
            final Date _tmpModifiedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
            _result.setModifiedAt(_tmpModifiedAt);
            final Date _tmpLocallyCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
            _result.setLocallyCreatedAt(_tmpLocallyCreatedAt);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
            final Long _tmpId;
            // A NULL id stays null on the profile rather than becoming 0, as in the other two
            // reads.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpComplementaryTitles;
            _tmpComplementaryTitles = _cursor.getString(_cursorIndexOfComplementaryTitles);
            _result.setComplementaryTitles(_tmpComplementaryTitles);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            _result.setFirstname(_tmpFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            _result.setLastname(_tmpLastname);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _result.setWebsite(_tmpWebsite);
            final String _tmpPhone1;
            _tmpPhone1 = _cursor.getString(_cursorIndexOfPhone1);
            _result.setPhone1(_tmpPhone1);
            final String _tmpPhone2;
            _tmpPhone2 = _cursor.getString(_cursorIndexOfPhone2);
            _result.setPhone2(_tmpPhone2);
            final String _tmpPhone3;
            _tmpPhone3 = _cursor.getString(_cursorIndexOfPhone3);
            _result.setPhone3(_tmpPhone3);
            final String _tmpPhone4;
            _tmpPhone4 = _cursor.getString(_cursorIndexOfPhone4);
            _result.setPhone4(_tmpPhone4);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            _result.setAddress1(_tmpAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            _result.setAddress2(_tmpAddress2);
            final String _tmpAddress3;
            _tmpAddress3 = _cursor.getString(_cursorIndexOfAddress3);
            _result.setAddress3(_tmpAddress3);
            final String _tmpAddress4;
            _tmpAddress4 = _cursor.getString(_cursorIndexOfAddress4);
            _result.setAddress4(_tmpAddress4);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _result.setZipCode(_tmpZipCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _result.setState(_tmpState);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final boolean _tmpHasSigned;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasSigned);
            // Same nonzero-means-true rule as the other two reads.
            _tmpHasSigned = _tmp_3 != 0;
            _result.setHasSigned(_tmpHasSigned);
            final String _tmpSignaturePath;
            _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
            _result.setSignaturePath(_tmpSignaturePath);
            final String _tmpCloudUserID;
            _tmpCloudUserID = _cursor.getString(_cursorIndexOfCloudUserID);
            _result.setCloudUserID(_tmpCloudUserID);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
          } else {
            // Observers see null when no row matches the bound cloudId, or when that id was null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes after each refresh; the statement stays open for the next one.
          _cursor.close();
        }
      }

      // The bound statement is released only when this callable is garbage collected, matching the
      // lifetime of the LiveData that owns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
