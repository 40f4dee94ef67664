/*
 * Stores, reads and deletes BeaconBean rows in the logs table. Writes go through two adapters
 * built once in the constructor, one for inserts and one for deletes by id, and each call runs in
 * its own transaction. Reads run a select ordered by ascending id, build each bean through the
 * (time, type, content) constructor and then set its id from the same row.
 */
package fm.qingting.log;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BeaconDaoImpl implements BeaconDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter beaconInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter beaconDeletionAdapter;

  public BeaconDaoImpl(RoomDatabase database) {
    this.database = database;
    this.beaconInsertionAdapter = new BeaconInsertionAdapter(this, database);
    this.beaconDeletionAdapter = new BeaconDeletionAdapter(this, database);
  }

  @Override
  public void insert(BeaconBean bean) {
    // The sequence is begin, mark successful, end. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls the insert back.
    database.beginTransaction();
    try {
      beaconInsertionAdapter.insert(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<BeaconBean> beans) {
    database.beginTransaction();
    try {
      // Returns the row id of each bean in list order. Because the adapter uses INSERT OR ABORT,
      // one clashing id throws and rolls back the whole batch.
      long[] _result = beaconInsertionAdapter.insertAndReturnIdsArray(beans);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(List<BeaconBean> beans) {
    database.beginTransaction();
    try {
      // Rows are matched by id alone. A bean whose id matches no row deletes nothing without an
      // error, and the whole list commits or rolls back together.
      beaconDeletionAdapter.handleMultiple(beans);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<BeaconBean> getAllLimited(int limit) {
    // limit is bound as the single ? parameter; in SQLite a negative limit means no upper bound,
    // so it returns every row, as getAll does.
    final String _sql = "select * from logs order by id asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Both the cursor and the pooled statement are released in finally, even if a column lookup
    // throws.
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once before the loop, and getColumnIndexOrThrow fails at
      // once if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<BeaconBean> _result = new ArrayList<BeaconBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconBean _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        // id is not a constructor parameter, so it is set afterwards. Without it, each bean would
        // carry id 0 and delete would match no row.
        _item = new BeaconBean(_tmpTime,_tmpType,_tmpContent);
          _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BeaconBean> getAll() {
    // Same mapping as getAllLimited, but acquire is told there are 0 arguments; an empty table
    // gives an empty list.
    final String _sql = "select * from logs order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<BeaconBean> _result = new ArrayList<BeaconBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconBean _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item = new BeaconBean(_tmpTime,_tmpType,_tmpContent);
          _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
