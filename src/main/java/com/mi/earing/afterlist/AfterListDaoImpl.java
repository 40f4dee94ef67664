package com.mi.earing.afterlist;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.h;
import android.arch.persistence.room.i;
import android.arch.persistence.room.z;
import android.database.Cursor;

import com.mi.earing.history.data.Converters;

import java.util.ArrayList;
import java.util.List;

public class AfterListDaoImpl implements AfterListDao {
  private final RoomDatabase database;

  private final i insertionAdapter;

  private final h deletionAdapter;

  final Converters historyItemConverter = new Converters();

  public AfterListDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new AfterListInsertionAdapter(this, database);
    this.deletionAdapter = new AfterListDeletionAdapter(this, database);
  }

  @Override
  public long insert(AfterListBean afterListBean) {
    // l() is reached only if the adapter call returns normally; f() runs in every case, even when
    // the insert throws.
    this.database.b();
    try {
      long _result = this.insertionAdapter.b(afterListBean);
      this.database.l();
      return _result;
    } finally {
      this.database.f();
    }
  }

  @Override
  public void delete(AfterListBean... users) {
    this.database.b();
    try {
      this.deletionAdapter.a(users);
      this.database.l();
    } finally {
      this.database.f();
    }
  }

  @Override
  public List<AfterListBean> getAll() {
    // Oldest lastUpdate comes first.
    final String _sql = "SELECT * FROM after_list ORDER BY `lastUpdate` ASC ";
    final z _statement = z.a(_sql, 0);
    final Cursor _cursor = this.database.a(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItem = _cursor.getColumnIndexOrThrow("item");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
      // Sized to the row count so the list does not grow while it is filled.
      final List<AfterListBean> _result = new ArrayList<AfterListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AfterListBean _item;
        _item = new AfterListBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItem);
        _item.setItem(historyItemConverter.fromString(_tmp));
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released even when a row fails to map.
      _cursor.close();
      _statement.c();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM after_list ";
    final z _statement = z.a(_sql, 0);
    final Cursor _cursor = this.database.a(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row; an empty cursor would still give 0 rather than throw.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.c();
    }
  }
}
