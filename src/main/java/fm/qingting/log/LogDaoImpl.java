/*
 * Stores, reads and deletes LogBean rows in the temp_data table. Each write runs in its own
 * transaction through one of two adapters built in the constructor: inserts go through the
 * insertion adapter, and insertLogs hands its list to the deletion adapter. Reads select rows in
 * ascending id order and fill each bean field by field, reading content as a blob.
 */
package fm.qingting.log;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LogDaoImpl implements LogDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter logInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter logDeletionAdapter;

  public LogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.logInsertionAdapter = new LogInsertionAdapter(this, database);
    this.logDeletionAdapter = new LogDeletionAdapter(this, database);
  }

  @Override
  public void insertLog(LogBean beans) {
    database.beginTransaction();
    try {
      // If insert throws, the transaction is never marked successful, and endTransaction rolls it
      // back.
      logInsertionAdapter.insert(beans);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertLogsForIds(List<LogBean> beans) {
    database.beginTransaction();
    try {
      // Returns the new row ids in list order; a clashing non-zero id aborts and rolls back the
      // whole batch.
      long[] _result = logInsertionAdapter.insertAndReturnIdsArray(beans);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Removes the given rows from temp_data
  @Override
  public void insertLogs(List<LogBean> beans) {
    database.beginTransaction();
    try {
      // Only each bean's id is bound, so the beans need ids read back from the table; a bean with
      // id 0 matches no row.
      logDeletionAdapter.handleMultiple(beans);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LogBean> queryLogsLimit(int limit) {
    // A negative limit means no upper bound in SQLite, so every row is returned.
    final String _sql = "select * from temp_data order by id asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // Sized from the row count, so the list does not grow while it is being filled.
      final List<LogBean> _result = new ArrayList<LogBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBean _item;
        _item = new LogBean();
        // LogBean has a public no-argument constructor, so every column, id included, is assigned
        // directly to a field.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.content = _cursor.getBlob(_cursorIndexOfContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogBean> queryAllLogs() {
    // Unbounded form of queryLogsLimit; an empty table yields an empty list.
    final String _sql = "select * from temp_data order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<LogBean> _result = new ArrayList<LogBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBean _item;
        _item = new LogBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.content = _cursor.getBlob(_cursorIndexOfContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
