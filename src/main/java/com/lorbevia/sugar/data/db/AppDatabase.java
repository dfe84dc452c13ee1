/*
 * Declares the app's Room database, whose tables are the seven listed entity classes. Each
 * abstract accessor hands out a data-access object. Room generates the concrete subclass and the
 * DAO implementations at build time.
 */
package com.lorbevia.sugar.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lorbevia.sugar.data.db.dao.BillingPurchaseDao;
import com.lorbevia.sugar.data.db.dao.ChatDao;
import com.lorbevia.sugar.data.db.dao.ChatMsgDao;
import com.lorbevia.sugar.data.db.dao.ChatUserDao;
import com.lorbevia.sugar.data.db.dao.IMSettingsDao;
import com.lorbevia.sugar.data.db.dao.LiveEntryRecordDao;
import com.lorbevia.sugar.data.db.dao.LiveForbidRecordDao;
import com.lorbevia.sugar.data.db.dao.UserDao;
import com.lorbevia.sugar.data.model.BillingPurchase;
import com.lorbevia.sugar.data.model.ChatMsg;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.IMSettings;
import com.lorbevia.sugar.data.model.LiveEntryRecord;
import com.lorbevia.sugar.data.model.LiveForbidRecord;
import com.lorbevia.sugar.data.model.User;

/**
 * Room compares this version with the one stored on the device, so changing any listed entity's
 * schema needs a higher version plus a migration or destructive fallback, or opening fails.
 */
@Database(entities = {
        User.class,
        IMSettings.class,
        ChatUser.class, ChatMsg.class,
        LiveEntryRecord.class,
        LiveForbidRecord.class,
        BillingPurchase.class
     }, version = 2)
public abstract class AppDatabase extends RoomDatabase {
     public abstract UserDao userDao();
     public abstract IMSettingsDao imSettingsDao();
     public abstract ChatDao chatDao();
     public abstract ChatUserDao chatUserDao();
     public abstract ChatMsgDao chatMsgDao();
     public abstract LiveEntryRecordDao liveEntryRecordDao();
     public abstract LiveForbidRecordDao liveForbidRecordDao();
     public abstract BillingPurchaseDao billingPurchaseDao();
}
