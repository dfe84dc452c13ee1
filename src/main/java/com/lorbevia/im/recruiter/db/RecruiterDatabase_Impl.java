/*
 * Concrete Room database for schema version 1 of literal_resource. createOpenHelper supplies the
 * open callback that Room uses to create the table and its three single-column indexes, to drop
 * the table during a destructive migration, and to check on open that the table on disk matches
 * the entity. createInvalidationTracker registers literal_resource for change tracking, and
 * clearAllTables empties it. getLiteralResourceDao hands out one lazily created DAO per database
 * instance.
 */
package com.lorbevia.im.recruiter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecruiterDatabase_Impl extends RecruiterDatabase {
  // Declared volatile so that the double-checked creation in getLiteralResourceDao publishes a
  // fully built DAO.
  private volatile LiteralResourceDao _literalResourceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the @Database version. RoomOpenHelper compares the two hash
    // strings passed at the end against room_master_table to detect a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Uses a composite primary key, and content is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `literal_resource` (`lang` TEXT NOT NULL, `region` TEXT NOT NULL, `resource_id` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`lang`, `region`, `resource_id`))");
        // Each key column also gets its own separate index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_literal_resource_lang` ON `literal_resource` (`lang`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_literal_resource_region` ON `literal_resource` (`region`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_literal_resource_resource_id` ON `literal_resource` (`resource_id`)");
        // The master table records the schema identity that later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed741a3cd5364ee62bcca165c48be2dc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only literal_resource is dropped, after which registered callbacks are told of the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `literal_resource`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database in the base class before initializing the invalidation
        // tracker on it and notifying callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs; the schema shown here has no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // In each column entry, the third argument is NOT NULL and the fourth is the 1-based
        // position in the primary key, with 0 meaning not part of it. For example, region is key
        // column 2 and content is 0.
        final HashMap<String, TableInfo.Column> _columnsLiteralResource = new HashMap<String, TableInfo.Column>(4);
        _columnsLiteralResource.put("lang", new TableInfo.Column("lang", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteralResource.put("region", new TableInfo.Column("region", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteralResource.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteralResource.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiteralResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiteralResource = new HashSet<TableInfo.Index>(3);
        _indicesLiteralResource.add(new TableInfo.Index("index_literal_resource_lang", false, Arrays.asList("lang")));
        _indicesLiteralResource.add(new TableInfo.Index("index_literal_resource_region", false, Arrays.asList("region")));
        _indicesLiteralResource.add(new TableInfo.Index("index_literal_resource_resource_id", false, Arrays.asList("resource_id")));
        final TableInfo _infoLiteralResource = new TableInfo("literal_resource", _columnsLiteralResource, _foreignKeysLiteralResource, _indicesLiteralResource);
        // Reads the actual table from SQLite and compares it as a whole. Any difference in
        // columns, nullability, key order or indexes returns a failed result with both
        // descriptions, which Room raises as an error while opening.
        final TableInfo _existingLiteralResource = TableInfo.read(_db, "literal_resource");
        if (! _infoLiteralResource.equals(_existingLiteralResource)) {
          return new RoomOpenHelper.ValidationResult(false, "literal_resource(com.lorbevia.im.recruiter.db.LiteralResource).\n"
                  + " Expected:\n" + _infoLiteralResource + "\n"
                  + " Found:\n" + _existingLiteralResource);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ed741a3cd5364ee62bcca165c48be2dc", "13df713c6204f63f1e1c2d774aa92e17");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite open helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so literal_resource is the only table observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "literal_resource");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, unlike the DAO queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `literal_resource`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint and then VACUUM reclaim file space; VACUUM
      // is skipped while an enclosing transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LiteralResourceDao getLiteralResourceDao() {
    // Once the DAO exists, this fast path returns it without taking the lock.
    if (_literalResourceDao != null) {
      return _literalResourceDao;
    } else {
      synchronized(this) {
        if(_literalResourceDao == null) {
          _literalResourceDao = new LiteralResourceDaoImpl(this);
        }
        return _literalResourceDao;
      }
    }
  }
}
