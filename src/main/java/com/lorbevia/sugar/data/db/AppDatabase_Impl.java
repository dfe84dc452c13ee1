/*
 * Room's concrete database for seven tables: it creates them, checks their layout when an existing
 * file opens, empties them on request and hands out one DAO of each kind. createOpenHelper wraps a
 * RoomOpenHelper delegate, with schema version 2 and two identity hashes, in the SQLite helper the
 * configured factory builds; the file itself opens later, on first use. onOpen stores the
 * connection and starts invalidation tracking over the seven table names. DAO getters build their
 * instance on the first call and return it after that, under a lock on this database.
 */
package com.lorbevia.sugar.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.lorbevia.sugar.data.db.dao.BillingPurchaseDao;
import com.lorbevia.sugar.data.db.dao.BillingPurchaseDaoImpl;
import com.lorbevia.sugar.data.db.dao.ChatDao;
import com.lorbevia.sugar.data.db.dao.ChatDaoImpl;
import com.lorbevia.sugar.data.db.dao.ChatMsgDao;
import com.lorbevia.sugar.data.db.dao.ChatMsgDaoImpl;
import com.lorbevia.sugar.data.db.dao.ChatUserDao;
import com.lorbevia.sugar.data.db.dao.ChatUserDaoImpl;
import com.lorbevia.sugar.data.db.dao.IMSettingsDao;
import com.lorbevia.sugar.data.db.dao.IMSettingsDaoImpl;
import com.lorbevia.sugar.data.db.dao.LiveEntryRecordDao;
import com.lorbevia.sugar.data.db.dao.LiveEntryRecordDaoImpl;
import com.lorbevia.sugar.data.db.dao.LiveForbidRecordDao;
import com.lorbevia.sugar.data.db.dao.LiveForbidRecordDaoImpl;
import com.lorbevia.sugar.data.db.dao.UserDao;
import com.lorbevia.sugar.data.db.dao.UserDaoImpl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Silences unchecked and deprecation warnings from the Room APIs called below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until userDao first runs; volatile so a thread that reads it outside the lock sees a
  // fully built DAO.
  private volatile UserDao _userDao;

  // Every DAO field below follows the same rule as _userDao: null until first requested.
  private volatile IMSettingsDao _iMSettingsDao;

  private volatile ChatDao _chatDao;

  private volatile ChatUserDao _chatUserDao;

  private volatile ChatMsgDao _chatMsgDao;

  private volatile LiveEntryRecordDao _liveEntryRecordDao;

  private volatile LiveForbidRecordDao _liveForbidRecordDao;

  // Like the fields above, each one is written once, inside its getter's synchronized block, and
  // never reset.
  private volatile BillingPurchaseDao _billingPurchaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares 2 with the file's version: a fresh file gets createAllTables and
    // onCreate, and an older one is migrated or, if destructive fallback is allowed, rebuilt
    // through dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is a plain primary key, not AUTOINCREMENT, so each row's key is the value inserted
        // with it; numeric columns are NOT NULL while every TEXT column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `token` TEXT, `country` TEXT, `gender` TEXT, `avatar` TEXT, `level` INTEGER NOT NULL, `level_icon` TEXT, `name` TEXT, `short_id` INTEGER NOT NULL, `vip_level_icon` TEXT, `vip_level` TEXT, `birthday` INTEGER NOT NULL, `bio` TEXT, `age` INTEGER NOT NULL, `covers` TEXT, PRIMARY KEY(`uid`))");
        // AUTOINCREMENT makes SQLite hand out ever larger mId values and never reuse one after a
        // deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_settings` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT, `pwd` TEXT, `client_id` TEXT, `server_url` TEXT)");
        // Keyed by a caller-supplied id, like user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_user` (`id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `gender` TEXT, `labels` TEXT, PRIMARY KEY(`id`))");
        // No index is declared here, and validation's empty index set for this table expects none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_uid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `payload_type` TEXT, `is_me` INTEGER NOT NULL, `state` INTEGER NOT NULL, `time` INTEGER NOT NULL, `read` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `text` TEXT, `text_in_list` TEXT, `img_url` TEXT, `jump_url` TEXT, `anchor_avatar` TEXT, `anchor_name` TEXT)");
        // This table and live_forbid_record share the same four columns but are created, validated
        // and cleared separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_entry_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `live_id` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_forbid_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `live_id` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        // price is kept as text beside price_micros, an integer that must be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `billing_purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `uid` INTEGER NOT NULL, `sku` TEXT, `currency` TEXT, `price` TEXT, `price_micros` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` TEXT)");
        // room_master_table is Room's own bookkeeping table, created alongside the entity tables
        // but left out of tracking and clearing below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under id 42; on later opens RoomOpenHelper compares it with the
        // hash it expects, to catch a schema that changed without a version change, and OR REPLACE
        // overwrites any earlier row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc515102171eaaefcaa572ef1dfc891d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order doesn't matter, since no table declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `im_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_user`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `live_entry_record`");
        _db.execSQL("DROP TABLE IF EXISTS `live_forbid_record`");
        _db.execSQL("DROP TABLE IF EXISTS `billing_purchase`");
        // mCallbacks may be null when none were registered; when present, each callback hears of
        // the destructive migration in list order, after all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a freshly created file, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracking started before any registered onOpen callback
        // runs, so those callbacks already find both in place.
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
        // Removes FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: expected columns are built, TableInfo.read loads
        // what the file holds, and the first mismatch returns failure, leaving later tables
        // unchecked. Column arguments are name, type, not-null, primary-key position (1 for the
        // key, 0 otherwise) and default value.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
        // uid has primary-key position 1, matching PRIMARY KEY(`uid`) in createAllTables.
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("level_icon", new TableInfo.Column("level_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("short_id", new TableInfo.Column("short_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vip_level_icon", new TableInfo.Column("vip_level_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vip_level", new TableInfo.Column("vip_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("covers", new TableInfo.Column("covers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the file must hold no foreign keys or indices on user either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        // Expected layout for user, compared below with what the file holds.
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // A column added, missing, renamed or with another type or nullability makes this
        // comparison fail.
        if (! _infoUser.equals(_existingUser)) {
          // The message names the table and, in parentheses, its entity class, followed by both
          // layouts for comparison.
          return new RoomOpenHelper.ValidationResult(false, "user(com.lorbevia.sugar.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsImSettings = new HashMap<String, TableInfo.Column>(5);
        // AUTOINCREMENT is not part of TableInfo, so only mId's type, nullability and key position
        // are checked.
        _columnsImSettings.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImSettings.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImSettings.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImSettings.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImSettings.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImSettings = new TableInfo("im_settings", _columnsImSettings, _foreignKeysImSettings, _indicesImSettings);
        // read returns the columns, foreign keys and indices the file actually has for
        // im_settings.
        final TableInfo _existingImSettings = TableInfo.read(_db, "im_settings");
        if (! _infoImSettings.equals(_existingImSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "im_settings(com.lorbevia.sugar.data.model.IMSettings).\n"
                  + " Expected:\n" + _infoImSettings + "\n"
                  + " Found:\n" + _existingImSettings);
        }
        // Same check for chat_user: five columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<String, TableInfo.Column>(5);
        _columnsChatUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("labels", new TableInfo.Column("labels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUser = new TableInfo("chat_user", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        final TableInfo _existingChatUser = TableInfo.read(_db, "chat_user");
        // Any difference in chat_user, even only the nullability of one column, fails the open
        // here.
        if (! _infoChatUser.equals(_existingChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_user(com.lorbevia.sugar.data.model.ChatUser).\n"
                  + " Expected:\n" + _infoChatUser + "\n"
                  + " Found:\n" + _existingChatUser);
        }
        // chat_msg has fifteen columns; the map's capacity matches that count, as it does for
        // every table here.
        final HashMap<String, TableInfo.Column> _columnsChatMsg = new HashMap<String, TableInfo.Column>(15);
        _columnsChatMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("payload_type", new TableInfo.Column("payload_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("is_me", new TableInfo.Column("is_me", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // read is stored as an INTEGER NOT NULL column, like is_me and show_time.
        _columnsChatMsg.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("text_in_list", new TableInfo.Column("text_in_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("anchor_avatar", new TableInfo.Column("anchor_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("anchor_name", new TableInfo.Column("anchor_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMsg = new TableInfo("chat_msg", _columnsChatMsg, _foreignKeysChatMsg, _indicesChatMsg);
        final TableInfo _existingChatMsg = TableInfo.read(_db, "chat_msg");
        if (! _infoChatMsg.equals(_existingChatMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_msg(com.lorbevia.sugar.data.model.ChatMsg).\n"
                  + " Expected:\n" + _infoChatMsg + "\n"
                  + " Found:\n" + _existingChatMsg);
        }
        // live_entry_record and live_forbid_record are checked against identical column sets, each
        // under its own table name.
        final HashMap<String, TableInfo.Column> _columnsLiveEntryRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsLiveEntryRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEntryRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEntryRecord.put("live_id", new TableInfo.Column("live_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEntryRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveEntryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveEntryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveEntryRecord = new TableInfo("live_entry_record", _columnsLiveEntryRecord, _foreignKeysLiveEntryRecord, _indicesLiveEntryRecord);
        final TableInfo _existingLiveEntryRecord = TableInfo.read(_db, "live_entry_record");
        if (! _infoLiveEntryRecord.equals(_existingLiveEntryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "live_entry_record(com.lorbevia.sugar.data.model.LiveEntryRecord).\n"
                  + " Expected:\n" + _infoLiveEntryRecord + "\n"
                  + " Found:\n" + _existingLiveEntryRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsLiveForbidRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsLiveForbidRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveForbidRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveForbidRecord.put("live_id", new TableInfo.Column("live_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveForbidRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveForbidRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveForbidRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveForbidRecord = new TableInfo("live_forbid_record", _columnsLiveForbidRecord, _foreignKeysLiveForbidRecord, _indicesLiveForbidRecord);
        final TableInfo _existingLiveForbidRecord = TableInfo.read(_db, "live_forbid_record");
        if (! _infoLiveForbidRecord.equals(_existingLiveForbidRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "live_forbid_record(com.lorbevia.sugar.data.model.LiveForbidRecord).\n"
                  + " Expected:\n" + _infoLiveForbidRecord + "\n"
                  + " Found:\n" + _existingLiveForbidRecord);
        }
        // billing_purchase checks nine columns; token, sku, currency, price and status may be
        // null.
        final HashMap<String, TableInfo.Column> _columnsBillingPurchase = new HashMap<String, TableInfo.Column>(9);
        _columnsBillingPurchase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("price_micros", new TableInfo.Column("price_micros", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingPurchase.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // status is TEXT here while chat_msg's state is INTEGER; each table is checked on its own
        // terms.
        _columnsBillingPurchase.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillingPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillingPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBillingPurchase = new TableInfo("billing_purchase", _columnsBillingPurchase, _foreignKeysBillingPurchase, _indicesBillingPurchase);
        final TableInfo _existingBillingPurchase = TableInfo.read(_db, "billing_purchase");
        if (! _infoBillingPurchase.equals(_existingBillingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "billing_purchase(com.lorbevia.sugar.data.model.BillingPurchase).\n"
                  + " Expected:\n" + _infoBillingPurchase + "\n"
                  + " Found:\n" + _existingBillingPurchase);
        }
        // Reached only when all seven tables match; true lets the open go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc515102171eaaefcaa572ef1dfc891d", "93d4cf53d0ecf626f43668ad12d0f2e1");
    // The name comes from the Room builder unchanged, so a null name, as for an in-memory
    // database, passes straight through.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Building the helper doesn't open the file; that happens when a readable or writable database
    // is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist; the tracker watches exactly
    // the seven named tables, so writes to any of them notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","im_settings","chat_user","chat_msg","live_entry_record","live_forbid_record","billing_purchase");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the Room builder.
    super.assertNotMainThread();
    // Asking for the writable database opens the file if needed, so this call can be the one that
    // first creates or migrates it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven DELETEs share one transaction: if one throws, endTransaction rolls all of them
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `im_settings`");
      _db.execSQL("DELETE FROM `chat_user`");
      _db.execSQL("DELETE FROM `chat_msg`");
      _db.execSQL("DELETE FROM `live_entry_record`");
      _db.execSQL("DELETE FROM `live_forbid_record`");
      _db.execSQL("DELETE FROM `billing_purchase`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or not: the transaction ends, a full WAL checkpoint is
      // forced and its cursor closed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller was already in an outer
      // transaction inTransaction stays true and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Fast path without locking once the DAO exists; every getter below repeats this shape.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on this database, the same monitor every DAO getter uses, so first calls to
      // different DAOs wait for each other briefly.
      synchronized(this) {
        // Checked again inside the lock so two threads racing on the first call don't build two
        // DAOs.
        if(_userDao == null) {
          // Built with this database as its argument; from here on every call returns this same
          // instance.
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public IMSettingsDao imSettingsDao() {
    // Same lazy pattern; the unlocked read relies on the volatile field.
    if (_iMSettingsDao != null) {
      return _iMSettingsDao;
    } else {
      synchronized(this) {
        if(_iMSettingsDao == null) {
          _iMSettingsDao = new IMSettingsDaoImpl(this);
        }
        return _iMSettingsDao;
      }
    }
  }

  @Override
  public ChatDao chatDao() {
    // After the first call this returns at once without taking the lock.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public ChatUserDao chatUserDao() {
    // Rechecked under the lock, as in userDao.
    if (_chatUserDao != null) {
      return _chatUserDao;
    } else {
      synchronized(this) {
        if(_chatUserDao == null) {
          _chatUserDao = new ChatUserDaoImpl(this);
        }
        return _chatUserDao;
      }
    }
  }

  @Override
  public ChatMsgDao chatMsgDao() {
    // Same double-checked build; null can't come back, since the instance is created before the
    // return.
    if (_chatMsgDao != null) {
      return _chatMsgDao;
    } else {
      synchronized(this) {
        if(_chatMsgDao == null) {
          _chatMsgDao = new ChatMsgDaoImpl(this);
        }
        return _chatMsgDao;
      }
    }
  }

  @Override
  public LiveEntryRecordDao liveEntryRecordDao() {
    // One instance per database object, created on first request.
    if (_liveEntryRecordDao != null) {
      return _liveEntryRecordDao;
    } else {
      synchronized(this) {
        if(_liveEntryRecordDao == null) {
          _liveEntryRecordDao = new LiveEntryRecordDaoImpl(this);
        }
        return _liveEntryRecordDao;
      }
    }
  }

  @Override
  public LiveForbidRecordDao liveForbidRecordDao() {
    // Two databases each get their own instance, since the field belongs to this object.
    if (_liveForbidRecordDao != null) {
      return _liveForbidRecordDao;
    } else {
      synchronized(this) {
        if(_liveForbidRecordDao == null) {
          _liveForbidRecordDao = new LiveForbidRecordDaoImpl(this);
        }
        return _liveForbidRecordDao;
      }
    }
  }

  @Override
  public BillingPurchaseDao billingPurchaseDao() {
    // Last of the eight getters; all share one lock rather than one per DAO.
    if (_billingPurchaseDao != null) {
      return _billingPurchaseDao;
    } else {
      synchronized(this) {
        if(_billingPurchaseDao == null) {
          _billingPurchaseDao = new BillingPurchaseDaoImpl(this);
        }
        return _billingPurchaseDao;
      }
    }
  }
}
