/*
 * Room interface over im_settings: insert replaces a row whose key already exists, clear empties
 * the table, and getAll reads every row back with no ordering.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorbevia.sugar.data.model.IMSettings;

import java.util.List;

/**
 * Room DAO for the im_settings table.
 */
@Dao
public interface IMSettingsDao {
    /**
     * Takes any number of rows; with REPLACE a duplicate primary key overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(IMSettings... imSettings);

    @Query("DELETE from im_settings")
    void clear();

    @Query("SELECT * FROM im_settings")
    List<IMSettings> getAll();
}
