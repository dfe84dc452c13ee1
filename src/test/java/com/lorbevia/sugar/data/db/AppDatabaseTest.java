/*
 * Builds a fresh in-memory Room AppDatabase for each test instance and round-trips a user and two
 * chat messages through its DAOs. The chat query pairs each stored message with the ChatUser of
 * the same id, so reading back yields the peer's name and labels next to the text. The unread
 * count drops to zero once the peer's messages are marked read.
 */
package com.lorbevia.sugar.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatMsg;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The Room layer (AppDatabase_Impl and its DAOs) stores and reads a user and chat messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    /**
     * allowMainThreadQueries lets the test thread run queries directly, since Room otherwise
     * refuses queries on the main thread.
     */
    private final AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
            .allowMainThreadQueries().build();

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void storesAndReadsUserAndChatMessages() {
        User user = new User();
        user.setUid(7);
        user.setName("me");
        // Covers is a list, so reading back an equal list shows the list column survives storage.
        user.setCovers(Arrays.asList("c1", "c2"));
        db.userDao().insert(user);
        User read = db.userDao().getAll().get(0);
        assertEquals("me", read.getName());
        assertEquals(Arrays.asList("c1", "c2"), read.getCovers());

        ChatUser peer = new ChatUser();
        peer.setId(9);
        peer.setName("peer");
        peer.setLabels(Arrays.asList("l1"));
        db.chatUserDao().insert(peer);
        db.chatMsgDao().insert(message(1000, "hi"));
        db.chatMsgDao().insert(message(2000, "there"));

        List<ChatInfo> chat = db.chatDao().getChatMessages(7, 9, 0, 20);
        assertEquals(2, chat.size());
        // The message with time 2000 comes first, so the query returns the newest message first.
        assertEquals("there", chat.get(0).getText());
        assertEquals("peer", chat.get(0).getName());
        assertEquals(Arrays.asList("l1"), chat.get(0).getLabels());
        assertEquals(PayloadType.USER_TEXT, chat.get(0).getPayloadType());

        // Unread count of the messages screen, then the peer's messages marked read.
        assertEquals(2, db.chatDao().countUnread(7, 7));
        // Marks messages read by the peer's uid 9, the sender of both messages.
        db.chatMsgDao().updateRead(9, true);
        assertEquals(0, db.chatDao().countUnread(7, 7));
    }

    private static ChatMsg message(long time, String text) {
        ChatMsg msg = new ChatMsg();
        msg.setOwnerUid(7);
        msg.setUid(9);
        msg.setPayloadType(PayloadType.USER_TEXT);
        msg.setTime(time);
        msg.setText(text);
        return msg;
    }
}
