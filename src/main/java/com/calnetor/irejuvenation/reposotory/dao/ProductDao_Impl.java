/*
 * Stores ARJProduct rows in a Room database and reads them back. Each entity is turned into the 38
 * columns of the ARJProduct table, and each result row is turned back into an entity. Writes go
 * through three adapters built once in the constructor: one for insert-or-replace, one for delete
 * by productId and one for update by productId. Each write method wraps its adapter call in its
 * own transaction on the shared database. Some reads run at once on the calling thread and release
 * their pooled statement when done; others return LiveData whose query reruns when the listed
 * tables change and whose statement is kept until the callback object is finalized.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.converters.GenericConverters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProductDao with one database handle and three reusable statement adapters. Besides
 * those adapters, the only state that lasts past a call is the bound statements captured by
 * returned LiveData. A new ARJProduct column has to be added to the insert column list and binder,
 * to the update SET list and binder, and to the row-to-entity mapping in each select method that
 * reads full rows.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * Shared database handle. Write methods open and end transactions on it, the blocking reads
   * query it directly, and the LiveData reads register with its invalidation tracker, so every
   * method here works against this one instance.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE statement plus its binder. The adapter reuses one compiled statement across
   * calls, so insert and both insertAll overloads all follow the same parameter order.
   */
  private final EntityInsertionAdapter<ARJProduct> __insertionAdapterOfARJProduct;

  /**
   * Removes the row matching an entity's productId. It is used by delete and both deleteAll
   * overloads and reads no other field of the entity.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProduct> __deletionAdapterOfARJProduct;

  /**
   * Rewrites every column of the row whose productId equals the entity's productId. It is shared
   * by update and both updateAll overloads.
   */
  private final EntityDeletionOrUpdateAdapter<ARJProduct> __updateAdapterOfARJProduct;

  /**
   * Builds the three adapters once from the given database. The adapters capture that same
   * database, so their writes and the queries made through __db go to one connection pool and
   * notify one invalidation tracker.
   */
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL, and bind fills its 38 positional parameters from one entity
    // each time a row is written.
    this.__insertionAdapterOfARJProduct = new EntityInsertionAdapter<ARJProduct>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique key, such as an existing productId, is
        // deleted and the new values are inserted, instead of the write failing. The column order
        // fixes the parameter numbers: createdAt is parameter 1, productId is 5 and filePath is
        // 38, and bind below must use exactly these numbers.
        return "INSERT OR REPLACE INTO `ARJProduct` (`createdAt`,`modifiedAt`,`locallyCreatedAt`,`version`,`productId`,`laboratory`,`laboratoryId`,`name`,`info`,`type`,`brand`,`waveLength`,`specificParameters`,`measurment`,`measurementUnit`,`defaultQuantity`,`minQuantity`,`maxQuantity`,`quantityStep`,`isCustom`,`color`,`traceabilityLotNumber`,`traceabilityExpDate`,`traceabilityOther`,`botoxDilution`,`syringePurchasePrice`,`sellingPricePerUnit`,`syringeQuantity`,`VATRate`,`manualEditedTraceabilityLotNumber`,`manualEditedPrice`,`manualEditedQuantity`,`manualEditedVATRate`,`otherQuantity`,`frequency`,`additionalValue`,`favorite`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one parameter per column, in column-list order. Reference values that may be null
      // are checked first and bound as SQL NULL, because bindString takes a non-null value.
      // Primitive values such as version, the quantity doubles and color are bound directly, with
      // no null branch.
      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProduct value) {
        final Long _tmp;
        // Dates become a Long through Converters.dateToTimestamp. A null result is stored as NULL
        // rather than 0, so the read path, which checks isNull, gives null back instead of a zero
        // timestamp.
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
        // version is written as a plain integer. It is read back with getInt, so a NULL in that
        // column would come back as 0 rather than as an error.
        stmt.bindLong(4, value.getVersion());
        // productId is also the key that the delete and update statements match on. A null id is
        // stored as NULL here, but those statements can never find that row again, because
        // productId = NULL is never true in SQL.
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        final String _tmp_3;
        // The laboratory is stored as the text returned by
        // ProductFieldsConverter.convertLaboratoryTo and read back with convertLaboratoryFrom. The
        // two must stay inverses for the value to survive a round trip.
        _tmp_3 = ARJProduct.ProductFieldsConverter.convertLaboratoryTo(value.getLaboratory());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLaboratoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfo());
        }
        // The product type is stored as the number convertProductTypeTo returns, with no null
        // branch. The same converter produces the numbers bound in the type-filter queries, so
        // changing it changes which stored rows those filters match.
        stmt.bindLong(10, ARJProduct.ProductFieldsConverter.convertProductTypeTo(value.getType()));
        if (value.getBrand() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrand());
        }
        if (value.getWaveLength() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWaveLength());
        }
        if (value.getSpecificParameters() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSpecificParameters());
        }
        // The measurement value is stored as the integer from convertProductMeasurementTo and
        // restored with convertProcutMeasurementFrom. The pair must agree for a round trip to give
        // the same value.
        stmt.bindLong(14, ARJProduct.ProductFieldsConverter.convertProductMeasurementTo(value.getMeasurment()));
        final String _tmp_4;
        // The measurement unit is stored as text from convertMesurementUnit and restored with
        // convertMeasurementUnit. Unlike type and measurment, this converter's result can be null
        // and is then bound as NULL.
        _tmp_4 = ARJProduct.ProductFieldsConverter.convertMesurementUnit(value.getMeasurementUnit());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // The four quantities are bound straight from their getters as doubles. On read, getDouble
        // returns 0.0 for a NULL column, so these fields never come back null.
        stmt.bindDouble(16, value.getDefaultQuantity());
        stmt.bindDouble(17, value.getMinQuantity());
        stmt.bindDouble(18, value.getMaxQuantity());
        stmt.bindDouble(19, value.getQuantityStep());
        final int _tmp_5;
        // Booleans are stored as 1 for true and 0 for false. The read side treats any nonzero
        // value as true, so a 2 written by other SQL would also read back as true.
        _tmp_5 = value.isCustom() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        // color is bound as a long and read with getInt, so an int written here, negative values
        // included, comes back unchanged.
        stmt.bindLong(21, value.getColor());
        if (value.getTraceabilityLotNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTraceabilityLotNumber());
        }
        if (value.getTraceabilityExpDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTraceabilityExpDate());
        }
        if (value.getTraceabilityOther() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTraceabilityOther());
        }
        if (value.getBotoxDilution() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBotoxDilution());
        }
        final Double _tmp_6;
        // BigDecimal amounts go through GenericConverters.convertBigdecemal to a Double and are
        // stored as REAL; a null Double becomes NULL. On read, the stored double goes through
        // convertBigdecemalBack, so the value is held in binary floating point in between.
        _tmp_6 = GenericConverters.convertBigdecemal(value.getSyringePurchasePrice());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, _tmp_6);
        }
        final Double _tmp_7;
        _tmp_7 = GenericConverters.convertBigdecemal(value.getSellingPricePerUnit());
        if (_tmp_7 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, _tmp_7);
        }
        final Double _tmp_8;
        _tmp_8 = GenericConverters.convertBigdecemal(value.getSyringeQuantity());
        if (_tmp_8 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, _tmp_8);
        }
        final Double _tmp_9;
        _tmp_9 = GenericConverters.convertBigdecemal(value.getVATRate());
        if (_tmp_9 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, _tmp_9);
        }
        if (value.getManualEditedTraceabilityLotNumber() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getManualEditedTraceabilityLotNumber());
        }
        // The manual-edit values are nullable Doubles. Null is stored as NULL so the isNull check
        // on read can restore null, which keeps an unset override distinct from an override of
        // 0.0.
        if (value.getManualEditedPrice() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getManualEditedPrice());
        }
        if (value.getManualEditedQuantity() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getManualEditedQuantity());
        }
        if (value.getManualEditedVATRate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getManualEditedVATRate());
        }
        if (value.getOtherQuantity() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getOtherQuantity());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getFrequency());
        }
        // additionalValue is free text like the other string columns. It is bound as NULL when
        // absent and read back with getString, which returns null for NULL.
        if (value.getAdditionalValue() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getAdditionalValue());
        }
        final int _tmp_10;
        // favorite uses the same 1-or-0 encoding as isCustom. It sits at parameter 37, just before
        // the file path.
        _tmp_10 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(37, _tmp_10);
        // filePath is parameter 38, the last placeholder of the insert. A new column needs both a
        // column-list entry and a bind step here, or every later index falls out of step with the
        // SQL.
        if (value.getFilePath() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFilePath());
        }
      }
    };
    // The deletion adapter's only parameter is the productId of the entity being deleted.
    this.__deletionAdapterOfARJProduct = new EntityDeletionOrUpdateAdapter<ARJProduct>(__db) {
      @Override
      public String createQuery() {
        // Matches on productId alone. A stale entity whose other fields differ still deletes the
        // stored row, and an id with no stored row deletes nothing without any error.
        return "DELETE FROM `ARJProduct` WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProduct value) {
        // A null productId is bound as NULL. Since productId = NULL never holds in SQL, such an
        // entity deletes no rows.
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
      }
    };
    // The update adapter binds all 38 column values and then the productId once more for the WHERE
    // clause.
    this.__updateAdapterOfARJProduct = new EntityDeletionOrUpdateAdapter<ARJProduct>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and throw. The exception
        // reaches the caller before setTransactionSuccessful, so the whole transaction rolls back.
        // productId is in both SET and WHERE and is bound from the same getter, so an update
        // rewrites a row in place and cannot move it to a new id.
        return "UPDATE OR ABORT `ARJProduct` SET `createdAt` = ?,`modifiedAt` = ?,`locallyCreatedAt` = ?,`version` = ?,`productId` = ?,`laboratory` = ?,`laboratoryId` = ?,`name` = ?,`info` = ?,`type` = ?,`brand` = ?,`waveLength` = ?,`specificParameters` = ?,`measurment` = ?,`measurementUnit` = ?,`defaultQuantity` = ?,`minQuantity` = ?,`maxQuantity` = ?,`quantityStep` = ?,`isCustom` = ?,`color` = ?,`traceabilityLotNumber` = ?,`traceabilityExpDate` = ?,`traceabilityOther` = ?,`botoxDilution` = ?,`syringePurchasePrice` = ?,`sellingPricePerUnit` = ?,`syringeQuantity` = ?,`VATRate` = ?,`manualEditedTraceabilityLotNumber` = ?,`manualEditedPrice` = ?,`manualEditedQuantity` = ?,`manualEditedVATRate` = ?,`otherQuantity` = ?,`frequency` = ?,`additionalValue` = ?,`favorite` = ?,`filePath` = ? WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ARJProduct value) {
        // Parameters 1 to 38 are bound exactly as in the insert binder. Both binders follow the
        // same column order, so they must be edited together.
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
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        final String _tmp_3;
        _tmp_3 = ARJProduct.ProductFieldsConverter.convertLaboratoryTo(value.getLaboratory());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        if (value.getLaboratoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLaboratoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfo());
        }
        stmt.bindLong(10, ARJProduct.ProductFieldsConverter.convertProductTypeTo(value.getType()));
        if (value.getBrand() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrand());
        }
        if (value.getWaveLength() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWaveLength());
        }
        if (value.getSpecificParameters() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSpecificParameters());
        }
        stmt.bindLong(14, ARJProduct.ProductFieldsConverter.convertProductMeasurementTo(value.getMeasurment()));
        final String _tmp_4;
        _tmp_4 = ARJProduct.ProductFieldsConverter.convertMesurementUnit(value.getMeasurementUnit());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        stmt.bindDouble(16, value.getDefaultQuantity());
        stmt.bindDouble(17, value.getMinQuantity());
        stmt.bindDouble(18, value.getMaxQuantity());
        stmt.bindDouble(19, value.getQuantityStep());
        final int _tmp_5;
        _tmp_5 = value.isCustom() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        stmt.bindLong(21, value.getColor());
        if (value.getTraceabilityLotNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTraceabilityLotNumber());
        }
        if (value.getTraceabilityExpDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTraceabilityExpDate());
        }
        if (value.getTraceabilityOther() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTraceabilityOther());
        }
        if (value.getBotoxDilution() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBotoxDilution());
        }
        final Double _tmp_6;
        _tmp_6 = GenericConverters.convertBigdecemal(value.getSyringePurchasePrice());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, _tmp_6);
        }
        final Double _tmp_7;
        _tmp_7 = GenericConverters.convertBigdecemal(value.getSellingPricePerUnit());
        if (_tmp_7 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, _tmp_7);
        }
        final Double _tmp_8;
        _tmp_8 = GenericConverters.convertBigdecemal(value.getSyringeQuantity());
        if (_tmp_8 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, _tmp_8);
        }
        final Double _tmp_9;
        _tmp_9 = GenericConverters.convertBigdecemal(value.getVATRate());
        if (_tmp_9 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, _tmp_9);
        }
        if (value.getManualEditedTraceabilityLotNumber() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getManualEditedTraceabilityLotNumber());
        }
        if (value.getManualEditedPrice() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getManualEditedPrice());
        }
        if (value.getManualEditedQuantity() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindDouble(32, value.getManualEditedQuantity());
        }
        if (value.getManualEditedVATRate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getManualEditedVATRate());
        }
        if (value.getOtherQuantity() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.getOtherQuantity());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.getFrequency());
        }
        if (value.getAdditionalValue() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getAdditionalValue());
        }
        final int _tmp_10;
        _tmp_10 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(37, _tmp_10);
        if (value.getFilePath() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFilePath());
        }
        // Parameter 39 feeds the WHERE clause. With an id of "42", the statement rewrites the row
        // whose productId is "42". If no such row exists, nothing changes and no error is raised,
        // and a null id likewise matches nothing.
        if (value.getProductId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getProductId());
        }
      }
    };
  }

  /**
   * Writes one product in its own transaction and returns the rowid the adapter reports. Because
   * of OR REPLACE, inserting a product whose productId already exists replaces the old row, and
   * the returned rowid is that of the replacement.
   */
  @Override
  public long insert(final ARJProduct product) {
    // Fails fast, before any work, if a suspending Room transaction is active on this thread,
    // where a blocking transaction like this one must not be opened.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic: the row is committed only if
    // setTransactionSuccessful runs before endTransaction.
    __db.beginTransaction();
    long _result;
    try {
      // insertAndReturnId binds the product through the adapter's bind method, runs the INSERT OR
      // REPLACE and returns SQLite's rowid for the written row.
      _result = __insertionAdapterOfARJProduct.insertAndReturnId(product);
      // Success is marked only after the insert returned. An exception from the insert skips this
      // step, so endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing or rolling back, so the transaction is never left open even
      // when the insert threw. The result is returned only after this.
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Inserts all given products in one transaction: either every row is written or, on an
   * exception, none are. The returned list has one rowid per product in argument order; an empty
   * array writes nothing and gives an empty list.
   */
  @Override
  public List<Long> insertAll(final ARJProduct... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is returned from inside the try, but the finally block still ends the transaction
      // before the caller receives it.
      List<Long> _result = __insertionAdapterOfARJProduct.insertAndReturnIdsList(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertAll, with the same single-transaction, all-or-nothing behaviour and one
   * rowid per element in list order.
   */
  @Override
  public List<Long> insertAll(final List<ARJProduct> productList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList walks the list in order, so the i-th rowid belongs to the i-th
      // product passed in.
      List<Long> _result = __insertionAdapterOfARJProduct.insertAndReturnIdsList(productList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose productId matches the product, in its own transaction. A missing row is
   * not an error.
   */
  @Override
  public void delete(final ARJProduct product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method discards, so the caller
      // cannot tell whether anything was deleted.
      __deletionAdapterOfARJProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given product in one transaction. Each element runs the same DELETE by
   * productId, and an exception from any of them rolls back the deletions already made.
   */
  @Override
  public void deleteAll(final ARJProduct... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element, in order. A repeated product
      // finds no row on its second pass and changes nothing.
      __deletionAdapterOfARJProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of deleteAll, with the same per-element delete and single transaction.
   */
  @Override
  public void deleteAll(final List<ARJProduct> productList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in the varargs form, the summed delete count from handleMultiple is dropped.
      __deletionAdapterOfARJProduct.handleMultiple(productList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row whose productId matches the product's, in its own transaction. If no
   * row matches, nothing is written and no error is raised.
   */
  @Override
  public void update(final ARJProduct product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows from handle is discarded here too, so a silent no-op cannot be
      // told apart from a real update.
      __updateAdapterOfARJProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each product in list order inside one transaction. An OR ABORT failure on any element
   * rolls back the updates already applied to earlier elements.
   */
  @Override
  public void updateAll(final List<ARJProduct> productList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Products that share a productId are applied one after another, so the last one in the list
      // decides the stored values.
      __updateAdapterOfARJProduct.handleMultiple(productList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of updateAll, with the same ordering and rollback rules.
   */
  @Override
  public void updateAll(final ARJProduct... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per array element.
      __updateAdapterOfARJProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData with the product for the given id, or null when there is none. The id is
   * bound once here, and the callable below reruns the query with that same id each time the
   * ARJProduct table is invalidated while the LiveData is observed.
   */
  @Override
  public LiveData<ARJProduct> loadLive(final String id) {
    // select * combined with lookups by column name means the column order in the table does not
    // affect which value lands in which field.
    final String _sql = "select * from ARJProduct where productId = ?";
    // acquire takes a pooled statement sized for one argument. It is released only in finalize,
    // because every rerun of the callable uses this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. productId = NULL matches no row, so the LiveData then emits
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Listing ARJProduct makes any write to that table, including those through the adapters
    // above, trigger a rerun. The false flag means the callable does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProduct"}, false, new Callable<ARJProduct>() {
      // Each run queries afresh and builds a new entity, so observers receive a new object rather
      // than a changed old one.
      @Override
      public ARJProduct call() throws Exception {
        // The query runs on Room's query executor, not on the caller's thread, which is why this
        // path has no assertNotSuspendingTransaction call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws when
          // a name is absent from the result, so renaming a column without updating these strings
          // fails at query time.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
          final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
          final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
          final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
          final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
          final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
          final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
          final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
          final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
          final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
          final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
          final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
          final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
          final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
          final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final ARJProduct _result;
          // Only the first row is read; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new ARJProduct();
            final Date _tmpCreatedAt;
            final Long _tmp;
            // The isNull check keeps a NULL timestamp as null. getLong alone would give 0, and
            // Converters.fromTimestamp would receive 0 instead of null.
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
            // getInt returns 0 for a NULL column, so version, color and the two flags come back as
            // 0 or false rather than failing.
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
            final String _tmpProductId;
            // getString already returns null for a NULL column, so the text fields need no isNull
            // check.
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            _result.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _result.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            _result.setInfo(_tmpInfo);
            final ARJProductType _tmpType;
            // The stored number is turned back into an ARJProductType by convertProductTypeFrom. A
            // NULL type column reaches the converter as 0.
            _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
            _result.setType(_tmpType);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            _result.setBrand(_tmpBrand);
            final String _tmpWaveLength;
            _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
            _result.setWaveLength(_tmpWaveLength);
            final String _tmpSpecificParameters;
            _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
            _result.setSpecificParameters(_tmpSpecificParameters);
            // The measurement integer is read with getInt and passed to
            // convertProcutMeasurementFrom without a null check, so a NULL arrives as 0.
            _result.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
            _result.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
            final double _tmpDefaultQuantity;
            _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
            _result.setDefaultQuantity(_tmpDefaultQuantity);
            final double _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
            _result.setMinQuantity(_tmpMinQuantity);
            final double _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
            _result.setMaxQuantity(_tmpMaxQuantity);
            final double _tmpQuantityStep;
            _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
            _result.setQuantityStep(_tmpQuantityStep);
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            // The flag is derived by comparing with zero: a stored 1 gives true and a stored 0
            // gives false.
            _tmpIsCustom = _tmp_3 != 0;
            _result.setCustom(_tmpIsCustom);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _result.setColor(_tmpColor);
            final String _tmpTraceabilityLotNumber;
            _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
            _result.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
            final String _tmpTraceabilityExpDate;
            _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
            _result.setTraceabilityExpDate(_tmpTraceabilityExpDate);
            final String _tmpTraceabilityOther;
            _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
            _result.setTraceabilityOther(_tmpTraceabilityOther);
            final String _tmpBotoxDilution;
            _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
            _result.setBotoxDilution(_tmpBotoxDilution);
            // Nullable amounts are read into a Double first, so a NULL reaches
            // convertBigdecemalBack as null rather than as 0.0. Whatever that converter returns is
            // what the entity receives.
            final BigDecimal _tmpSyringePurchasePrice;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
            }
            _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
            _result.setSyringePurchasePrice(_tmpSyringePurchasePrice);
            final BigDecimal _tmpSellingPricePerUnit;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
            }
            _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
            _result.setSellingPricePerUnit(_tmpSellingPricePerUnit);
            final BigDecimal _tmpSyringeQuantity;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
            }
            _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
            _result.setSyringeQuantity(_tmpSyringeQuantity);
            final BigDecimal _tmpVATRate;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVATRate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
            }
            _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
            _result.setVATRate(_tmpVATRate);
            final String _tmpManualEditedTraceabilityLotNumber;
            _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
            _result.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
            // Manual-edit values use the same isNull pattern, so an absent override stays null and
            // is never confused with 0.0.
            final Double _tmpManualEditedPrice;
            if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
              _tmpManualEditedPrice = null;
            } else {
              _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
            }
            _result.setManualEditedPrice(_tmpManualEditedPrice);
            final Double _tmpManualEditedQuantity;
            if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
              _tmpManualEditedQuantity = null;
            } else {
              _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
            }
            _result.setManualEditedQuantity(_tmpManualEditedQuantity);
            final Double _tmpManualEditedVATRate;
            if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
              _tmpManualEditedVATRate = null;
            } else {
              _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
            }
            _result.setManualEditedVATRate(_tmpManualEditedVATRate);
            final Double _tmpOtherQuantity;
            if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
              _tmpOtherQuantity = null;
            } else {
              _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
            }
            _result.setOtherQuantity(_tmpOtherQuantity);
            final Double _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
            }
            _result.setFrequency(_tmpFrequency);
            final String _tmpAdditionalValue;
            _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
            _result.setAdditionalValue(_tmpAdditionalValue);
            final boolean _tmpFavorite;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_8 != 0;
            _result.setFavorite(_tmpFavorite);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
          } else {
            // With no matching row, the result is null, and the LiveData emits null to its
            // observers.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must survive for later reruns.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is garbage collected, because no single run
      // knows it is the last one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by id on the calling thread. It returns null when no row matches, which
   * includes the case of a null id.
   */
  @Override
  public ARJProduct load(final String id) {
    final String _sql = "select * from ARJProduct where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The suspending-transaction check runs after binding and before the query touches the
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
      final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
      final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
      final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
      final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
      final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
      final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
      final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
      final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
      final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
      final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
      final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
      final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
      final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
      final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
      final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
      final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final ARJProduct _result;
      // Same field mapping as loadLive, done inline: only the first row becomes the result.
      if(_cursor.moveToFirst()) {
        _result = new ARJProduct();
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // fromTimestamp receives null for a NULL createdAt and otherwise the stored Long.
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
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        // The laboratory text, null included, is handed to convertLaboratoryFrom as read.
        _result.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _result.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _result.setInfo(_tmpInfo);
        final ARJProductType _tmpType;
        _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
        _result.setType(_tmpType);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        _result.setBrand(_tmpBrand);
        final String _tmpWaveLength;
        _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
        _result.setWaveLength(_tmpWaveLength);
        final String _tmpSpecificParameters;
        _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
        _result.setSpecificParameters(_tmpSpecificParameters);
        _result.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
        _result.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
        final double _tmpDefaultQuantity;
        _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
        _result.setDefaultQuantity(_tmpDefaultQuantity);
        final double _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
        _result.setMinQuantity(_tmpMinQuantity);
        final double _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
        _result.setMaxQuantity(_tmpMaxQuantity);
        final double _tmpQuantityStep;
        _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
        _result.setQuantityStep(_tmpQuantityStep);
        final boolean _tmpIsCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_3 != 0;
        _result.setCustom(_tmpIsCustom);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpTraceabilityLotNumber;
        _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
        _result.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
        final String _tmpTraceabilityExpDate;
        _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
        _result.setTraceabilityExpDate(_tmpTraceabilityExpDate);
        final String _tmpTraceabilityOther;
        _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
        _result.setTraceabilityOther(_tmpTraceabilityOther);
        final String _tmpBotoxDilution;
        _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
        _result.setBotoxDilution(_tmpBotoxDilution);
        final BigDecimal _tmpSyringePurchasePrice;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
        }
        _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
        _result.setSyringePurchasePrice(_tmpSyringePurchasePrice);
        final BigDecimal _tmpSellingPricePerUnit;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
        }
        _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
        _result.setSellingPricePerUnit(_tmpSellingPricePerUnit);
        final BigDecimal _tmpSyringeQuantity;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
        }
        _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
        _result.setSyringeQuantity(_tmpSyringeQuantity);
        final BigDecimal _tmpVATRate;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfVATRate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
        }
        _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
        _result.setVATRate(_tmpVATRate);
        final String _tmpManualEditedTraceabilityLotNumber;
        _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
        _result.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
        final Double _tmpManualEditedPrice;
        if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
          _tmpManualEditedPrice = null;
        } else {
          _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
        }
        _result.setManualEditedPrice(_tmpManualEditedPrice);
        final Double _tmpManualEditedQuantity;
        if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
          _tmpManualEditedQuantity = null;
        } else {
          _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
        }
        _result.setManualEditedQuantity(_tmpManualEditedQuantity);
        final Double _tmpManualEditedVATRate;
        if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
          _tmpManualEditedVATRate = null;
        } else {
          _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
        }
        _result.setManualEditedVATRate(_tmpManualEditedVATRate);
        final Double _tmpOtherQuantity;
        if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
          _tmpOtherQuantity = null;
        } else {
          _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
        }
        _result.setOtherQuantity(_tmpOtherQuantity);
        final Double _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
        }
        _result.setFrequency(_tmpFrequency);
        final String _tmpAdditionalValue;
        _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
        _result.setAdditionalValue(_tmpAdditionalValue);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _result.setFavorite(_tmpFavorite);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
      } else {
        // A null result means no stored row has this productId.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are freed here, unlike in the LiveData reads, because
      // this statement is used exactly once. The finally block frees them even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData with every product sorted by name, reloaded whenever ARJProduct changes. An
   * empty table gives an empty list, not null.
   */
  @Override
  public LiveData<List<ARJProduct>> loadAll() {
    // COLLATE NOCASE ignores ASCII case while sorting, so "apple", "Banana", "cherry" keep that
    // order instead of "Banana" coming first as it would by byte value.
    final String _sql = "select * from ARJProduct order by name COLLATE NOCASE asc";
    // No arguments are bound, but the statement is still pooled and kept until finalize, like the
    // other LiveData queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProduct"}, false, new Callable<List<ARJProduct>>() {
      @Override
      public List<ARJProduct> call() throws Exception {
        // Every rerun reads the whole table, so the cost of each refresh grows with the number of
        // products.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
          final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
          final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
          final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
          final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
          final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
          final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
          final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
          final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
          final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
          final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
          final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
          final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
          final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
          final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // getCount sizes the list up front. Rows are appended in cursor order, which is the name
          // order from the SQL.
          final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and stops
          // after the last one.
          while(_cursor.moveToNext()) {
            final ARJProduct _item;
            _item = new ARJProduct();
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpModifiedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
            _item.setModifiedAt(_tmpModifiedAt);
            final Date _tmpLocallyCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
            _item.setLocallyCreatedAt(_tmpLocallyCreatedAt);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            // The laboratory is restored from its text form with convertLaboratoryFrom; a NULL
            // column is passed on as null.
            _item.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _item.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            _item.setInfo(_tmpInfo);
            final ARJProductType _tmpType;
            _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
            _item.setType(_tmpType);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            _item.setBrand(_tmpBrand);
            final String _tmpWaveLength;
            _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
            _item.setWaveLength(_tmpWaveLength);
            final String _tmpSpecificParameters;
            _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
            _item.setSpecificParameters(_tmpSpecificParameters);
            _item.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
            // The measurement unit text, possibly null, goes to convertMeasurementUnit without a
            // null check.
            _item.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
            final double _tmpDefaultQuantity;
            _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
            _item.setDefaultQuantity(_tmpDefaultQuantity);
            final double _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
            _item.setMinQuantity(_tmpMinQuantity);
            final double _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
            _item.setMaxQuantity(_tmpMaxQuantity);
            final double _tmpQuantityStep;
            _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
            _item.setQuantityStep(_tmpQuantityStep);
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_3 != 0;
            _item.setCustom(_tmpIsCustom);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final String _tmpTraceabilityLotNumber;
            _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
            _item.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
            final String _tmpTraceabilityExpDate;
            _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
            _item.setTraceabilityExpDate(_tmpTraceabilityExpDate);
            final String _tmpTraceabilityOther;
            _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
            _item.setTraceabilityOther(_tmpTraceabilityOther);
            final String _tmpBotoxDilution;
            _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
            _item.setBotoxDilution(_tmpBotoxDilution);
            final BigDecimal _tmpSyringePurchasePrice;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
            }
            _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
            _item.setSyringePurchasePrice(_tmpSyringePurchasePrice);
            final BigDecimal _tmpSellingPricePerUnit;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
            }
            _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
            _item.setSellingPricePerUnit(_tmpSellingPricePerUnit);
            final BigDecimal _tmpSyringeQuantity;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
            }
            _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
            _item.setSyringeQuantity(_tmpSyringeQuantity);
            final BigDecimal _tmpVATRate;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVATRate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
            }
            _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
            _item.setVATRate(_tmpVATRate);
            final String _tmpManualEditedTraceabilityLotNumber;
            _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
            _item.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
            final Double _tmpManualEditedPrice;
            if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
              _tmpManualEditedPrice = null;
            } else {
              _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
            }
            _item.setManualEditedPrice(_tmpManualEditedPrice);
            final Double _tmpManualEditedQuantity;
            if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
              _tmpManualEditedQuantity = null;
            } else {
              _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
            }
            _item.setManualEditedQuantity(_tmpManualEditedQuantity);
            final Double _tmpManualEditedVATRate;
            if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
              _tmpManualEditedVATRate = null;
            } else {
              _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
            }
            _item.setManualEditedVATRate(_tmpManualEditedVATRate);
            final Double _tmpOtherQuantity;
            if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
              _tmpOtherQuantity = null;
            } else {
              _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
            }
            _item.setOtherQuantity(_tmpOtherQuantity);
            final Double _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
            }
            _item.setFrequency(_tmpFrequency);
            final String _tmpAdditionalValue;
            _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
            _item.setAdditionalValue(_tmpAdditionalValue);
            final boolean _tmpFavorite;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_8 != 0;
            _item.setFavorite(_tmpFavorite);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            // Each entity is appended only after all 38 of its fields are set.
            _result.add(_item);
          }
          // The list is handed to the LiveData as is; the next rerun builds a new list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the callable is collected, for the same reason as in loadLive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of loadAll: the same SQL and mapping, returned once on the calling thread, with
   * the statement released right away.
   */
  @Override
  public List<ARJProduct> loadAllNow() {
    // Same text as in loadAll, so both sort by name ignoring ASCII case.
    final String _sql = "select * from ARJProduct order by name COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because this check comes before the query, calling from inside a suspending transaction
    // fails before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
      final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
      final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
      final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
      final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
      final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
      final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
      final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
      final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
      final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
      final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
      final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
      final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
      final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
      final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
      final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
      final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // An empty table gives an empty list rather than null.
      final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
      // One entity is built per row, in name order.
      while(_cursor.moveToNext()) {
        final ARJProduct _item;
        _item = new ARJProduct();
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpModifiedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final Date _tmpLocallyCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
        _item.setLocallyCreatedAt(_tmpLocallyCreatedAt);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        _item.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _item.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _item.setInfo(_tmpInfo);
        final ARJProductType _tmpType;
        _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
        _item.setType(_tmpType);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        _item.setBrand(_tmpBrand);
        final String _tmpWaveLength;
        _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
        _item.setWaveLength(_tmpWaveLength);
        final String _tmpSpecificParameters;
        _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
        _item.setSpecificParameters(_tmpSpecificParameters);
        _item.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
        _item.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
        final double _tmpDefaultQuantity;
        _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
        _item.setDefaultQuantity(_tmpDefaultQuantity);
        final double _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
        _item.setMinQuantity(_tmpMinQuantity);
        final double _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
        _item.setMaxQuantity(_tmpMaxQuantity);
        final double _tmpQuantityStep;
        _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
        _item.setQuantityStep(_tmpQuantityStep);
        final boolean _tmpIsCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_3 != 0;
        _item.setCustom(_tmpIsCustom);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpTraceabilityLotNumber;
        _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
        _item.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
        final String _tmpTraceabilityExpDate;
        _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
        _item.setTraceabilityExpDate(_tmpTraceabilityExpDate);
        final String _tmpTraceabilityOther;
        _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
        _item.setTraceabilityOther(_tmpTraceabilityOther);
        final String _tmpBotoxDilution;
        _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
        _item.setBotoxDilution(_tmpBotoxDilution);
        final BigDecimal _tmpSyringePurchasePrice;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
        }
        _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
        _item.setSyringePurchasePrice(_tmpSyringePurchasePrice);
        final BigDecimal _tmpSellingPricePerUnit;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
        }
        _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
        _item.setSellingPricePerUnit(_tmpSellingPricePerUnit);
        final BigDecimal _tmpSyringeQuantity;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
        }
        _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
        _item.setSyringeQuantity(_tmpSyringeQuantity);
        final BigDecimal _tmpVATRate;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfVATRate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
        }
        _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
        _item.setVATRate(_tmpVATRate);
        final String _tmpManualEditedTraceabilityLotNumber;
        _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
        _item.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
        final Double _tmpManualEditedPrice;
        if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
          _tmpManualEditedPrice = null;
        } else {
          _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
        }
        _item.setManualEditedPrice(_tmpManualEditedPrice);
        final Double _tmpManualEditedQuantity;
        if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
          _tmpManualEditedQuantity = null;
        } else {
          _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
        }
        _item.setManualEditedQuantity(_tmpManualEditedQuantity);
        final Double _tmpManualEditedVATRate;
        if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
          _tmpManualEditedVATRate = null;
        } else {
          _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
        }
        _item.setManualEditedVATRate(_tmpManualEditedVATRate);
        final Double _tmpOtherQuantity;
        if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
          _tmpOtherQuantity = null;
        } else {
          _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
        }
        _item.setOtherQuantity(_tmpOtherQuantity);
        final Double _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        final String _tmpAdditionalValue;
        _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
        _item.setAdditionalValue(_tmpAdditionalValue);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _item.setFavorite(_tmpFavorite);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are released on every exit, including an exception thrown while
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of product rows by asking SQLite for count(*), so no rows are loaded.
   */
  @Override
  public int count() {
    // Counts every row, including rows whose productId is NULL.
    final String _sql = "select count(*) from ARJProduct";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without grouping always yields one row, so an empty table returns 0 from that row
      // itself.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest productId, taken as an integer, among ids at or below 1000000, or 0 when
   * none qualify.
   */
  @Override
  public long maxDefaultProductId() {
    // CAST follows SQLite's text rules: "42" becomes 42, "42a" becomes 42, and text with no
    // leading digits becomes 0, so such ids count as at most 1000000. With ids "5", "1000007" and
    // "x", this returns 5.
    final String _sql = "select max(cast(productId as integer)) from ARJProduct where cast(productId as integer) <= 1000000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // max over no rows yields NULL, and getLong returns 0 for NULL, so an empty range gives 0
        // rather than an exception.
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
   * Returns the largest integer-cast productId above 1000000, or 0 when there is none. With ids
   * "5", "1000007" and "x", it returns 1000007.
   */
  @Override
  public long maxCustomProductId() {
    // The strict > splits the id space with maxDefaultProductId: exactly 1000000 counts as a
    // default id and 1000001 is the first custom one.
    final String _sql = "select max(cast(productId as integer)) from ARJProduct where cast(productId as integer)> 1000000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // As in the default-id query, an empty match set yields NULL from max, which is read here
        // as 0.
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
   * Returns LiveData with products whose type is one of the given types, sorted by name ignoring
   * ASCII case and refreshed whenever ARJProduct changes.
   */
  @Override
  public LiveData<List<ARJProduct>> getProductsByType(final ARJProductType... types) {
    // The SQL is assembled per call because the number of IN placeholders depends on how many
    // types are passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from ARJProduct where type in (");
    final int _inputSize = types.length;
    // appendPlaceholders writes one ? per type, separated by commas; three types give type in
    // (?,?,?). With no types the list is empty and no row matches.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by name COLLATE NOCASE asc");
    final String _sql = _stringBuilder.toString();
    // There is one argument per type and no others, so the count equals the number of placeholders
    // just written.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each type is bound as the number convertProductTypeTo produces, the same encoding the insert
    // binder stores, so the IN test compares like with like. Positions start at 1 and follow the
    // array order.
    for (ARJProductType _item : types) {
      _statement.bindLong(_argIndex, ARJProduct.ProductFieldsConverter.convertProductTypeTo(_item));
      _argIndex ++;
    }
    // Only ARJProduct is observed. The types stay fixed in the statement, so every rerun applies
    // the same filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProduct"}, false, new Callable<List<ARJProduct>>() {
      @Override
      public List<ARJProduct> call() throws Exception {
        // The statement already holds the type numbers bound above; nothing is rebound per run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
          final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
          final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
          final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
          final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
          final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
          final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
          final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
          final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
          final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
          final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
          final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
          final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
          final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
          final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The result holds only rows whose stored type number was among the bound ones.
          final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJProduct _item_1;
            _item_1 = new ARJProduct();
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _item_1.setCreatedAt(_tmpCreatedAt);
            final Date _tmpModifiedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
            _item_1.setModifiedAt(_tmpModifiedAt);
            final Date _tmpLocallyCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
            _item_1.setLocallyCreatedAt(_tmpLocallyCreatedAt);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item_1.setVersion(_tmpVersion);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item_1.setProductId(_tmpProductId);
            _item_1.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _item_1.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            _item_1.setInfo(_tmpInfo);
            final ARJProductType _tmpType;
            // The type read back is the same stored number the IN list matched on, converted by
            // convertProductTypeFrom.
            _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
            _item_1.setType(_tmpType);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            _item_1.setBrand(_tmpBrand);
            final String _tmpWaveLength;
            _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
            _item_1.setWaveLength(_tmpWaveLength);
            final String _tmpSpecificParameters;
            _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
            _item_1.setSpecificParameters(_tmpSpecificParameters);
            _item_1.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
            _item_1.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
            final double _tmpDefaultQuantity;
            _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
            _item_1.setDefaultQuantity(_tmpDefaultQuantity);
            final double _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
            _item_1.setMinQuantity(_tmpMinQuantity);
            final double _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
            _item_1.setMaxQuantity(_tmpMaxQuantity);
            final double _tmpQuantityStep;
            _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
            _item_1.setQuantityStep(_tmpQuantityStep);
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_3 != 0;
            _item_1.setCustom(_tmpIsCustom);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item_1.setColor(_tmpColor);
            final String _tmpTraceabilityLotNumber;
            _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
            _item_1.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
            final String _tmpTraceabilityExpDate;
            _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
            _item_1.setTraceabilityExpDate(_tmpTraceabilityExpDate);
            final String _tmpTraceabilityOther;
            _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
            _item_1.setTraceabilityOther(_tmpTraceabilityOther);
            final String _tmpBotoxDilution;
            _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
            _item_1.setBotoxDilution(_tmpBotoxDilution);
            final BigDecimal _tmpSyringePurchasePrice;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
            }
            _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
            _item_1.setSyringePurchasePrice(_tmpSyringePurchasePrice);
            final BigDecimal _tmpSellingPricePerUnit;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
            }
            _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
            _item_1.setSellingPricePerUnit(_tmpSellingPricePerUnit);
            final BigDecimal _tmpSyringeQuantity;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
            }
            _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
            _item_1.setSyringeQuantity(_tmpSyringeQuantity);
            final BigDecimal _tmpVATRate;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVATRate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
            }
            _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
            _item_1.setVATRate(_tmpVATRate);
            final String _tmpManualEditedTraceabilityLotNumber;
            _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
            _item_1.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
            final Double _tmpManualEditedPrice;
            if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
              _tmpManualEditedPrice = null;
            } else {
              _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
            }
            _item_1.setManualEditedPrice(_tmpManualEditedPrice);
            final Double _tmpManualEditedQuantity;
            if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
              _tmpManualEditedQuantity = null;
            } else {
              _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
            }
            _item_1.setManualEditedQuantity(_tmpManualEditedQuantity);
            final Double _tmpManualEditedVATRate;
            if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
              _tmpManualEditedVATRate = null;
            } else {
              _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
            }
            _item_1.setManualEditedVATRate(_tmpManualEditedVATRate);
            final Double _tmpOtherQuantity;
            if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
              _tmpOtherQuantity = null;
            } else {
              _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
            }
            _item_1.setOtherQuantity(_tmpOtherQuantity);
            final Double _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
            }
            _item_1.setFrequency(_tmpFrequency);
            final String _tmpAdditionalValue;
            _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
            _item_1.setAdditionalValue(_tmpAdditionalValue);
            final boolean _tmpFavorite;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_8 != 0;
            _item_1.setFavorite(_tmpFavorite);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item_1.setFilePath(_tmpFilePath);
            _result.add(_item_1);
          }
          // Rows keep the name order from the SQL; a duplicated type in the input does not
          // duplicate rows, because IN only tests membership.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The captured statement, with its bound types, is returned to the pool only when this
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns, on the calling thread, every product whose integer-cast productId is above 1000000,
   * the same boundary maxCustomProductId uses. The SQL has no order by, so row order is whatever
   * SQLite returns.
   */
  @Override
  public List<ARJProduct> getCustomProducts() {
    // Text ids with no leading digits cast to 0, so they are never returned here.
    final String _sql = "select * from ARJProduct where  cast(productId as integer)> 1000000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
      final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
      final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
      final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
      final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
      final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
      final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
      final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
      final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
      final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
      final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
      final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
      final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
      final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
      final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
      final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
      final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Each matching row is mapped with the same rules as the other full-row reads.
      final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProduct _item;
        _item = new ARJProduct();
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpModifiedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final Date _tmpLocallyCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
        _item.setLocallyCreatedAt(_tmpLocallyCreatedAt);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        _item.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _item.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _item.setInfo(_tmpInfo);
        final ARJProductType _tmpType;
        // The type comes back through convertProductTypeFrom, as in every other read.
        _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
        _item.setType(_tmpType);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        _item.setBrand(_tmpBrand);
        final String _tmpWaveLength;
        _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
        _item.setWaveLength(_tmpWaveLength);
        final String _tmpSpecificParameters;
        _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
        _item.setSpecificParameters(_tmpSpecificParameters);
        _item.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
        _item.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
        final double _tmpDefaultQuantity;
        _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
        _item.setDefaultQuantity(_tmpDefaultQuantity);
        final double _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
        _item.setMinQuantity(_tmpMinQuantity);
        final double _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
        _item.setMaxQuantity(_tmpMaxQuantity);
        final double _tmpQuantityStep;
        _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
        _item.setQuantityStep(_tmpQuantityStep);
        final boolean _tmpIsCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_3 != 0;
        _item.setCustom(_tmpIsCustom);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpTraceabilityLotNumber;
        _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
        _item.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
        final String _tmpTraceabilityExpDate;
        _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
        _item.setTraceabilityExpDate(_tmpTraceabilityExpDate);
        final String _tmpTraceabilityOther;
        _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
        _item.setTraceabilityOther(_tmpTraceabilityOther);
        final String _tmpBotoxDilution;
        _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
        _item.setBotoxDilution(_tmpBotoxDilution);
        final BigDecimal _tmpSyringePurchasePrice;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
        }
        _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
        _item.setSyringePurchasePrice(_tmpSyringePurchasePrice);
        final BigDecimal _tmpSellingPricePerUnit;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
        }
        _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
        _item.setSellingPricePerUnit(_tmpSellingPricePerUnit);
        final BigDecimal _tmpSyringeQuantity;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
        }
        _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
        _item.setSyringeQuantity(_tmpSyringeQuantity);
        final BigDecimal _tmpVATRate;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfVATRate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
        }
        _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
        _item.setVATRate(_tmpVATRate);
        final String _tmpManualEditedTraceabilityLotNumber;
        _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
        _item.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
        final Double _tmpManualEditedPrice;
        if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
          _tmpManualEditedPrice = null;
        } else {
          _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
        }
        _item.setManualEditedPrice(_tmpManualEditedPrice);
        final Double _tmpManualEditedQuantity;
        if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
          _tmpManualEditedQuantity = null;
        } else {
          _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
        }
        _item.setManualEditedQuantity(_tmpManualEditedQuantity);
        final Double _tmpManualEditedVATRate;
        if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
          _tmpManualEditedVATRate = null;
        } else {
          _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
        }
        _item.setManualEditedVATRate(_tmpManualEditedVATRate);
        final Double _tmpOtherQuantity;
        if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
          _tmpOtherQuantity = null;
        } else {
          _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
        }
        _item.setOtherQuantity(_tmpOtherQuantity);
        final Double _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        final String _tmpAdditionalValue;
        _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
        _item.setAdditionalValue(_tmpAdditionalValue);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _item.setFavorite(_tmpFavorite);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      // An empty list means no id is above the boundary.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns, on the calling thread, every product whose name equals productName ignoring ASCII
   * case, ordered by productId. An unmatched name gives an empty list.
   */
  @Override
  public List<ARJProduct> getProductByName(final String productName) {
    // The COLLATE NOCASE on the comparison makes "abc" match a stored "ABC". The order by uses
    // productId as stored, not the integer cast used elsewhere, so text values such as "10" sort
    // before "9".
    final String _sql = "select * from ARJProduct where name = ? COLLATE NOCASE order by productId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true, so the list is empty.
    if (productName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productName);
    }
    // The check runs once the name is bound and before the query is sent.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
      final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
      final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
      final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
      final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
      final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
      final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
      final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
      final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
      final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
      final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
      final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
      final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
      final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
      final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
      final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
      final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
      final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
      final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      // Several products can share a name, so every match becomes one list entry.
      final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ARJProduct _item;
        _item = new ARJProduct();
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.fromTimestamp(_tmp);
        _item.setCreatedAt(_tmpCreatedAt);
        final Date _tmpModifiedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final Date _tmpLocallyCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
        }
        _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
        _item.setLocallyCreatedAt(_tmpLocallyCreatedAt);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        _item.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
        final String _tmpLaboratoryId;
        _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
        _item.setLaboratoryId(_tmpLaboratoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        _item.setInfo(_tmpInfo);
        final ARJProductType _tmpType;
        // Type numbers are restored with the same converter used when filtering by type.
        _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
        _item.setType(_tmpType);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        _item.setBrand(_tmpBrand);
        final String _tmpWaveLength;
        _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
        _item.setWaveLength(_tmpWaveLength);
        final String _tmpSpecificParameters;
        _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
        _item.setSpecificParameters(_tmpSpecificParameters);
        _item.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
        _item.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
        final double _tmpDefaultQuantity;
        _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
        _item.setDefaultQuantity(_tmpDefaultQuantity);
        final double _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
        _item.setMinQuantity(_tmpMinQuantity);
        final double _tmpMaxQuantity;
        _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
        _item.setMaxQuantity(_tmpMaxQuantity);
        final double _tmpQuantityStep;
        _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
        _item.setQuantityStep(_tmpQuantityStep);
        final boolean _tmpIsCustom;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_3 != 0;
        _item.setCustom(_tmpIsCustom);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpTraceabilityLotNumber;
        _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
        _item.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
        final String _tmpTraceabilityExpDate;
        _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
        _item.setTraceabilityExpDate(_tmpTraceabilityExpDate);
        final String _tmpTraceabilityOther;
        _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
        _item.setTraceabilityOther(_tmpTraceabilityOther);
        final String _tmpBotoxDilution;
        _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
        _item.setBotoxDilution(_tmpBotoxDilution);
        final BigDecimal _tmpSyringePurchasePrice;
        final Double _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
        }
        _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
        _item.setSyringePurchasePrice(_tmpSyringePurchasePrice);
        final BigDecimal _tmpSellingPricePerUnit;
        final Double _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
        }
        _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
        _item.setSellingPricePerUnit(_tmpSellingPricePerUnit);
        final BigDecimal _tmpSyringeQuantity;
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
        }
        _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
        _item.setSyringeQuantity(_tmpSyringeQuantity);
        final BigDecimal _tmpVATRate;
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfVATRate)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
        }
        _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
        _item.setVATRate(_tmpVATRate);
        final String _tmpManualEditedTraceabilityLotNumber;
        _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
        _item.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
        final Double _tmpManualEditedPrice;
        if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
          _tmpManualEditedPrice = null;
        } else {
          _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
        }
        _item.setManualEditedPrice(_tmpManualEditedPrice);
        final Double _tmpManualEditedQuantity;
        if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
          _tmpManualEditedQuantity = null;
        } else {
          _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
        }
        _item.setManualEditedQuantity(_tmpManualEditedQuantity);
        final Double _tmpManualEditedVATRate;
        if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
          _tmpManualEditedVATRate = null;
        } else {
          _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
        }
        _item.setManualEditedVATRate(_tmpManualEditedVATRate);
        final Double _tmpOtherQuantity;
        if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
          _tmpOtherQuantity = null;
        } else {
          _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
        }
        _item.setOtherQuantity(_tmpOtherQuantity);
        final Double _tmpFrequency;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _tmpFrequency = null;
        } else {
          _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
        }
        _item.setFrequency(_tmpFrequency);
        final String _tmpAdditionalValue;
        _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
        _item.setAdditionalValue(_tmpAdditionalValue);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _item.setFavorite(_tmpFavorite);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      // The list may be empty but is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData with products of the given types whose own name or info, or their
   * laboratory's name, matches query. It is recomputed whenever ARJProduct or ARJLaboratory
   * changes. The SQL is built here because both halves of the union contain an IN list sized by
   * types.
   */
  @Override
  public LiveData<List<ARJProduct>> filterProducts(final String query,
      final ARJProductType... types) {
    // Prefix matches (orderC 0) are listed before substring-only matches (orderC 1).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // First half of the union: rows where any of the three fields starts with query, tagged with
    // orderC 0.
    _stringBuilder.append("select ");
    _stringBuilder.append("prd.*");
    _stringBuilder.append(", 0 as \"orderC\" from ARJProduct as prd ");
    // A left join keeps products without a matching laboratory. For them lab.name is NULL, so only
    // the product's own name and info can match.
    _stringBuilder.append(" left join ARJLaboratory as lab on prd.laboratoryId = lab.laboratoryId  ");
    _stringBuilder.append(" where prd.type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // ?||'%' turns the argument into a prefix pattern, so "ab" becomes 'ab%'. SQLite's default
    // LIKE ignores ASCII case, and a % or _ inside query acts as a wildcard because it is joined
    // into the pattern as is.
    _stringBuilder.append(") and ((prd.name like ");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                 ");
    _stringBuilder.append(" (prd.info like ");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                 ");
    _stringBuilder.append(" (lab.name like ");
    _stringBuilder.append("?");
    // UNION drops duplicate result rows. The second half is restricted so it never returns a row
    // the first half already matched.
    _stringBuilder.append("||'%')) union select ");
    _stringBuilder.append("prd.*");
    _stringBuilder.append(", 1 as \"orderC\" from ARJProduct as prd");
    _stringBuilder.append("\n");
    _stringBuilder.append(" ");
    _stringBuilder.append(" left join ARJLaboratory as lab on prd.laboratoryId = lab.laboratoryId  ");
    _stringBuilder.append(" where prd.type in (");
    final int _inputSize_1 = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // The second half takes rows where none of the three fields starts with query but at least one
    // contains it. For query "ab", the name "Abel" lands in the first half and "Cabin" in the
    // second.
    _stringBuilder.append(") and (not((prd.name like ");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                   ");
    _stringBuilder.append(" (prd.info like ");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                     ");
    _stringBuilder.append(" (lab.name like ");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%')) and                                     ");
    // '%'||?||'%' makes a contains pattern, so "ab" becomes '%ab%'.
    _stringBuilder.append(" ((prd.name like '%'||");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                 ");
    _stringBuilder.append("(prd.info  like '%'||");
    _stringBuilder.append("?");
    _stringBuilder.append("||'%') or                                 ");
    _stringBuilder.append("(lab.name  like '%'||");
    _stringBuilder.append("?");
    // Rows sort by the orderC tag first, then by prd.name. No COLLATE NOCASE is given here, so
    // under SQLite's default binary collation "Zeta" sorts before "alpha" within the same tag.
    _stringBuilder.append("||'%')))  order by \"orderC\", prd.name");
    final String _sql = _stringBuilder.toString();
    // The statement has nine query arguments plus the type list twice. With two types it has 2 + 3
    // + 2 + 6 = 13 parameters.
    final int _argCount = 0 + _inputSize + 9 + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The first type list fills positions 1 to n, where n is the number of types.
    int _argIndex = 1;
    for (ARJProductType _item : types) {
      _statement.bindLong(_argIndex, ARJProduct.ProductFieldsConverter.convertProductTypeTo(_item));
      _argIndex ++;
    }
    // The three prefix arguments follow at n + 1, n + 2 and n + 3; with two types that is 3, 4 and
    // 5.
    _argIndex = 1 + _inputSize;
    // A null query binds NULL. NULL || '%' is NULL and LIKE NULL never holds, so neither half
    // returns rows and the list is empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2 + _inputSize;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3 + _inputSize;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The second type list starts at n + 4, right after the prefix arguments; with two types it
    // fills 6 and 7.
    _argIndex = 4 + _inputSize;
    for (ARJProductType _item_1 : types) {
      _statement.bindLong(_argIndex, ARJProduct.ProductFieldsConverter.convertProductTypeTo(_item_1));
      _argIndex ++;
    }
    // The negated prefix arguments sit at 2n + 4 to 2n + 6 and the contains arguments at 2n + 7 to
    // 2n + 9, the last parameter; with two types that is 8 to 10 and 11 to 13.
    _argIndex = 4 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 8 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 9 + _inputSize + _inputSize_1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Both tables are observed, since renaming a laboratory can change which products match
    // through lab.name.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ARJProduct","ARJLaboratory"}, false, new Callable<List<ARJProduct>>() {
      @Override
      public List<ARJProduct> call() throws Exception {
        // Each result row carries an extra orderC column. The mapping never looks it up, so it is
        // dropped when rows become entities.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The names need no prd. prefix, because prd.* yields the product's own column names and
          // no laboratory column is selected.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfLocallyCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyCreatedAt");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratory");
          final int _cursorIndexOfLaboratoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "laboratoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfWaveLength = CursorUtil.getColumnIndexOrThrow(_cursor, "waveLength");
          final int _cursorIndexOfSpecificParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "specificParameters");
          final int _cursorIndexOfMeasurment = CursorUtil.getColumnIndexOrThrow(_cursor, "measurment");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDefaultQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultQuantity");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
          final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityLotNumber");
          final int _cursorIndexOfTraceabilityExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityExpDate");
          final int _cursorIndexOfTraceabilityOther = CursorUtil.getColumnIndexOrThrow(_cursor, "traceabilityOther");
          final int _cursorIndexOfBotoxDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "botoxDilution");
          final int _cursorIndexOfSyringePurchasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "syringePurchasePrice");
          final int _cursorIndexOfSellingPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPricePerUnit");
          final int _cursorIndexOfSyringeQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "syringeQuantity");
          final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "VATRate");
          final int _cursorIndexOfManualEditedTraceabilityLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedTraceabilityLotNumber");
          final int _cursorIndexOfManualEditedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedPrice");
          final int _cursorIndexOfManualEditedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedQuantity");
          final int _cursorIndexOfManualEditedVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "manualEditedVATRate");
          final int _cursorIndexOfOtherQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherQuantity");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfAdditionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalValue");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Rows arrive already sorted by the SQL, so the list order is final and no sorting
          // happens in Java.
          final List<ARJProduct> _result = new ArrayList<ARJProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ARJProduct _item_2;
            _item_2 = new ARJProduct();
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = Converters.fromTimestamp(_tmp);
            _item_2.setCreatedAt(_tmpCreatedAt);
            final Date _tmpModifiedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            _tmpModifiedAt = Converters.fromTimestamp(_tmp_1);
            _item_2.setModifiedAt(_tmpModifiedAt);
            final Date _tmpLocallyCreatedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocallyCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLocallyCreatedAt);
            }
            _tmpLocallyCreatedAt = Converters.fromTimestamp(_tmp_2);
            _item_2.setLocallyCreatedAt(_tmpLocallyCreatedAt);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item_2.setVersion(_tmpVersion);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item_2.setProductId(_tmpProductId);
            _item_2.setLaboratory(ARJProduct.ProductFieldsConverter.convertLaboratoryFrom(_cursor.getString(_cursorIndexOfLaboratory)));
            final String _tmpLaboratoryId;
            _tmpLaboratoryId = _cursor.getString(_cursorIndexOfLaboratoryId);
            _item_2.setLaboratoryId(_tmpLaboratoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_2.setName(_tmpName);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            _item_2.setInfo(_tmpInfo);
            final ARJProductType _tmpType;
            _tmpType = ARJProduct.ProductFieldsConverter.convertProductTypeFrom(_cursor.getInt(_cursorIndexOfType));
            _item_2.setType(_tmpType);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            _item_2.setBrand(_tmpBrand);
            final String _tmpWaveLength;
            _tmpWaveLength = _cursor.getString(_cursorIndexOfWaveLength);
            _item_2.setWaveLength(_tmpWaveLength);
            final String _tmpSpecificParameters;
            _tmpSpecificParameters = _cursor.getString(_cursorIndexOfSpecificParameters);
            _item_2.setSpecificParameters(_tmpSpecificParameters);
            _item_2.setMeasurment(ARJProduct.ProductFieldsConverter.convertProcutMeasurementFrom(_cursor.getInt(_cursorIndexOfMeasurment)));
            _item_2.setMeasurementUnit(ARJProduct.ProductFieldsConverter.convertMeasurementUnit(_cursor.getString(_cursorIndexOfMeasurementUnit)));
            final double _tmpDefaultQuantity;
            _tmpDefaultQuantity = _cursor.getDouble(_cursorIndexOfDefaultQuantity);
            _item_2.setDefaultQuantity(_tmpDefaultQuantity);
            final double _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getDouble(_cursorIndexOfMinQuantity);
            _item_2.setMinQuantity(_tmpMinQuantity);
            final double _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getDouble(_cursorIndexOfMaxQuantity);
            _item_2.setMaxQuantity(_tmpMaxQuantity);
            final double _tmpQuantityStep;
            _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep);
            _item_2.setQuantityStep(_tmpQuantityStep);
            final boolean _tmpIsCustom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCustom);
            _tmpIsCustom = _tmp_3 != 0;
            _item_2.setCustom(_tmpIsCustom);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item_2.setColor(_tmpColor);
            final String _tmpTraceabilityLotNumber;
            _tmpTraceabilityLotNumber = _cursor.getString(_cursorIndexOfTraceabilityLotNumber);
            _item_2.setTraceabilityLotNumber(_tmpTraceabilityLotNumber);
            final String _tmpTraceabilityExpDate;
            _tmpTraceabilityExpDate = _cursor.getString(_cursorIndexOfTraceabilityExpDate);
            _item_2.setTraceabilityExpDate(_tmpTraceabilityExpDate);
            final String _tmpTraceabilityOther;
            _tmpTraceabilityOther = _cursor.getString(_cursorIndexOfTraceabilityOther);
            _item_2.setTraceabilityOther(_tmpTraceabilityOther);
            final String _tmpBotoxDilution;
            _tmpBotoxDilution = _cursor.getString(_cursorIndexOfBotoxDilution);
            _item_2.setBotoxDilution(_tmpBotoxDilution);
            final BigDecimal _tmpSyringePurchasePrice;
            final Double _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSyringePurchasePrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getDouble(_cursorIndexOfSyringePurchasePrice);
            }
            _tmpSyringePurchasePrice = GenericConverters.convertBigdecemalBack(_tmp_4);
            _item_2.setSyringePurchasePrice(_tmpSyringePurchasePrice);
            final BigDecimal _tmpSellingPricePerUnit;
            final Double _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSellingPricePerUnit)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getDouble(_cursorIndexOfSellingPricePerUnit);
            }
            _tmpSellingPricePerUnit = GenericConverters.convertBigdecemalBack(_tmp_5);
            _item_2.setSellingPricePerUnit(_tmpSellingPricePerUnit);
            final BigDecimal _tmpSyringeQuantity;
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyringeQuantity)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfSyringeQuantity);
            }
            _tmpSyringeQuantity = GenericConverters.convertBigdecemalBack(_tmp_6);
            _item_2.setSyringeQuantity(_tmpSyringeQuantity);
            final BigDecimal _tmpVATRate;
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfVATRate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfVATRate);
            }
            _tmpVATRate = GenericConverters.convertBigdecemalBack(_tmp_7);
            _item_2.setVATRate(_tmpVATRate);
            final String _tmpManualEditedTraceabilityLotNumber;
            _tmpManualEditedTraceabilityLotNumber = _cursor.getString(_cursorIndexOfManualEditedTraceabilityLotNumber);
            _item_2.setManualEditedTraceabilityLotNumber(_tmpManualEditedTraceabilityLotNumber);
            final Double _tmpManualEditedPrice;
            if (_cursor.isNull(_cursorIndexOfManualEditedPrice)) {
              _tmpManualEditedPrice = null;
            } else {
              _tmpManualEditedPrice = _cursor.getDouble(_cursorIndexOfManualEditedPrice);
            }
            _item_2.setManualEditedPrice(_tmpManualEditedPrice);
            final Double _tmpManualEditedQuantity;
            if (_cursor.isNull(_cursorIndexOfManualEditedQuantity)) {
              _tmpManualEditedQuantity = null;
            } else {
              _tmpManualEditedQuantity = _cursor.getDouble(_cursorIndexOfManualEditedQuantity);
            }
            _item_2.setManualEditedQuantity(_tmpManualEditedQuantity);
            final Double _tmpManualEditedVATRate;
            if (_cursor.isNull(_cursorIndexOfManualEditedVATRate)) {
              _tmpManualEditedVATRate = null;
            } else {
              _tmpManualEditedVATRate = _cursor.getDouble(_cursorIndexOfManualEditedVATRate);
            }
            _item_2.setManualEditedVATRate(_tmpManualEditedVATRate);
            final Double _tmpOtherQuantity;
            if (_cursor.isNull(_cursorIndexOfOtherQuantity)) {
              _tmpOtherQuantity = null;
            } else {
              _tmpOtherQuantity = _cursor.getDouble(_cursorIndexOfOtherQuantity);
            }
            _item_2.setOtherQuantity(_tmpOtherQuantity);
            final Double _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getDouble(_cursorIndexOfFrequency);
            }
            _item_2.setFrequency(_tmpFrequency);
            final String _tmpAdditionalValue;
            _tmpAdditionalValue = _cursor.getString(_cursorIndexOfAdditionalValue);
            _item_2.setAdditionalValue(_tmpAdditionalValue);
            final boolean _tmpFavorite;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_8 != 0;
            _item_2.setFavorite(_tmpFavorite);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item_2.setFilePath(_tmpFilePath);
            _result.add(_item_2);
          }
          // An empty types array, or a query that matches nothing, yields an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the filter statement once the callable is collected. Its bound types and query
      // stay fixed for the LiveData's lifetime, so a new search needs a new call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
