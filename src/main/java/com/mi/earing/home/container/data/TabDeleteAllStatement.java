/*
 * Supplies the SQL for TabDaoImpl.deleteAll as a reusable shared statement that empties only the
 * tab table and leaves tags rows untouched.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class TabDeleteAllStatement extends SharedSQLiteStatement {
  TabDeleteAllStatement(TabDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  final TabDaoImpl daoImpl;

  @Override
  public String createQuery() {
    String _query = "DELETE FROM tab";
    return _query;
  }
}
