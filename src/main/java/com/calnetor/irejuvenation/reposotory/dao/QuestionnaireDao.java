/*
 * Declares questionnaire storage: a row count, every questionnaire as a list or as LiveData,
 * lookup by path, an upsert returning the row id, and a delete.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;

import java.util.List;

@Dao
public interface QuestionnaireDao {

    @Query("select count(*) from ARJQuestionnaire")
    int count();

    @Query("select * from ARJQuestionnaire")
    List<ARJQuestionnaire> loadAll();

    @Query("select * from ARJQuestionnaire")
    LiveData<List<ARJQuestionnaire>> loadAllLive();

    @Query("select * from ARJQuestionnaire where path = :path")
    ARJQuestionnaire loadByPath(String path);

    /**
     * REPLACE makes this an upsert keyed by questionnaireId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ARJQuestionnaire questionnaire);

    /**
     * Removes the row whose questionnaireId matches the argument's; the other fields are not
     * compared.
     */
    @Delete
    void delete(ARJQuestionnaire questionnaire);
}
