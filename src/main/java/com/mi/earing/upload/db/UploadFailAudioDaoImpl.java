/*
 * Runs the SQL for the UploadFailAudio table on a Room database. Each write runs inside a
 * transaction that commits only when setTransactionSuccessful is reached. The two deletes are
 * prepared once as shared statements, which are acquired for each call and released in finally.
 * queryByOwner maps each row back into an entity, with the newest last_update first.
 */
package com.mi.earing.upload.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UploadFailAudioDaoImpl implements UploadFailAudioDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UploadAudioFailEnty> insertionAdapter;

  /**
   * A shared statement is compiled once; acquire hands it out and release returns it for the next
   * call.
   */
  private final SharedSQLiteStatement deleteByMd5AndOwnerStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public UploadFailAudioDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new UploadFailAudioInsertionAdapter(database);
    this.deleteByMd5AndOwnerStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM UploadFailAudio WHERE file_md5 = ? AND owner_id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes the rows of every owner.
        return "DELETE FROM UploadFailAudio ";
      }
    };
  }

  @Override
  public long insert(UploadAudioFailEnty model) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    database.beginTransaction();
    try {
      // The row id is returned exactly as insertAndReturnId reports it.
      long _result = insertionAdapter.insertAndReturnId(model);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByMd5AndOwner(String md5, String userId) {
    final SupportSQLiteStatement _stmt = deleteByMd5AndOwnerStatement.acquire();
    database.beginTransaction();
    try {
      // Placeholders count from 1: md5 fills file_md5 and userId fills owner_id. The two columns
      // form the primary key, so at most one row matches.
      _stmt.bindString(1, md5);
      _stmt.bindString(2, userId);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // This sits in finally after endTransaction, so the statement is returned even when the
      // delete throws.
      deleteByMd5AndOwnerStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<UploadAudioFailEnty> queryByOwner(String userId) {
    final String _sql = "SELECT * FROM UploadFailAudio WHERE owner_id = ? ORDER BY last_update DESC";
    // The 1 is the number of arguments bound into the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    final Cursor _cursor = database.query(_statement);
    try {
      // getCount sizes the list, and an owner with no rows gets an empty list rather than null.
      final List<UploadAudioFailEnty> _result = new ArrayList<UploadAudioFailEnty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadAudioFailEnty _item = new UploadAudioFailEnty();
        // Columns are looked up by name, so a missing column throws instead of filling the wrong
        // field.
        _item.setFileMd5(_cursor.getString(_cursor.getColumnIndexOrThrow("file_md5")));
        _item.setOwnerId(_cursor.getString(_cursor.getColumnIndexOrThrow("owner_id")));
        _item.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("title")));
        _item.setCatId(_cursor.getInt(_cursor.getColumnIndexOrThrow("cat_id")));
        _item.setTId(_cursor.getInt(_cursor.getColumnIndexOrThrow("t_id")));
        _item.setSumary(_cursor.getString(_cursor.getColumnIndexOrThrow("sumary")));
        _item.setDuration(_cursor.getInt(_cursor.getColumnIndexOrThrow("duration")));
        _item.setCoverUri(_cursor.getString(_cursor.getColumnIndexOrThrow("cover_uri")));
        _item.setFileUri(_cursor.getString(_cursor.getColumnIndexOrThrow("file_uri")));
        _item.setLastUpdate(_cursor.getLong(_cursor.getColumnIndexOrThrow("last_update")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query object are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
