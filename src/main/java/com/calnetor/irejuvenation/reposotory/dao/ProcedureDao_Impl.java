/*
 * Stores ARJProcedure objects in the ARJProcedure table through Room and reads them back as
 * objects. Writes go through three adapters built once in the constructor: an insert-or-replace, a
 * delete and an update. The delete and update match rows on procedureId, and each write runs in
 * its own transaction. Reads either run at once on the calling thread and release their pooled
 * statement in a finally block, or return LiveData whose Callable re-runs the same bound statement
 * whenever the table changes. Each full-row read maps the 37 columns back through the read-side
 * counterparts of the Converters and ProcedureConverter calls the writers use, so both sides must
 * change together.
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

import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.converters.ProcedureConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the ProcedureDao contract on top of a RoomDatabase. Its only fields are the database
 * and the three write adapters. Column names and bind indices are written out by hand in each SQL
 * string and mapping block. Adding a stored field therefore means editing the INSERT text, both
 * bind methods, the UPDATE text, and every column lookup and setter chain in the read methods.
 * Missing any one of them either shifts values into the wrong column or makes
 * getColumnIndexOrThrow fail at read time.
 */
public final class ProcedureDao_Impl implements ProcedureDao {
  /**
   * Every method works through this database. It opens and closes the transactions for the writes,
   * runs the cursors for the reads and supplies the invalidation tracker that drives the LiveData
   * queries. It is handed in by the constructor and never replaced, so all adapters and queries of
   * one instance act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertOrReplace. It owns the 37-column INSERT OR REPLACE statement and the bind
   * method that fills it from an ARJProcedure, index by index.
   */
  private final EntityInsertionAdapter<ARJProcedure> __insertionAdapterOfARJProcedure;

  /**
   * Used only by delete. It binds nothing but procedureId, so the other fields of the passed
   * object play no part in choosing which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProcedure> __deletionAdapterOfARJProcedure;

  /**
   * Used only by updated. It rewrites all 37 columns of the row whose procedureId equals the
   * entity's own procedureId, so a partial object overwrites the stored values with whatever its
   * unset fields hold, including NULL.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProcedure> __updateAdapterOfARJProcedure;

  /**
   * Builds the three write adapters once, each tied to the same database, so later write calls
   * only bind values and execute. The anonymous subclasses' createQuery and bind methods are the
   * only place where SQL column order and bind indices are kept in step. Read queries are built
   * per call instead.
   */
  public ProcedureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter's createQuery supplies the SQL, and bind fills one entity into it each
    // time insertAndReturnId is called.
    this.__insertionAdapterOfARJProcedure = new EntityInsertionAdapter<ARJProcedure>(__db) {
      @Override
      public String createQuery() {
        // Lists 37 columns and 37 placeholders. Placeholder n receives whatever bind puts at index
        // n, so the column order here and the index order in bind must stay identical. OR REPLACE
        // means a row clashing on a unique or primary key is deleted and the new row inserted in
        // its place, instead of the insert failing with a constraint error.
        return "INSERT OR REPLACE INTO `ARJProcedure` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`procedureId`,`patientId`,`name`,`notes`,`performedAt`,`validatedAt`,`performedBy`,`validatedBy`,`performedByProfile`,`validatedByProfile`,`consentTitle`,`consentText`,`consentSignedAt`,`consentHealthDataTitle`,`consentHealthDataText`,`consentHealthDataSignedAt`,`invoiceId`,`consents`,`faceOrientations`,`jabs`,`products`,`procedureType`,`maskType`,`bodyLeft`,`bodyFront`,`bodyRight`,`healthConsent`,`isReadonly`,`morePhotosPath`,`moreVideosPath`,`questionnaire`,`questionnaireSignedAt`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies every field of the entity into the statement by index, 1 through 37, in the
      // INSERT's column order. Nullable values go through an explicit null branch, because
      // bindString and bindLong need a real value. The version, faceOrientations and isReadonly
      // columns have no such branch and always receive a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedure value) {
        // Dates are stored as numbers. Converters.dateToTimestamp yields a Long, and a null result
        // writes SQL NULL into createdAt. The read paths then find the column NULL and pass null
        // back into Converters.fromTimestamp, so what a missing date turns into is decided there.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // modifiedAt and locallyCreatedAt follow the same Long-or-NULL pattern as createdAt, at
        // indices 2 and 3. Their order must match the second and third columns of the INSERT list.
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        // locallyCreatedAt is stored independently of createdAt. Nothing here derives one from the
        // other, so each is only as current as the entity's own field when insertOrReplace or
        // updated is called.
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getLocallyCreatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        // version is bound with bindLong and no null branch, so column 4 always holds a number.
        // The read side takes it back with getInt without an isNull check, relying on this write
        // never storing NULL.
        stmt.bindLong(4, value.getVersion());
        // procedureId is the value the delete and update statements match on. A null id is stored
        // as NULL here, and such a row cannot later be reached by any of the `procedureId = ?`
        // statements below, because NULL never compares equal in SQL.
        if (value.getProcedureId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProcedureId());
        }
        // patientId is written as text. The per-patient list queries and getLastPatientProcedure
        // bind their patientId argument as a string to compare against it.
        if (value.getPatientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPatientId());
        }
        // name is written as given, and NULL when absent. It is one of the two columns
        // loadProceduresByAdvancedSearch matches with LIKE, so a NULL name can only be found
        // through the products column.
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        // notes are stored as plain text with no conversion; no query in this class filters on
        // them.
        if (value.getNotes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNotes());
        }
        // performedAt is the sort key of every per-patient query and the column the range queries
        // compare with BETWEEN. The number Converters.dateToTimestamp produces here is what their
        // from and to arguments are measured against.
        final Long _tmp_3;
        _tmp_3 = Converters.dateToTimestamp(value.getPerformedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        // validatedAt is stored like the other dates and is not used by any query condition here,
        // only copied back into the entity.
        final Long _tmp_4;
        _tmp_4 = Converters.dateToTimestamp(value.getValidatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        // performedBy and validatedBy are plain strings at indices 11 and 12. They are separate
        // from the profile objects at 13 and 14, which go through a converter.
        if (value.getPerformedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPerformedBy());
        }
        // validatedBy gets the same null-or-string treatment as performedBy, at the next index;
        // swapping the two indices would swap the stored people without any error.
        if (value.getValidatedBy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getValidatedBy());
        }
        // Profiles are stored as the text ProcedureConverter.convertProfile returns. A null from
        // the converter becomes NULL in the column, and the readers hand the stored string back to
        // convertProfile to rebuild the profile.
        final String _tmp_5;
        _tmp_5 = ProcedureConverter.convertProfile(value.getPerformedByProfile());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        // The validating profile uses the same converter as the performing one and lands in column
        // 14, so both columns share one text format.
        final String _tmp_6;
        _tmp_6 = ProcedureConverter.convertProfile(value.getValidatedByProfile());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        // Consent title and text at 15 and 16 are stored verbatim. Together with consentSignedAt
        // at 17 they keep the consent as written at the time of saving, independent of the
        // separate consents list at 22.
        if (value.getConsentTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getConsentTitle());
        }
        // consentText may be long free text, but it is bound as one string like every other text
        // column; nothing here splits or trims it.
        if (value.getConsentText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConsentText());
        }
        // consentSignedAt is stored as a Long timestamp or NULL. An unsigned consent therefore has
        // a NULL here, which the readers carry back through Converters.fromTimestamp.
        final Long _tmp_7;
        _tmp_7 = Converters.dateToTimestamp(value.getConsentSignedAt());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        // The health-data consent title and text at 18 and 19 mirror the general consent fields at
        // 15 and 16, with their own signing date at 20.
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
        // consentHealthDataSignedAt uses the same date conversion as the other timestamps, at
        // index 20.
        final Long _tmp_8;
        _tmp_8 = Converters.dateToTimestamp(value.getConsentHealthDataSignedAt());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_8);
        }
        // invoiceId is a nullable Long written straight with bindLong. The readers mirror this
        // with an isNull check, so a missing invoice comes back as a null Long instead of 0.
        if (value.getInvoiceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getInvoiceId());
        }
        // The consents collection is turned into one text value by
        // ProcedureConverter.consetSignedConsentsList. The readers call the same name with the
        // stored string to rebuild it, so the written format must stay readable by that call.
        final String _tmp_9;
        _tmp_9 = ProcedureConverter.consetSignedConsentsList(value.getConsents());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_9);
        }
        // faceOrientations is bound directly as a number at index 23, with no converter and no
        // null branch.
        stmt.bindLong(23, value.getFaceOrientations());
        // Jabs go out through convertJabsTo, and the readers use convertJabsFrom. Any format
        // change must keep those two in agreement, or rows already stored will no longer parse.
        final String _tmp_10;
        _tmp_10 = ProcedureConverter.convertJabsTo(value.getJabs());
        if (_tmp_10 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_10);
        }
        // The products list is stored as the text convertProductList returns.
        // loadProceduresByAdvancedSearch runs LIKE against this stored text, so the converter's
        // output format is exactly what keyword searches see.
        final String _tmp_11;
        _tmp_11 = ProcedureConverter.convertProductList(value.getProducts());
        if (_tmp_11 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_11);
        }
        // The procedure type is stored as converter text at 26, and the readers pass that text
        // back through convertProcedureType.
        final String _tmp_12;
        _tmp_12 = ProcedureConverter.convertProcedureType(value.getProcedureType());
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_12);
        }
        // The mask type goes through convertMask in both directions and lands in column 27.
        final String _tmp_13;
        _tmp_13 = ProcedureConverter.convertMask(value.getMaskType());
        if (_tmp_13 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_13);
        }
        // The three body views share convertBodyType and go to columns 28, 29 and 30 in left,
        // front, right order. Swapping two of these calls would store one view's data under
        // another's column without any error.
        final String _tmp_14;
        _tmp_14 = ProcedureConverter.convertBodyType(value.getBodyLeft());
        if (_tmp_14 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_14);
        }
        // bodyFront, index 29: same converter as bodyLeft, so a reader cannot tell the views apart
        // by content, only by column.
        final String _tmp_15;
        _tmp_15 = ProcedureConverter.convertBodyType(value.getBodyFront());
        if (_tmp_15 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_15);
        }
        // bodyRight closes the three body columns at index 30; the readers restore it from the
        // same position by name.
        final String _tmp_16;
        _tmp_16 = ProcedureConverter.convertBodyType(value.getBodyRight());
        if (_tmp_16 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_16);
        }
        // healthConsent is written with convertSignedConsentTo, and the readers use
        // convertSignedConsentFrom to reverse it.
        final String _tmp_17;
        _tmp_17 = ProcedureConverter.convertSignedConsentTo(value.getHealthConsent());
        if (_tmp_17 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_17);
        }
        // The boolean is stored as an integer: true binds 1 and false binds 0. The readers treat
        // any non-zero value as true, so a row holding 2 would still read as read-only.
        final int _tmp_18;
        _tmp_18 = value.isReadonly() ? 1 : 0;
        stmt.bindLong(32, _tmp_18);
        // The extra photo and video paths at 33 and 34 are stored as plain strings or NULL;
        // nothing here checks that the paths exist.
        if (value.getMorePhotosPath() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMorePhotosPath());
        }
        // moreVideosPath follows the same null-or-string rule as morePhotosPath, one index later.
        if (value.getMoreVideosPath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMoreVideosPath());
        }
        // The questionnaire is serialized by convertQuestionnaireTo, and its signing date follows
        // at 36. The readers rebuild it with convertQuestionnaireFrom.
        final String _tmp_19;
        _tmp_19 = ProcedureConverter.convertQuestionnaireTo(value.getQuestionnaire());
        if (_tmp_19 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_19);
        }
        // questionnaireSignedAt is stored as a timestamp Long or NULL, independently of whether
        // the questionnaire itself is present.
        final Long _tmp_20;
        _tmp_20 = Converters.dateToTimestamp(value.getQuestionnaireSignedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_20);
        }
        // filePath is the last column, at 37. loadByPath matches on it exactly, so any difference
        // in the stored string, such as a trailing separator, makes that lookup miss.
        if (value.getFilePath() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFilePath());
        }
      }
    };
    // The delete adapter's statement needs only the key, so its bind fills a single placeholder.
    this.__deletionAdapterOfARJProcedure = new EntityDeletionOrUpdateAdapter<ARJProcedure>(__db) {
      @Override
      public String createQuery() {
        // Every row whose procedureId equals the bound value is removed; all other columns of the
        // passed entity are ignored.
        return "DELETE FROM `ARJProcedure` WHERE `procedureId` = ?";
      }

      // Binds index 1 only, from the same getter the insert used for column 5, so an entity loaded
      // from this table deletes its own row.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedure value) {
        // A null id is bound as NULL, and `procedureId = NULL` is never true in SQL. Deleting an
        // entity without an id therefore removes nothing and raises no error.
        if (value.getProcedureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProcedureId());
        }
      }
    };
    // The update adapter shares the insert's column layout but targets an existing row instead of
    // replacing it.
    this.__updateAdapterOfARJProcedure = new EntityDeletionOrUpdateAdapter<ARJProcedure>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts this statement, undoes its changes and
        // surfaces as an exception out of updated, which then skips setTransactionSuccessful. The
        // SET list has 37 placeholders in the INSERT's column order, and the WHERE clause adds a
        // 38th.
        return "UPDATE OR ABORT `ARJProcedure` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`procedureId` = ?,`patientId` = ?,`name` = ?,`notes` = ?,`performedAt` = ?,`validatedAt` = ?,`performedBy` = ?,`validatedBy` = ?,`performedByProfile` = ?,`validatedByProfile` = ?,`consentTitle` = ?,`consentText` = ?,`consentSignedAt` = ?,`consentHealthDataTitle` = ?,`consentHealthDataText` = ?,`consentHealthDataSignedAt` = ?,`invoiceId` = ?,`consents` = ?,`faceOrientations` = ?,`jabs` = ?,`products` = ?,`procedureType` = ?,`maskType` = ?,`bodyLeft` = ?,`bodyFront` = ?,`bodyRight` = ?,`healthConsent` = ?,`isReadonly` = ?,`morePhotosPath` = ?,`moreVideosPath` = ?,`questionnaire` = ?,`questionnaireSignedAt` = ?,`filePath` = ? WHERE `procedureId` = ?";
      }

      // Binds indices 1 to 37 exactly as the insertion adapter does, then the key again at 38. Any
      // change to one bind method must be copied to the other, or inserts and updates will write
      // different column layouts.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProcedure value) {
        // The date handling below repeats the insert side: a null date from
        // Converters.dateToTimestamp becomes NULL in the SET clause, overwriting any stored value.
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
        // As in the insert, version at 4 and faceOrientations at 23 have no null branch, so an
        // update always writes numbers into them.
        stmt.bindLong(4, value.getVersion());
        // procedureId is both a SET value (index 5) and the WHERE value (index 38), read from the
        // same getter. An update therefore rewrites the key with the value it matched on and never
        // moves a row to a new id.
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
        // Profile conversion is the same call as on insert, so a profile updated here is stored in
        // the same text format the readers expect.
        final String _tmp_5;
        _tmp_5 = ProcedureConverter.convertProfile(value.getPerformedByProfile());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = ProcedureConverter.convertProfile(value.getValidatedByProfile());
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
        if (value.getInvoiceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getInvoiceId());
        }
        // The consents collection uses the same serializer as on insert, keeping column 22 in one
        // format regardless of which write produced the row.
        final String _tmp_9;
        _tmp_9 = ProcedureConverter.consetSignedConsentsList(value.getConsents());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_9);
        }
        stmt.bindLong(23, value.getFaceOrientations());
        final String _tmp_10;
        _tmp_10 = ProcedureConverter.convertJabsTo(value.getJabs());
        if (_tmp_10 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = ProcedureConverter.convertProductList(value.getProducts());
        if (_tmp_11 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = ProcedureConverter.convertProcedureType(value.getProcedureType());
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = ProcedureConverter.convertMask(value.getMaskType());
        if (_tmp_13 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = ProcedureConverter.convertBodyType(value.getBodyLeft());
        if (_tmp_14 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_14);
        }
        final String _tmp_15;
        _tmp_15 = ProcedureConverter.convertBodyType(value.getBodyFront());
        if (_tmp_15 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_15);
        }
        final String _tmp_16;
        _tmp_16 = ProcedureConverter.convertBodyType(value.getBodyRight());
        if (_tmp_16 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_16);
        }
        final String _tmp_17;
        _tmp_17 = ProcedureConverter.convertSignedConsentTo(value.getHealthConsent());
        if (_tmp_17 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_17);
        }
        // isReadonly is rewritten on each update from the entity's flag as 1 or 0, so clearing the
        // flag in memory and calling updated makes the stored row writable again.
        final int _tmp_18;
        _tmp_18 = value.isReadonly() ? 1 : 0;
        stmt.bindLong(32, _tmp_18);
        if (value.getMorePhotosPath() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMorePhotosPath());
        }
        if (value.getMoreVideosPath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMoreVideosPath());
        }
        final String _tmp_19;
        _tmp_19 = ProcedureConverter.convertQuestionnaireTo(value.getQuestionnaire());
        if (_tmp_19 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_19);
        }
        final Long _tmp_20;
        _tmp_20 = Converters.dateToTimestamp(value.getQuestionnaireSignedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_20);
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFilePath());
        }
        // Index 38 fills the WHERE clause. With a null id, NULL is bound and, as with delete, no
        // row matches, so the update silently changes nothing.
        if (value.getProcedureId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getProcedureId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one procedure inside its own transaction and returns the row id SQLite
   * reports for the written row.
   */
  @Override
  public long insertOrReplace(final ARJProcedure procedure) {
    // Room's check that this blocking call is not made from inside one of its suspending
    // transactions; it throws before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The write runs between beginTransaction and endTransaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and the finally block rolls back. If it returns, the
    // commit happens in endTransaction, after the result is captured.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the adapter's bind and executes the INSERT OR
      // REPLACE. The long it returns is the rowid of the inserted row.
      final long _result = __insertionAdapterOfARJProcedure.insertAndReturnId(procedure);
      // Marks the transaction for commit. It has to come after the statement succeeded and before
      // endTransaction; without it, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every path, including exceptions, so the transaction never stays
      // open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose procedureId equals the entity's, inside its own transaction.
   */
  @Override
  public void delete(final ARJProcedure procedure) {
    // Same guard and transaction frame as insertOrReplace: a thrown exception skips the commit and
    // the finally block rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's procedureId into the DELETE and runs it. The count of removed
      // rows it returns is dropped here, so a caller cannot tell whether anything matched.
      __deletionAdapterOfARJProcedure.handle(procedure);
      __db.setTransactionSuccessful();
    } finally {
      // Commit or rollback happens here, depending on whether setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row for this entity's procedureId inside its own transaction.
   */
  @Override
  public void updated(final ARJProcedure procedure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one entity. The affected-row count handle returns is discarded,
      // so updating an entity whose procedureId is not in the table finishes quietly with zero
      // rows changed.
      __updateAdapterOfARJProcedure.handle(procedure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observes one patient's procedures, newest first. The LiveData re-queries after every write to
   * the table while it has observers, and each emission is a new list of new objects.
   */
  @Override
  public LiveData<List<ARJProcedure>> getPatientProcedures(final String patientId) {
    // Rows come back newest first by performedAt. SQLite sorts NULL below every number, so with
    // DESC any row without a performedAt lands at the end: values 300, NULL, 500 come back as 500,
    // 300, NULL.
    final String _sql = "select * from ARJProcedure where patientId = ? order by performedAt desc";
    // Takes a statement from Room's shared pool sized for one argument. It has to be released
    // exactly once after its last use, which for this LiveData query happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The patient id is bound once, before the LiveData exists. Every re-run reuses this binding,
    // so watching another patient needs a new call. A null id binds NULL, and since `patientId =
    // NULL` is never true, the list is empty.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // While the LiveData is observed, the invalidation tracker runs call() on a background
    // executor, and runs it again whenever the ARJProcedure table is written. The false flag means
    // the read is not wrapped in a transaction. This DAO's own write adapters touch that table, so
    // they trigger refreshes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedure"}, false, new Callable<List<ARJProcedure>>() {
      @Override
      public List<ARJProcedure> call() throws Exception {
        // false asks Room not to copy the cursor into memory first, and null passes no
        // cancellation signal. The cursor has to be closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop, not once per
          // row. getColumnIndexOrThrow throws if a name is missing from the result, so a table
          // lacking any of the 37 columns fails the whole query instead of leaving a field unset.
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
          final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
          final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
          final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
          final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
          final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
          final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The list is pre-sized to the cursor's row count. An empty result still returns an
          // empty list, never null.
          final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
          // moveToNext starts from before the first row, so each row is visited once, and a cursor
          // with no rows skips the loop entirely.
          while(_cursor.moveToNext()) {
            final ARJProcedure _item;
            _item = new ARJProcedure();
            // Each date column is read as a nullable Long: isNull is checked first because getLong
            // has no null result of its own, then the Long or null goes to
            // Converters.fromTimestamp.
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
            // version is read with getInt and no isNull check, mirroring the write side, which
            // never stores NULL there.
            _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
            // Plain text columns are read with getString, which gives null for a NULL column, so
            // they need no isNull branch unlike the numeric ones.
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
            // Both profile columns go back through convertProfile, the call the writers use in the
            // other direction, from the text they stored.
            _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
            _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
            _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
            _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
            // invoiceId is checked with isNull before getLong, so a NULL column becomes a null
            // Long instead of 0, matching the nullable bind on the write side.
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _item.setInvoiceId(_tmp_7);
            // The consents text is handed to the same converter name the writers used, with the
            // stored string as input, to rebuild the collection.
            _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
            _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
            // Jabs are rebuilt with convertJabsFrom, the counterpart of the writers'
            // convertJabsTo. A converter that throws on malformed stored text aborts this whole
            // run, and the finally block still closes the cursor.
            _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
            // Products are rebuilt with reverseConvertProductList from the text convertProductList
            // wrote, which is also the text the keyword search matches against.
            _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
            _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
            _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
            _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
            _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
            _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
            _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
            // The stored integer becomes the boolean by comparing with zero, so 1 reads as true
            // and 0 as false.
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
            _item.setReadonly(_tmp_8 != 0);
            _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          // The finished list is handed back to the tracker, which delivers it to the LiveData's
          // observers.
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a converter throws mid-row. The statement
          // is not released here because the next invalidation runs the same statement again.
          _cursor.close();
        }
      }

      // finalize releases the pooled statement only when this Callable is garbage-collected, once
      // the LiveData that holds it is gone. Releasing it earlier would return the bound statement
      // to the pool while later refreshes still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same per-patient query as getPatientProcedures, but synchronously on the caller's
   * thread. It returns one snapshot list that does not follow later changes.
   */
  @Override
  public List<ARJProcedure> getPatientProceduresNow(final String patientId) {
    // Same SQL as the observable version, so both return the same order, newest performedAt first
    // with NULL dates at the end.
    final String _sql = "select * from ARJProcedure where patientId = ? order by performedAt desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // The suspending-transaction check comes before the cursor is opened, so misuse fails before
    // any query runs.
    __db.assertNotSuspendingTransaction();
    // The query runs here, on the calling thread, and the method returns only after every row has
    // been mapped.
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
      // Each iteration builds a fresh ARJProcedure with the no-argument constructor. Fields the
      // table has no column for keep whatever that constructor gives them.
      while(_cursor.moveToNext()) {
        final ARJProcedure _item;
        // The setters run in the entity's field order, but each one reads by the index found
        // above, so they do not depend on where the columns sit in the table.
        _item = new ARJProcedure();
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
        // procedureId, patientId, name and notes are copied as stored; getString returns null for
        // NULL, so absent values stay null.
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
        // Profile text is turned back into objects per row, so the two profile objects on
        // different items are separate instances even when their stored text is the same.
        _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmp_7);
        // faceOrientations comes back with getInt, the same number the writer bound at index 23.
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _item.setReadonly(_tmp_8 != 0);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      // The list is complete before the finally block runs, so the caller never sees a partly
      // built result.
      return _result;
    } finally {
      // The cursor is closed before the statement is released; both happen in finally, so a
      // converter that throws still frees them.
      _cursor.close();
      // Returns the statement to Room's pool. It must not be used after this, which is why it is
      // released only after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * One patient's procedures whose performedAt lies in a closed range, newest first, read
   * synchronously.
   */
  @Override
  public List<ARJProcedure> getPatientProceduresNow(final String patientId, final int from,
      final int to) {
    // BETWEEN is inclusive at both ends and is combined with AND on patientId. With from 100 and
    // to 200, rows with performedAt 100, 150 and 200 match, but 99 and 201 do not. If from is
    // greater than to, nothing matches. Rows with NULL performedAt never match.
    final String _sql = "select * from ARJProcedure where patientId = ? and performedAt between ? and ? order by performedAt desc";
    // Three placeholders: patient id at 1, range start at 2 and range end at 3, in the order they
    // appear in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // from and to are ints widened to long by bindLong and compared against the number
    // Converters.dateToTimestamp stored in performedAt. The caller has to pass values in that same
    // unit and scale for the range to mean anything.
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    // The guard and the query run only after all three arguments are bound, because DBUtil.query
    // executes the statement as it stands.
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Capacity comes from the filtered count, so a narrow range allocates a small list.
      final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProcedure _item;
        _item = new ARJProcedure();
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
        // Text columns are copied unchanged, so the name shown to callers is the exact text the
        // search query would compare against.
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPerformedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPerformedAt);
        }
        // performedAt is read back through Converters.fromTimestamp, turning the number the range
        // compared into the entity's date value again.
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
        _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        // invoiceId stays null for rows without an invoice thanks to the isNull check above, not
        // 0.
        _item.setInvoiceId(_tmp_7);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _item.setReadonly(_tmp_8 != 0);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      // Rows arrive already sorted by the database, so the list keeps the newest-first order
      // without any sorting in Java.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All procedures, of any patient, whose performedAt lies in the inclusive range, newest first,
   * read synchronously.
   */
  @Override
  public List<ARJProcedure> getPatientProceduresNow(final int from, final int to) {
    // Same inclusive range and newest-first order as the overload above, but without a patient
    // filter, so procedures of every patient in the window come back in one list.
    final String _sql = "select * from ARJProcedure where performedAt between ? and ? order by performedAt desc";
    // Only two placeholders here, so from is bound at 1 and to at 2, unlike the overload above
    // where the patient id takes index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // Same guard-then-query order as the other synchronous reads.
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProcedure _item;
        // A new entity per row. The list holds independent objects, so changing one in memory
        // alters nothing stored until it is written back through insertOrReplace or updated.
        _item = new ARJProcedure();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // A NULL modifiedAt passes null into Converters.fromTimestamp, the same as any other
        // missing date column.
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
        _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        // The nullable invoiceId is set as a Long, keeping the difference between no invoice and
        // an invoice numbered 0.
        _item.setInvoiceId(_tmp_7);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _item.setReadonly(_tmp_8 != 0);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      // An empty range returns an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes only the newest procedure of one patient. The LiveData emits null while the patient
   * has none and emits again after each write to the table.
   */
  @Override
  public LiveData<ARJProcedure> getLastPatientProcedure(final String patientId) {
    // LIMIT 1 after the DESC sort keeps only the row with the largest performedAt. If two rows
    // share that value, SQL leaves open which of them comes first. Rows with NULL performedAt sort
    // last, so one is returned only when the patient has no dated procedure.
    final String _sql = "select * from ARJProcedure where patientId = ? order by performedAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Same tracker setup as getPatientProcedures, but the Callable yields one object or null
    // instead of a list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedure"}, false, new Callable<ARJProcedure>() {
      @Override
      public ARJProcedure call() throws Exception {
        // Runs the bound statement again on each refresh; the patient id stays the one bound at
        // creation.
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
          final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
          final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
          final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
          final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
          final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
          final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProcedure _result;
          // moveToFirst reports whether the cursor has a row. Only then is an object built;
          // otherwise the LiveData receives null, so observers must handle a patient with no
          // procedures.
          if(_cursor.moveToFirst()) {
            // Only the first row is mapped. With LIMIT 1 there is no second row, so nothing is
            // skipped.
            _result = new ARJProcedure();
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
            _result.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
            _result.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
            _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
            _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            // invoiceId is read with the isNull check as in the list queries, so the single result
            // carries null for a procedure without an invoice.
            _result.setInvoiceId(_tmp_7);
            _result.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
            _result.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
            _result.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
            _result.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
            _result.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
            _result.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
            _result.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
            _result.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
            _result.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
            _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
            _result.setReadonly(_tmp_8 != 0);
            _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
            _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
          } else {
            // No row means null, not an empty object, so callers can tell a missing procedure from
            // one with empty fields.
            _result = null;
          }
          // A null result is delivered like any other value, so observers see a transition to null
          // when the patient's last procedure is deleted.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays acquired for the LiveData's whole lifetime and is released only when
      // this Callable is collected, as in the other observable queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every row of the table, read synchronously into one list.
   */
  @Override
  public List<ARJProcedure> getAllNow() {
    // No ORDER BY, so SQL does not define the order of the list; callers that need an order have
    // to sort it themselves.
    final String _sql = "select * from ARJProcedure";
    // Zero arguments, so nothing is bound. The statement still comes from the pool and is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // The list capacity equals the total row count, so for a large table this allocates up front
      // for all rows.
      final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProcedure _item;
        _item = new ARJProcedure();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The same Long-or-null date mapping applies to every row of the full table.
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
        _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _item.setInvoiceId(_tmp_7);
        _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _item.setReadonly(_tmp_8 != 0);
        _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.add(_item);
      }
      // The returned list reflects the table at the moment of the query and is not updated
      // afterwards.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes every row of the table. The whole list is rebuilt after each write to ARJProcedure
   * while it is observed.
   */
  @Override
  public LiveData<List<ARJProcedure>> getAll() {
    // Unordered, like getAllNow, so consecutive emissions need not list rows in the same order.
    final String _sql = "select * from ARJProcedure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No arguments are bound before handing the statement to the tracker, so each refresh runs the
    // bare select.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedure"}, false, new Callable<List<ARJProcedure>>() {
      @Override
      public List<ARJProcedure> call() throws Exception {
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
          final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
          final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
          final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
          final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
          final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
          final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Each refresh allocates a new list sized to the current row count.
          final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJProcedure _item;
            _item = new ARJProcedure();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // Dates are converted per row on each refresh, so the cost grows with the table size
            // times the number of writes.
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
            _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
            _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
            _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
            _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _item.setInvoiceId(_tmp_7);
            _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
            _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
            _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
            _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
            _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
            _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
            _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
            _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
            _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
            _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
            _item.setReadonly(_tmp_8 != 0);
            _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          // The new list is handed to the tracker, which delivers it to observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the Callable is collected; a LiveData kept alive keeps the pooled
      // statement with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one procedure by id. The LiveData emits null when no row has that id, for instance
   * after the row is deleted, and emits the current row after each write to the table.
   */
  @Override
  public LiveData<ARJProcedure> loadProcedure(final String procedureId) {
    // No ORDER BY, and only the first row is read, so if several rows shared the id, which one
    // appears is not defined.
    final String _sql = "select * from ARJProcedure where procedureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (procedureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, procedureId);
    }
    // The id is bound once above, so this LiveData always tracks that one id; a null id binds NULL
    // and the LiveData only ever emits null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedure"}, false, new Callable<ARJProcedure>() {
      @Override
      public ARJProcedure call() throws Exception {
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
          final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
          final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
          final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
          final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
          final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
          final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProcedure _result;
          // Builds an object only when a row exists; otherwise null is emitted.
          if(_cursor.moveToFirst()) {
            _result = new ARJProcedure();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // The created date is converted the same way as in the list queries, so a procedure
            // read here matches one read through getAll.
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
            _result.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
            _result.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
            _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
            _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _result.setInvoiceId(_tmp_7);
            _result.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
            _result.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
            _result.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
            _result.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
            _result.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
            _result.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
            _result.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
            _result.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
            _result.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
            _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
            _result.setReadonly(_tmp_8 != 0);
            _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
            _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
          } else {
            // A deleted procedure makes the next refresh emit null here.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound to the id for the LiveData's lifetime and is released on
      // collection of the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes procedures whose name or stored products text matches a LIKE pattern, refreshed after
   * each write to the table.
   */
  @Override
  public LiveData<List<ARJProcedure>> loadProceduresByAdvancedSearch(final String keyword) {
    // A row matches when either name or the stored products text is LIKE the keyword. The keyword
    // is bound as given, with no wildcards added: 'lip' matches only a name of exactly 'lip'
    // (SQLite's LIKE ignores ASCII case, so 'LIP' too), while '%lip%' also matches 'Upper lip'. A
    // row appears once even if both columns match.
    final String _sql = "select * from ARJProcedure where name like ? or products like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same keyword fills both placeholders, first for name, then for products.
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    // A null keyword binds NULL in both places, and LIKE NULL is never true, so the result is an
    // empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The keyword is fixed at creation; a new search needs a new call and a new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProcedure"}, false, new Callable<List<ARJProcedure>>() {
      @Override
      public List<ARJProcedure> call() throws Exception {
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
          final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
          final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
          final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
          final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
          final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
          final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
          final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
          final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
          final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
          final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
          final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
          final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Results come in the order SQLite produces them, since the query has no ORDER BY.
          final List<ARJProcedure> _result = new ArrayList<ARJProcedure>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJProcedure _item;
            _item = new ARJProcedure();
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
            _item.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
            _item.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
            _item.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
            _item.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
            }
            _item.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
            _item.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
            _item.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
            }
            _item.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _item.setInvoiceId(_tmp_7);
            _item.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
            _item.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
            _item.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
            _item.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
            _item.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
            _item.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
            _item.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
            _item.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
            _item.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
            _item.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
            _item.setReadonly(_tmp_8 != 0);
            _item.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
            _item.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
            _item.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
            }
            _item.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one aggregate value synchronously from the first column of the first row. The patient
   * argument here is a Long, bound with bindLong.
   */
  @Override
  public long maxCodeForPatient(final Long patientId) {
    // MAX of procedureId over the rows whose patientId equals the bound value.
    final String _sql = "select MAX(procedureId) from ARJProcedure where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which no row equals, so the aggregate runs over an empty set.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, patientId);
    }
    // Same guard-then-query order as the other synchronous reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY always returns one row, so moveToFirst succeeds even when no
      // row matches. The MAX is then NULL, and the result comes from getLong on that NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // This 0 applies only when the cursor has no row at all, which the single-row aggregate
        // above does not produce.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in finally, like every synchronous read, even when getLong
      // throws.
      _statement.release();
    }
  }

  /**
   * Synchronous lookup of one procedure by procedureId; returns null when no row matches.
   */
  @Override
  public ARJProcedure loadByIdentifier(final String procedureNumber) {
    // Same SQL as loadProcedure, but run once on the caller's thread instead of being observed.
    final String _sql = "select * from ARJProcedure where procedureId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and therefore returns null, since `procedureId = NULL` is never true.
    if (procedureNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, procedureNumber);
    }
    // Runs on the calling thread and returns only after the single row is mapped.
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJProcedure _result;
      // Only the first row is read. Without ORDER BY, which row that is among several with the
      // same id is not defined.
      if(_cursor.moveToFirst()) {
        // The entity is filled from the same column indices as in the list queries, so it has the
        // same fields as one from getAllNow.
        _result = new ARJProcedure();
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
        _result.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _result.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _result.setInvoiceId(_tmp_7);
        _result.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _result.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _result.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _result.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _result.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _result.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _result.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _result.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _result.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _result.setReadonly(_tmp_8 != 0);
        _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        // No matching row returns null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Synchronous lookup of one procedure by its stored filePath; returns null when no row matches.
   */
  @Override
  public ARJProcedure loadByPath(final String filePath) {
    // An exact equality match on the full path string. A path differing in case or by a trailing
    // separator does not match.
    final String _sql = "select * from ARJProcedure where filePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL and never matches, even for rows whose filePath is NULL, because NULL
    // never compares equal in SQL.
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
      final int _cursorIndexOfFaceOrientations = CursorUtil.getColumnIndexOrThrow(_cursor, "faceOrientations");
      final int _cursorIndexOfJabs = CursorUtil.getColumnIndexOrThrow(_cursor, "jabs");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfProcedureType = CursorUtil.getColumnIndexOrThrow(_cursor, "procedureType");
      final int _cursorIndexOfMaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "maskType");
      final int _cursorIndexOfBodyLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyLeft");
      final int _cursorIndexOfBodyFront = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFront");
      final int _cursorIndexOfBodyRight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyRight");
      final int _cursorIndexOfHealthConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "healthConsent");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadonly");
      final int _cursorIndexOfMorePhotosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "morePhotosPath");
      final int _cursorIndexOfMoreVideosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "moreVideosPath");
      final int _cursorIndexOfQuestionnaire = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaire");
      final int _cursorIndexOfQuestionnaireSignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireSignedAt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJProcedure _result;
      // If several rows store the same path, only the first is returned, and without ORDER BY
      // which one that is is not defined.
      if(_cursor.moveToFirst()) {
        // The result is mapped with the same steps as loadByIdentifier, so both lookups yield
        // objects of the same shape.
        _result = new ARJProcedure();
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
        _result.setPerformedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfPerformedByProfile)));
        _result.setValidatedByProfile(ProcedureConverter.convertProfile(_cursor.getString(_cursorIndexOfValidatedByProfile)));
        _result.setConsentTitle(_cursor.getString(_cursorIndexOfConsentTitle));
        _result.setConsentText(_cursor.getString(_cursorIndexOfConsentText));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfConsentSignedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfConsentSignedAt);
        }
        _result.setConsentSignedAt(Converters.fromTimestamp(_tmp_5));
        _result.setConsentHealthDataTitle(_cursor.getString(_cursorIndexOfConsentHealthDataTitle));
        _result.setConsentHealthDataText(_cursor.getString(_cursorIndexOfConsentHealthDataText));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfConsentHealthDataSignedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfConsentHealthDataSignedAt);
        }
        _result.setConsentHealthDataSignedAt(Converters.fromTimestamp(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        _result.setInvoiceId(_tmp_7);
        _result.setConsents(ProcedureConverter.consetSignedConsentsList(_cursor.getString(_cursorIndexOfConsents)));
        _result.setFaceOrientations(_cursor.getInt(_cursorIndexOfFaceOrientations));
        _result.setJabs(ProcedureConverter.convertJabsFrom(_cursor.getString(_cursorIndexOfJabs)));
        _result.setProducts(ProcedureConverter.reverseConvertProductList(_cursor.getString(_cursorIndexOfProducts)));
        _result.setProcedureType(ProcedureConverter.convertProcedureType(_cursor.getString(_cursorIndexOfProcedureType)));
        _result.setMaskType(ProcedureConverter.convertMask(_cursor.getString(_cursorIndexOfMaskType)));
        _result.setBodyLeft(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyLeft)));
        _result.setBodyFront(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyFront)));
        _result.setBodyRight(ProcedureConverter.convertBodyType(_cursor.getString(_cursorIndexOfBodyRight)));
        _result.setHealthConsent(ProcedureConverter.convertSignedConsentFrom(_cursor.getString(_cursorIndexOfHealthConsent)));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfReadonly);
        _result.setReadonly(_tmp_8 != 0);
        _result.setMorePhotosPath(_cursor.getString(_cursorIndexOfMorePhotosPath));
        _result.setMoreVideosPath(_cursor.getString(_cursorIndexOfMoreVideosPath));
        _result.setQuestionnaire(ProcedureConverter.convertQuestionnaireFrom(_cursor.getString(_cursorIndexOfQuestionnaire)));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfQuestionnaireSignedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfQuestionnaireSignedAt);
        }
        _result.setQuestionnaireSignedAt(Converters.fromTimestamp(_tmp_9));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
      } else {
        // Returns null for an unknown path, so callers can test for absence before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Number of rows in the table, counted by the database rather than by loading rows.
   */
  @Override
  public int count() {
    // count(*) counts every row, including rows whose columns are all NULL.
    final String _sql = "SELECT count(*) from ARJProcedure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 fallback only covers an empty cursor. An empty
      // table gives a count of 0 from that row itself.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool in finally, after the cursor is closed, as in the
      // other synchronous reads.
      _statement.release();
    }
  }
}
