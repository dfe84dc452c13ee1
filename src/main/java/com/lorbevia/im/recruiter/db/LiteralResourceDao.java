/*
 * Data access for literal_resource: insert replaces any row with the same lang, region and
 * resource_id key, and find returns the single matching row, or null when there is none.
 */
package com.lorbevia.im.recruiter.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LiteralResourceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiteralResource... resources);

    @Query("SELECT * FROM literal_resource WHERE lang = :lang AND region = :region AND resource_id = :resId LIMIT 1")
    LiteralResource find(String lang, String region, String resId);
}
