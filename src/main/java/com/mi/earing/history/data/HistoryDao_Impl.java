/*
 * Implements HistoryDao over the history table, whose rows hold a text id, the play info as a
 * string, a last-update time and a last position. Writes run the helper objects built in the
 * constructor, each inside its own transaction. Reads acquire a pooled RoomSQLiteQuery, map cursor
 * rows to HistoryItem objects, and close the cursor and release the query in a finally block. The
 * converter turns play info into text on insert and back into play info on read.
 */
package com.mi.earing.history.data;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  /**
   * Package-visible so HistoryInsertAdapter can reach it through its dao field; both directions of
   * the play-info conversion use this one instance.
   */
  final Converters converter = new Converters();

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

  private final SharedSQLiteStatement updateStatement;

  public HistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new HistoryInsertAdapter(this, database);
    this.deleteAdapter = new HistoryDeleteAdapter(this, database);
    this.updateStatement = new HistoryUpdateStatement(this, database);
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs even if reading fails. After release the query goes back to RoomSQLiteQuery's pool
      // and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final HistoryItem item) {
    database.beginTransaction();
    try {
      // With INSERT OR REPLACE, an existing row with the same id is replaced, not rejected. The
      // returned value is the SQLite rowid, not the text id.
      long _result = insertAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryItem... items) {
    database.beginTransaction();
    try {
      // Runs the DELETE once per item inside one transaction, so all the deletes commit or none
      // do; an id with no row deletes nothing.
      deleteAdapter.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePosition(String id, int currentPosition, long lastUpdate) {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it goes back even when the update fails.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = updateStatement.acquire();
    database.beginTransaction();
    try {
      // Bind indexes follow the placeholders in HistoryUpdateStatement's query: 1 is lastPosition,
      // 2 is lastUpdate, and 3 is the id in the WHERE clause.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long)currentPosition);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, lastUpdate);
      _argIndex = 3;
      // A null id binds NULL, and id = NULL is never true in SQL, so no row is updated.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public List<HistoryItem> getRecent(int count) {
    final String _sql = "SELECT * FROM history ORDER BY `lastUpdate` DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so a negative count returns every row, newest
    // lastUpdate first; a count of 0 returns an empty list.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
      // a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
      final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
      final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryItem _item;
        _item = new HistoryItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        _item.setPlayInfo(converter.fromString(_tmpItem));
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final int _tmpLastPosition;
        _tmpLastPosition = _cursor.getInt(_cursorIndexOfLastPosition);
        _item.setLastPosition(_tmpLastPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryItem> getById(String id) {
    // Because id is the table's primary key, the list holds at most one item, and the ORDER BY has
    // no effect on a single row.
    final String _sql = "SELECT * FROM history WHERE id = ? ORDER BY `lastUpdate` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
      final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("lastPosition");
      final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryItem _item;
        _item = new HistoryItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpItem;
        _tmpItem = _cursor.getString(_cursorIndexOfItem);
        _item.setPlayInfo(converter.fromString(_tmpItem));
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final int _tmpLastPosition;
        _tmpLastPosition = _cursor.getInt(_cursorIndexOfLastPosition);
        _item.setLastPosition(_tmpLastPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
