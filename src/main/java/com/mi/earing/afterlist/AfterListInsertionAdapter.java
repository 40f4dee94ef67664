/*
 * Supplies the upsert SQL and binds one AfterListBean's three fields for AfterListDaoImpl.insert,
 * turning the item into JSON with the DAO's shared converter.
 */
package com.mi.earing.afterlist;

import android.arch.persistence.room.RoomDatabase;

class AfterListInsertionAdapter extends android.arch.persistence.room.EntityInsertionAdapter<AfterListBean> {
  final AfterListDaoImpl daoImpl;

  AfterListInsertionAdapter(AfterListDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, an existing row with the same id is deleted and the new values are written
    // instead.
    return "INSERT OR REPLACE INTO `after_list`(`id`,`item`,`lastUpdate`) VALUES (?,?,?)";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, AfterListBean value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    final String _tmp;
    _tmp = daoImpl.historyItemConverter.toJson(value.getItem());
    // The `item` column allows NULL, so a null JSON result is stored as NULL.
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    // Placeholders 1 to 3 follow the column order in the INSERT.
    stmt.bindLong(3, value.getLastUpdate());
  }
}
