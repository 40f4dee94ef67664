/*
 * Stores and reads AfterListBean rows in the `after_list` table through Room. Insert and delete
 * each run inside a transaction and hand SQL building and binding to their adapters. getAll and
 * getCount run raw queries and map cursor rows by hand. One Converters instance is shared: the
 * insertion adapter uses it to turn the item into JSON, and getAll uses it to turn the text back.
 */
package com.mi.earing.afterlist;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.mi.earing.history.data.Converters;

import java.util.ArrayList;
import java.util.List;

public class AfterListDaoImpl implements AfterListDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Package-visible so AfterListInsertionAdapter can reach it through its daoImpl field; writes
   * and reads then use the same conversion.
   */
  final Converters historyItemConverter = new Converters();

  public AfterListDaoImpl(RoomDatabase database) {
    this.database = database;
    // Both adapters get `this` so they can reach the shared converter.
    this.insertionAdapter = new AfterListInsertionAdapter(this, database);
    this.deletionAdapter = new AfterListDeletionAdapter(this, database);
  }

  @Override
  public long insert(AfterListBean afterListBean) {
    // setTransactionSuccessful() is reached only if the adapter call returns normally;
    // endTransaction() runs in every case, even when the insert throws.
    this.database.beginTransaction();
    try {
      // The adapter's SQL is INSERT OR REPLACE, so a bean whose id already exists replaces that
      // row instead of failing.
      long _result = this.insertionAdapter.insertAndReturnId(afterListBean);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(AfterListBean... users) {
    this.database.beginTransaction();
    try {
      // Runs the bound DELETE once per bean; with no arguments nothing is deleted, but the empty
      // transaction still commits.
      this.deletionAdapter.handleMultiple(users);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<AfterListBean> getAll() {
    // Ascending `lastUpdate` puts the oldest rows first.
    final String _sql = "SELECT * FROM after_list ORDER BY `lastUpdate` ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
      // Presized to the row count, so the list never grows while it is filled.
      final List<AfterListBean> _result = new ArrayList<AfterListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AfterListBean _item;
        _item = new AfterListBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItem);
        // The `item` column holds text and goes through the same converter the insertion adapter
        // used to write it.
        _item.setItem(historyItemConverter.fromString(_tmp));
        final long _tmpLastUpdate;
        // `lastUpdate` is NOT NULL in the schema, so getLong reads a real value.
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even if mapping throws; release hands
      // the statement back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM after_list ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row, so the 0 fallback only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
