/*
 * Implements the recommendation DAO over the homeRecommend table of id and updatedAt pairs. Writes
 * go through one reusable insert adapter and one shared delete statement, and each write runs
 * inside a transaction. Reads build a query, run it on the database, and close the cursor and
 * release the query in finally. Together these let callers insert beans, count rows, read the
 * newest N rows by updatedAt, and trim the oldest N.
 */
package com.mi.earing.recommend.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendDaoImpl implements HomeRecommendDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deletionAdapter;

  public HomeRecommendDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new HomeRecommendInsertionAdapter(this, database);
    this.deletionAdapter = new HomeRecommendDeletionAdapter(this, database);
  }

  @Override
  public void deleteLongestBeans(final long length) {
    // acquire hands out the shared compiled statement while it is free. If release is skipped, the
    // statement stays locked and every later call compiles a fresh one.
    final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, length);
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deletionAdapter.release(_stmt);
    }
  }

  @Override
  public List<Long> insert(final List<HomeRecommendBean> beans) {
    database.beginTransaction();
    try {
      // Any failure throws before setTransactionSuccessful runs, so the whole batch rolls back,
      // not just the failing bean.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(beans);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM homeRecommend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the else branch only covers a cursor that
      // unexpectedly has none.
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<HomeRecommendBean> getRecentlyBeans(final long size) {
    // Rows come back newest first. In SQLite a negative limit means no limit, and a size of 0
    // returns an empty list.
    final String _sql = "SELECT  * FROM homeRecommend order by updatedAt desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; getColumnIndexOrThrow throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      // getCount pre-sizes the list to the number of rows the query returned.
      final List<HomeRecommendBean> _result = new ArrayList<HomeRecommendBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeRecommendBean _item;
        _item = new HomeRecommendBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
