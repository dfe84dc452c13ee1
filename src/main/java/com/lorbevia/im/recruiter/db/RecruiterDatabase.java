/*
 * Single-table Room database stored in the file resource_recruiter.db and exposed as one lazily
 * built instance for the whole process. Main-thread queries are allowed, so the DAO calls made by
 * ResourceManager run synchronously on whatever thread calls them.
 */
package com.lorbevia.im.recruiter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {LiteralResource.class}, version = 1, exportSchema = false)
public abstract class RecruiterDatabase extends RoomDatabase {
    
    private static RecruiterDatabase instance;

    public static RecruiterDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (RecruiterDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the singleton from holding on to
                    // whatever activity a caller passes in.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RecruiterDatabase.class, "resource_recruiter.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract LiteralResourceDao getLiteralResourceDao();
}
