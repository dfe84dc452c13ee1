/*
 * Every call is forwarded to a framework helper built from the same context, name and Room
 * callback; only passphrase handling is added. The two get methods are synchronized, open through
 * the delegate first and clear afterwards, so an open that throws leaves the passphrase intact for
 * the next try.
 */
package com.lorbevia.sugar.saferoom;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Arrays;

/**
 * The open helper SafeHelperFactory creates. The cipher library that would encrypt the file with
 * the passphrase is not part of this build, so the database is opened through the framework
 * SQLite helper; the passphrase is held until the first open and then wiped when the options say
 * clearPassphrase.
 */
class EncryptedOpenHelper implements SupportSQLiteOpenHelper {

    /**
     * Does all the real work: opening, schema callbacks, write-ahead logging and closing.
     */
    private final SupportSQLiteOpenHelper delegate;
    /**
     * Holds the caller's array itself, since the constructor makes no copy, so clearing zeroes the
     * caller's bytes too.
     */
    private final byte[] passphrase;
    private final SafeHelperFactory.SafeHelperOptions options;

    EncryptedOpenHelper(Context context, String name, Callback callback, byte[] passphrase,
                        SafeHelperFactory.SafeHelperOptions options) {
        this.delegate = new FrameworkSQLiteOpenHelperFactory().create(
                Configuration.builder(context).name(name).callback(callback).build());
        this.passphrase = passphrase;
        this.options = options;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        SupportSQLiteDatabase db = delegate.getWritableDatabase();
        clearPassphrase();
        return db;
    }

    @Override
    public synchronized SupportSQLiteDatabase getReadableDatabase() {
        SupportSQLiteDatabase db = delegate.getReadableDatabase();
        clearPassphrase();
        return db;
    }

    /**
     * Closing leaves the passphrase as it is.
     */
    @Override
    public void close() {
        delegate.close();
    }

    private void clearPassphrase() {
        // Runs after every open; a null passphrase is skipped, and a second call fills the same
        // zeros again.
        if (options.clearPassphrase && passphrase != null) {
            Arrays.fill(passphrase, (byte) 0);
        }
    }
}
