/*
 * Persists and reads calendar events (DASEvent objects) in a SQLite table named DASEvent, through
 * a RoomDatabase. The constructor prepares three statement adapters: insert-or-replace, delete by
 * identifier, and update by identifier. Each write method runs one of these adapters inside its
 * own transaction. Each read method acquires a pooled query, runs it, maps every column by name
 * onto a new DASEvent through its setters, and closes the cursor and releases the query in a
 * finally block. On the way in and out, dates pass through Converters as nullable Long values,
 * booleans are stored as 1 or 0, and the repeat and procedure types pass through
 * DASEvent.EventConverter as strings.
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

import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DASEventDao against a single table. Every write shares the three adapters built in
 * the constructor, and every read repeats the same column-to-setter mapping, so a new column has
 * to be added to all of them in matching positions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DASEventDao_Impl implements DASEventDao {
  // The database that every statement runs against. It also owns the transactions that each write
  // method begins and ends.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder for a single event. insert and both
  // insertAll overloads reuse it.
  private final EntityInsertionAdapter<DASEvent> __insertionAdapterOfDASEvent;

  // Holds the DELETE statement, which matches rows by identifier. It binds only that one field of
  // the event.
  private final EntityDeletionOrUpdateAdapter<DASEvent> __deletionAdapterOfDASEvent;

  // Holds the UPDATE statement with 24 placeholders: 23 for the SET list, plus the identifier
  // again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<DASEvent> __updateAdapterOfDASEvent;

  // Only builds the adapters and stores the database; no SQL runs here. The adapters capture __db,
  // so the database passed in must be the one the table lives in.
  public DASEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDASEvent = new EntityInsertionAdapter<DASEvent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row conflicts with an existing row on a unique or primary
        // key constraint, the old row is removed and this one takes its place, so inserting an
        // event that already exists overwrites it instead of failing. The 23 placeholders map in
        // order to the 23 columns listed.
        return "INSERT OR REPLACE INTO `DASEvent` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`allDay`,`repeatAsString`,`identifier`,`repeatGroupIdentifier`,`calendarIdentifier`,`patientIdentifier`,`title`,`location`,`notes`,`repeatType`,`startDate`,`endDate`,`repeatLimitDate`,`allowsContentModifications`,`procedureType`,`color`,`titleColor`,`asText`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DASEvent value) {
        final Long _tmp;
        // A null Date comes back from the converter as a null Long and is stored as SQL NULL. Any
        // other date is stored as an integer column value.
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
        // The version is a primitive and is bound directly, so it is never NULL in the table.
        stmt.bindLong(4, value.getVersion());
        final int _tmp_3;
        // Stored as 1 for true and 0 for false. The load methods read any non-zero value back as
        // true.
        _tmp_3 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // Each nullable string field is tested first and written as SQL NULL when absent. This
        // keeps "no value" distinct from any string in the column.
        if (value.getRepeatAsString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRepeatAsString());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdentifier());
        }
        if (value.getRepeatGroupIdentifier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRepeatGroupIdentifier());
        }
        if (value.getCalendarIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCalendarIdentifier());
        }
        if (value.getPatientIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPatientIdentifier());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotes());
        }
        final String _tmp_4;
        // The repeat type is turned into a String by EventConverter, and a null result is stored
        // as NULL. The load methods call the same-named converter with the String to rebuild the
        // value.
        _tmp_4 = DASEvent.EventConverter.convertEventRepeatType(value.getRepeatType());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = Converters.dateToTimestamp(value.getStartDate());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = Converters.dateToTimestamp(value.getEndDate());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = Converters.dateToTimestamp(value.getRepeatLimitDate());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        final int _tmp_8;
        // Same 1/0 encoding as allDay, at position 18.
        _tmp_8 = value.isAllowsContentModifications() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final String _tmp_9;
        // The procedure type is stored as its converter's String form and rebuilt on load through
        // the converter of the same name.
        _tmp_9 = DASEvent.EventConverter.convertProcedureType(value.getProcedureType());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        // color is a nullable Integer. The null check must come before bindLong, because
        // auto-unboxing a null Integer would throw a NullPointerException.
        if (value.getColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getColor());
        }
        if (value.getTitleColor() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTitleColor());
        }
        if (value.getAsText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAsText());
        }
        // filePath is the last column and the 23rd placeholder. A new column must be appended to
        // both the column list and this sequence.
        if (value.getFilePath() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFilePath());
        }
      }
    };
    // The delete adapter matches a row only by identifier; every other field of the passed event
    // is ignored.
    this.__deletionAdapterOfDASEvent = new EntityDeletionOrUpdateAdapter<DASEvent>(__db) {
      @Override
      public String createQuery() {
        // When the identifier is null, NULL is bound, and because `= NULL` is never true in SQL,
        // no row is deleted.
        return "DELETE FROM `DASEvent` WHERE `identifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DASEvent value) {
        // Only placeholder 1 exists in the DELETE statement, so only the identifier is bound.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdentifier());
        }
      }
    };
    // The update adapter overwrites every column of the row whose identifier matches the event's
    // identifier.
    this.__updateAdapterOfDASEvent = new EntityDeletionOrUpdateAdapter<DASEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means that if a constraint is violated, this statement's changes are undone and
        // an exception is raised; the surrounding transaction in update or updateAll is then ended
        // without being marked successful. An event whose identifier matches no row changes
        // nothing.
        return "UPDATE OR ABORT `DASEvent` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`allDay` = ?,`repeatAsString` = ?,`identifier` = ?,`repeatGroupIdentifier` = ?,`calendarIdentifier` = ?,`patientIdentifier` = ?,`title` = ?,`location` = ?,`notes` = ?,`repeatType` = ?,`startDate` = ?,`endDate` = ?,`repeatLimitDate` = ?,`allowsContentModifications` = ?,`procedureType` = ?,`color` = ?,`titleColor` = ?,`asText` = ?,`filePath` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DASEvent value) {
        // Positions 1 to 23 follow exactly the same order and null handling as the insert binder,
        // because the SET list names the columns in the same order.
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
        final int _tmp_3;
        _tmp_3 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        if (value.getRepeatAsString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRepeatAsString());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIdentifier());
        }
        if (value.getRepeatGroupIdentifier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRepeatGroupIdentifier());
        }
        if (value.getCalendarIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCalendarIdentifier());
        }
        if (value.getPatientIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPatientIdentifier());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotes());
        }
        final String _tmp_4;
        _tmp_4 = DASEvent.EventConverter.convertEventRepeatType(value.getRepeatType());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = Converters.dateToTimestamp(value.getStartDate());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = Converters.dateToTimestamp(value.getEndDate());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = Converters.dateToTimestamp(value.getRepeatLimitDate());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        final int _tmp_8;
        _tmp_8 = value.isAllowsContentModifications() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final String _tmp_9;
        _tmp_9 = DASEvent.EventConverter.convertProcedureType(value.getProcedureType());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        if (value.getColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getColor());
        }
        if (value.getTitleColor() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTitleColor());
        }
        if (value.getAsText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAsText());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFilePath());
        }
        // Position 24 feeds the WHERE clause with the same identifier already bound at 7, so the
        // key of the row stays the same. A null identifier matches no row.
        if (value.getIdentifier() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getIdentifier());
        }
      }
    };
  }

  // Inserts one event in its own transaction and returns the row id reported by the insertion
  // adapter for the written row.
  @Override
  public long insert(final DASEvent event) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // Begin the transaction, mark it successful only after the insert returns, and end it in
    // finally. An exception thrown by the insert therefore skips setTransactionSuccessful, and
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDASEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all the events in one transaction and returns their row ids in argument order. If any
  // single insert throws, none of the rows is kept. An empty array writes nothing and yields an
  // empty list.
  @Override
  public List<Long> insertAll(final DASEvent... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList runs the same compiled statement once per event. For example, three
      // events give three ids, one per event in argument order.
      final List<Long> _result = __insertionAdapterOfDASEvent.insertAndReturnIdsList(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List overload with the same single-transaction, all-or-nothing behaviour as the varargs form.
  @Override
  public List<Long> insertAll(final List<DASEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDASEvent.insertAndReturnIdsList(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching this event's identifier. The count of affected rows that handle
  // returns is not passed to the caller, so a miss cannot be told apart from a hit.
  @Override
  public void delete(final DASEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDASEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each event by identifier inside one transaction, so either every delete is kept or, on
  // an exception, none is.
  @Override
  public void deleteAll(final DASEvent... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDASEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List overload of deleteAll, with the same transaction rules.
  @Override
  public void deleteAll(final List<DASEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDASEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row for this event's identifier inside a transaction. A missing row is
  // not an error, and the number of changed rows is dropped.
  @Override
  public void update(final DASEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDASEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every listed event in one transaction. An ABORT on any event rolls back all of the
  // earlier updates in the batch.
  @Override
  public void updateAll(final List<DASEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDASEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs overload of updateAll, with the same all-or-nothing transaction.
  @Override
  public void updateAll(final DASEvent... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDASEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose identifier equals the argument, mapped to a DASEvent, or null when
  // none matches. It runs outside any explicit transaction.
  @Override
  public DASEvent loadById(final String identifier) {
    // select * is safe against column order because every column index is looked up by name below,
    // not by position.
    final String _sql = "select * from DASEvent where identifier = ?";
    // Takes a pooled query object sized for one argument. It must be released, which the finally
    // block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier is bound as NULL, and since `identifier = NULL` never holds, the lookup
    // then returns null.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws an IllegalArgumentException if the column is absent from the result. A
      // schema missing filePath, for example, fails here before any row is read.
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfRepeatAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatAsString");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfRepeatGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatGroupIdentifier");
      final int _cursorIndexOfCalendarIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarIdentifier");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfRepeatLimitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatLimitDate");
      final int _cursorIndexOfAllowsContentModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsContentModifications");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "titleColor");
      final int _cursorIndexOfAsText = CursorUtil.getColumnIndexOrThrow(_cursor, "asText");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final DASEvent _result;
      // moveToFirst returns false on an empty result, which takes the null branch. When it returns
      // true, only that first row is mapped and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DASEvent();
        final Long _tmp;
        // getLong returns a primitive and cannot report NULL, so the check keeps a missing date
        // null instead of turning it into a number before Converters.fromTimestamp sees it.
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
        // The version is read with getInt, and no null check is made because the binders never
        // store NULL here.
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        final boolean _tmpAllDay;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllDay);
        // Any non-zero stored value becomes true. For example, 1 gives true and 0 gives false,
        // matching the 1/0 written by the binders.
        _tmpAllDay = _tmp_3 != 0;
        _result.setAllDay(_tmpAllDay);
        final String _tmpRepeatAsString;
        // String columns are handed to the setters as returned by the cursor, with no conversion.
        _tmpRepeatAsString = _cursor.getString(_cursorIndexOfRepeatAsString);
        _result.setRepeatAsString(_tmpRepeatAsString);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpRepeatGroupIdentifier;
        _tmpRepeatGroupIdentifier = _cursor.getString(_cursorIndexOfRepeatGroupIdentifier);
        _result.setRepeatGroupIdentifier(_tmpRepeatGroupIdentifier);
        final String _tmpCalendarIdentifier;
        _tmpCalendarIdentifier = _cursor.getString(_cursorIndexOfCalendarIdentifier);
        _result.setCalendarIdentifier(_tmpCalendarIdentifier);
        final String _tmpPatientIdentifier;
        _tmpPatientIdentifier = _cursor.getString(_cursorIndexOfPatientIdentifier);
        _result.setPatientIdentifier(_tmpPatientIdentifier);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result.setNotes(_tmpNotes);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        // The stored string is turned back into the repeat type by the EventConverter method of
        // the same name used when binding.
        _result.setRepeatType(DASEvent.EventConverter.convertEventRepeatType(_tmp_4));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(Converters.fromTimestamp(_tmp_5));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _result.setEndDate(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfRepeatLimitDate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfRepeatLimitDate);
        }
        _result.setRepeatLimitDate(Converters.fromTimestamp(_tmp_7));
        final boolean _tmpAllowsContentModifications;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowsContentModifications);
        _tmpAllowsContentModifications = _tmp_8 != 0;
        _result.setAllowsContentModifications(_tmpAllowsContentModifications);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfProcedureType);
        _result.setProcedureType(DASEvent.EventConverter.convertProcedureType(_tmp_9));
        final Integer _tmpColor;
        // The Integer stays null when the column is NULL, instead of taking a number from getInt.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final Integer _tmpTitleColor;
        if (_cursor.isNull(_cursorIndexOfTitleColor)) {
          _tmpTitleColor = null;
        } else {
          _tmpTitleColor = _cursor.getInt(_cursorIndexOfTitleColor);
        }
        _result.setTitleColor(_tmpTitleColor);
        final String _tmpAsText;
        _tmpAsText = _cursor.getString(_cursorIndexOfAsText);
        _result.setAsText(_tmpAsText);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
      } else {
        // No matching row gives a null result, so callers of loadById have to handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run whether
      // mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row as a new DASEvent. With no ORDER BY, the order is whatever SQLite yields. An
  // empty table gives an empty list, never null.
  @Override
  public List<DASEvent> loadAll() {
    final String _sql = "select * from DASEvent";
    // Zero arguments, since the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfRepeatAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatAsString");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfRepeatGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatGroupIdentifier");
      final int _cursorIndexOfCalendarIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarIdentifier");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfRepeatLimitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatLimitDate");
      final int _cursorIndexOfAllowsContentModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsContentModifications");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "titleColor");
      final int _cursorIndexOfAsText = CursorUtil.getColumnIndexOrThrow(_cursor, "asText");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // The list is sized up front from the cursor's row count. For 40 rows, for example, it holds
      // 40 slots before the loop fills them.
      final List<DASEvent> _result = new ArrayList<DASEvent>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final DASEvent _item;
        _item = new DASEvent();
        final Long _tmp;
        // Same null-aware date read as in loadById: a NULL column stays a null Date.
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
        final boolean _tmpAllDay;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllDay);
        _tmpAllDay = _tmp_3 != 0;
        _item.setAllDay(_tmpAllDay);
        final String _tmpRepeatAsString;
        _tmpRepeatAsString = _cursor.getString(_cursorIndexOfRepeatAsString);
        _item.setRepeatAsString(_tmpRepeatAsString);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmpRepeatGroupIdentifier;
        _tmpRepeatGroupIdentifier = _cursor.getString(_cursorIndexOfRepeatGroupIdentifier);
        _item.setRepeatGroupIdentifier(_tmpRepeatGroupIdentifier);
        final String _tmpCalendarIdentifier;
        _tmpCalendarIdentifier = _cursor.getString(_cursorIndexOfCalendarIdentifier);
        _item.setCalendarIdentifier(_tmpCalendarIdentifier);
        final String _tmpPatientIdentifier;
        _tmpPatientIdentifier = _cursor.getString(_cursorIndexOfPatientIdentifier);
        _item.setPatientIdentifier(_tmpPatientIdentifier);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        // The repeat type is rebuilt from its stored string in the same way as in loadById.
        _item.setRepeatType(DASEvent.EventConverter.convertEventRepeatType(_tmp_4));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.fromTimestamp(_tmp_5));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _item.setEndDate(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfRepeatLimitDate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfRepeatLimitDate);
        }
        _item.setRepeatLimitDate(Converters.fromTimestamp(_tmp_7));
        final boolean _tmpAllowsContentModifications;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowsContentModifications);
        // Non-zero means true, as in loadById.
        _tmpAllowsContentModifications = _tmp_8 != 0;
        _item.setAllowsContentModifications(_tmpAllowsContentModifications);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfProcedureType);
        _item.setProcedureType(DASEvent.EventConverter.convertProcedureType(_tmp_9));
        final Integer _tmpColor;
        // A NULL color stays null on the item.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Integer _tmpTitleColor;
        if (_cursor.isNull(_cursorIndexOfTitleColor)) {
          _tmpTitleColor = null;
        } else {
          _tmpTitleColor = _cursor.getInt(_cursorIndexOfTitleColor);
        }
        _item.setTitleColor(_tmpTitleColor);
        final String _tmpAsText;
        _tmpAsText = _cursor.getString(_cursorIndexOfAsText);
        _item.setAsText(_tmpAsText);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        // Each row becomes its own new DASEvent object, so no two list entries share state.
        _result.add(_item);
      }
      // The list is returned after the finally block has closed the cursor. The items were fully
      // copied out of the cursor before that, so they remain usable.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit path, including a
      // thrown exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every event whose calendarIdentifier equals the argument, possibly an empty list. A
  // null argument matches nothing, because `= NULL` is never true in SQL.
  @Override
  public List<DASEvent> loadEventsForCalendar(final String calendarIdentifier) {
    final String _sql = "select * from DASEvent where calendarIdentifier = ?";
    // One placeholder; the query is returned to the pool in the finally block at the end of the
    // method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (calendarIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, calendarIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the database, with no transaction wrapping the read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfRepeatAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatAsString");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfRepeatGroupIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatGroupIdentifier");
      final int _cursorIndexOfCalendarIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarIdentifier");
      final int _cursorIndexOfPatientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdentifier");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfRepeatLimitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatLimitDate");
      final int _cursorIndexOfAllowsContentModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsContentModifications");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "titleColor");
      final int _cursorIndexOfAsText = CursorUtil.getColumnIndexOrThrow(_cursor, "asText");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Sized from the count of matching rows only, not of the whole table.
      final List<DASEvent> _result = new ArrayList<DASEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DASEvent _item;
        _item = new DASEvent();
        final Long _tmp;
        // Each date column is checked for NULL before getLong, for the same reason as in loadById.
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
        final boolean _tmpAllDay;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllDay);
        // The stored 1/0 flag is read back as a boolean, non-zero being true.
        _tmpAllDay = _tmp_3 != 0;
        _item.setAllDay(_tmpAllDay);
        final String _tmpRepeatAsString;
        _tmpRepeatAsString = _cursor.getString(_cursorIndexOfRepeatAsString);
        _item.setRepeatAsString(_tmpRepeatAsString);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmpRepeatGroupIdentifier;
        _tmpRepeatGroupIdentifier = _cursor.getString(_cursorIndexOfRepeatGroupIdentifier);
        _item.setRepeatGroupIdentifier(_tmpRepeatGroupIdentifier);
        final String _tmpCalendarIdentifier;
        _tmpCalendarIdentifier = _cursor.getString(_cursorIndexOfCalendarIdentifier);
        // The calendarIdentifier set on each item equals the argument, since only such rows pass
        // the WHERE clause.
        _item.setCalendarIdentifier(_tmpCalendarIdentifier);
        final String _tmpPatientIdentifier;
        _tmpPatientIdentifier = _cursor.getString(_cursorIndexOfPatientIdentifier);
        _item.setPatientIdentifier(_tmpPatientIdentifier);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRepeatType);
        // The repeat type is converted back by the same EventConverter call used in the other
        // loads.
        _item.setRepeatType(DASEvent.EventConverter.convertEventRepeatType(_tmp_4));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.fromTimestamp(_tmp_5));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _item.setEndDate(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfRepeatLimitDate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfRepeatLimitDate);
        }
        _item.setRepeatLimitDate(Converters.fromTimestamp(_tmp_7));
        final boolean _tmpAllowsContentModifications;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowsContentModifications);
        _tmpAllowsContentModifications = _tmp_8 != 0;
        _item.setAllowsContentModifications(_tmpAllowsContentModifications);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfProcedureType);
        // The procedure type is rebuilt from its stored string by EventConverter.
        _item.setProcedureType(DASEvent.EventConverter.convertProcedureType(_tmp_9));
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final Integer _tmpTitleColor;
        // titleColor gets the same null handling as color.
        if (_cursor.isNull(_cursorIndexOfTitleColor)) {
          _tmpTitleColor = null;
        } else {
          _tmpTitleColor = _cursor.getInt(_cursorIndexOfTitleColor);
        }
        _item.setTitleColor(_tmpTitleColor);
        final String _tmpAsText;
        _tmpAsText = _cursor.getString(_cursorIndexOfAsText);
        _item.setAsText(_tmpAsText);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        // Items are appended in cursor order, which without an ORDER BY is unspecified.
        _result.add(_item);
      }
      // An empty list here means no row had this calendarIdentifier, or the argument was null.
      return _result;
    } finally {
      // Cleanup mirrors the other loads: close the cursor, then release the pooled query, even on
      // failure.
      _cursor.close();
      _statement.release();
    }
  }
}
