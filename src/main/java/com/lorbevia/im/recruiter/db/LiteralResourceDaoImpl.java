/*
 * Implements LiteralResourceDao on a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * whose statement is INSERT OR REPLACE, run inside one transaction. find binds three parameters
 * into a pooled query, reads at most one row and maps its columns back into a LiteralResource.
 * Both methods run synchronously on the calling thread, which RecruiterDatabase allows even on the
 * main thread.
 */
package com.lorbevia.im.recruiter.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiteralResourceDaoImpl implements LiteralResourceDao {
  private final RoomDatabase __db;

  // Holds the reusable insert statement; bind fills placeholders 1 to 4 in the column order of the
  // INSERT.
  private final EntityInsertionAdapter<LiteralResource> __insertionAdapterOfLiteralResource;

  public LiteralResourceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiteralResource = new EntityInsertionAdapter<LiteralResource>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `literal_resource` (`lang`,`region`,`resource_id`,`content`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiteralResource value) {
        // A null getter value is bound as SQL NULL; in the table only content accepts it.
        if (value.getLang() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLang());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegion());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
      }
    };
  }

  @Override
  public void insert(LiteralResource... resources) {
    // The whole varargs batch shares one transaction, so a failure on any element rolls back every
    // element.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiteralResource.insert(resources);
      // Without this mark, endTransaction in the finally block would roll the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiteralResource find(String lang, String region, String resId) {
    final String _sql = "SELECT * FROM literal_resource WHERE lang = ? AND region = ? AND resource_id = ? LIMIT 1";
    // Borrows a pooled statement sized for three arguments; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds NULL, and in SQL "lang = NULL" never matches, so find then returns
    // null.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    _argIndex = 3;
    if (resId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resId);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final LiteralResource _result;
      // An empty result yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        final String _tmpResourceId;
        _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result = new LiteralResource(_tmpLang,_tmpRegion,_tmpResourceId,_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }
}
