/*
 * Lazily builds one Room database on first use and gives every caller that same instance.
 */
package com.lorbevia.sugar.data.db;

import androidx.room.Room;

import com.lorbevia.sugar.SugarApplication;

/**
 * Holds the one AppDatabase of the app, built on first use with the application context.
 * Queries run on the calling thread; a schema version change drops and recreates the tables.
 */
public class DatabaseHolder {

    private static final String DB_NAME = "sugar.db";

    /**
     * volatile lets a thread that skips the lock see the fully built database rather than a
     * half-published reference.
     */
    private static volatile AppDatabase database;

    public static AppDatabase getInstance() {
        return getDatabase();
    }

    public static AppDatabase getDatabase() {
        if (database == null) {
            synchronized (DatabaseHolder.class) {
                // The second check stops two threads that both passed the first one from building
                // two databases.
                if (database == null) {
                    database = Room.databaseBuilder(SugarApplication.getInstance(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return database;
    }
}
