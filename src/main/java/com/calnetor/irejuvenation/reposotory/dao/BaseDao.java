package com.calnetor.irejuvenation.reposotory.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Interface for database access for Basic database operations.
 *
 * @param <T> the entity for which the operations are defined
 */

public interface BaseDao<T> {

  /**
   * Delete an object from the database
   *
   * @param obj the object to be deleted
   */
  @Delete
  void delete(T obj);

  /**
   * Delete an object from the database
   *
   * @param obj an array of objects to be deleted
   */
  @Delete
  void deleteAll(T... obj);

  /**
   * Update an object from the database
   *
   * @param obj the object to be updated
   */
  @Update
  void update(T obj);

  /**
   * Update an object from the database
   *
   * @param obj an array of objects to be updated
   */
  @Update
  void updateAll(List<T> obj);

  /**
   * Update an object from the database
   *
   * @param obj an array of objects to be updated
   */
  @Update
  void updateAll(T... obj);

  /**
   * Delete an object from the database
   *
   * @param objects an array of objects to be deleted
   */
  @Delete
  void deleteAll(List<T> objects);

  /**
   * Insert an object in the database.
   *
   * @param obj the object to be inserted.
   * @return The SQLite row id
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insert(T obj);

  /**
   * With REPLACE, each item that conflicts with an existing row overwrites it. The returned list
   * holds one SQLite row id per item, in the same order as the input list, and all items are
   * written together in one transaction.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  List<Long> insertAll(List<T> items);

  /**
   * Insert an array of objects in the database.
   *
   * @param obj the objects to be inserted.
   * @return The SQLite row ids
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  List<Long> insertAll(T... obj);

}
