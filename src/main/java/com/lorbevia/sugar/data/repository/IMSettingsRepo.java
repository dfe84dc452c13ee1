/*
 * Stores a single IMSettings record in the database. save clears the table before inserting; load
 * returns the first row, or null when getAll yields null or no rows.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.IMSettingsDao;
import com.lorbevia.sugar.data.model.IMSettings;

import java.util.List;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class IMSettingsRepo {

    private IMSettingsDao mDao = DatabaseHolder.getDatabase().imSettingsDao();

    public void deleteAll() {
        mDao.clear();
    }

    public IMSettings load() {
        List<IMSettings> settings = mDao.getAll();
        IMSettings setting = null;
        if (settings != null && !settings.isEmpty()) {
            setting = settings.get(0);
        }
        return setting;
    }

    public void save(IMSettings settings) {
        // Clearing first means load's first-row read returns the settings from the latest save.
        mDao.clear();
        mDao.insert(settings);
    }
}
