/*
 * Implements QuestionnaireDao on a RoomDatabase: count, plain and observed lists, lookup by path,
 * an insert that returns the row id, and a delete keyed by questionnaireId. The constructor builds
 * two adapters that map an ARJQuestionnaire to statement arguments. Reads acquire a pooled
 * statement, map each cursor row into a new ARJQuestionnaire and release the statement.
 * loadAllLive is the exception: it hands its query to the invalidation tracker, which reruns it
 * after writes to the table. Its statement therefore stays acquired until the Callable holding it
 * is collected.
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

import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.converters.ProcedureConverter;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for ARJQuestionnaire. Each write runs in its own transaction. The questions
 * are stored as JSON text through ProcedureConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionnaireDao_Impl implements QuestionnaireDao {
  // Database for every statement and transaction here; both adapters were built with it.
  private final RoomDatabase __db;

  // Used only by insert(); its column order fixes the placeholder positions that bind() fills.
  private final EntityInsertionAdapter<ARJQuestionnaire> __insertionAdapterOfARJQuestionnaire;

  // Used only by delete(), and it binds the questionnaireId alone.
  private final EntityDeletionOrUpdateAdapter<ARJQuestionnaire> __deletionAdapterOfARJQuestionnaire;

  public QuestionnaireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfARJQuestionnaire = new EntityInsertionAdapter<ARJQuestionnaire>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow this column list, so questions is position 7 and
        // questionnaireId position 8; changing the list means changing bind() in step.
        return "INSERT OR REPLACE INTO `ARJQuestionnaire` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`path`,`title`,`questions`,`questionnaireId`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJQuestionnaire value) {
        // Each timestamp is converted first, and a null result is bound as NULL, because bindLong
        // takes a primitive long and a null Long would fail on unboxing.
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
        // The value is read through the path() accessor, while reads set it with setPath.
        if (value.path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        final String _tmp_3;
        // The question list becomes a single text value before binding; a null result from the
        // converter is stored as NULL.
        _tmp_3 = ProcedureConverter.convertQuestionsTo(value.getQuestions());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // A null id is bound as NULL rather than being passed to bindString.
        if (value.getQuestionnaireId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestionnaireId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfARJQuestionnaire = new EntityDeletionOrUpdateAdapter<ARJQuestionnaire>(__db) {
      @Override
      public String createQuery() {
        // Matches on questionnaireId only, so the other fields of the argument play no part.
        return "DELETE FROM `ARJQuestionnaire` WHERE `questionnaireId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJQuestionnaire value) {
        // A null id binds NULL, which no row equals, so nothing is deleted.
        if (value.getQuestionnaireId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionnaireId());
        }
      }
    };
  }

  @Override
  public int count() {
    final String _sql = "select count(*) from ARJQuestionnaire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 fallback covers only a cursor with no row.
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

  // There is no ORDER BY, so the rows come back with no guaranteed order.
  @Override
  public List<ARJQuestionnaire> loadAll() {
    final String _sql = "select * from ARJQuestionnaire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
      final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Presized to the row count; an empty table gives an empty list.
      final List<ARJQuestionnaire> _result = new ArrayList<ARJQuestionnaire>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJQuestionnaire _item;
        _item = new ARJQuestionnaire();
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
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final List<ARJQuestion> _tmpQuestions;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfQuestions);
        // Rebuilds the list from the text column with convertQuestionsFrom; bind() writes that
        // column with convertQuestionsTo, so the two must agree on the format.
        _tmpQuestions = ProcedureConverter.convertQuestionsFrom(_tmp_3);
        _item.setQuestions(_tmpQuestions);
        final String _tmpQuestionnaireId;
        _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
        _item.setQuestionnaireId(_tmpQuestionnaireId);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a row fails to convert, so the cursor and the pooled statement are always
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that runs the query while it is observed and again after any write to
  // ARJQuestionnaire.
  @Override
  public LiveData<List<ARJQuestionnaire>> loadAllLive() {
    final String _sql = "select * from ARJQuestionnaire";
    // Acquired once and shared by every rerun of call(), so it cannot be released at the end of a
    // single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the tracker what to watch; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJQuestionnaire"}, false, new Callable<List<ARJQuestionnaire>>() {
      @Override
      public List<ARJQuestionnaire> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
          final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final List<ARJQuestionnaire> _result = new ArrayList<ARJQuestionnaire>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJQuestionnaire _item;
            _item = new ARJQuestionnaire();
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
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final List<ARJQuestion> _tmpQuestions;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfQuestions);
            _tmpQuestions = ProcedureConverter.convertQuestionsFrom(_tmp_3);
            _item.setQuestions(_tmpQuestions);
            final String _tmpQuestionnaireId;
            _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
            _item.setQuestionnaireId(_tmpQuestionnaireId);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement back to the pool only when the Callable is garbage collected,
        // tying its lifetime to the LiveData that holds it.
        _statement.release();
      }
    });
  }

  // Returns the first questionnaire whose path equals the argument exactly, or null; any further
  // matches are ignored.
  @Override
  public ARJQuestionnaire loadByPath(final String path) {
    final String _sql = "select * from ARJQuestionnaire where path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, and path = NULL never holds, so the result is null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
      final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJQuestionnaire _result;
      if(_cursor.moveToFirst()) {
        _result = new ARJQuestionnaire();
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
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final List<ARJQuestion> _tmpQuestions;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfQuestions);
        _tmpQuestions = ProcedureConverter.convertQuestionsFrom(_tmp_3);
        _result.setQuestions(_tmpQuestions);
        final String _tmpQuestionnaireId;
        _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
        _result.setQuestionnaireId(_tmpQuestionnaireId);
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

  // Inserts or replaces one questionnaire in its own transaction and returns the row id. With
  // REPLACE the old row is deleted before the new one is written, so the id can differ from the
  // old row's.
  @Override
  public long insert(final ARJQuestionnaire questionnaire) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfARJQuestionnaire.insertAndReturnId(questionnaire);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the commit happens after the id has
      // been obtained.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes in its own transaction; if handle throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back.
  @Override
  public void delete(final ARJQuestionnaire questionnaire) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the questionnaireId and runs the DELETE; a questionnaire with no stored row changes
      // nothing.
      __deletionAdapterOfARJQuestionnaire.handle(questionnaire);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
