package com.mi.earing.afterlist;

import android.arch.persistence.room.RoomDatabase;

class AfterListInsertionAdapter extends android.arch.persistence.room.i<AfterListBean> {
  final AfterListDaoImpl daoImpl;

  AfterListInsertionAdapter(AfterListDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  @Override
  public String c() {
    // OR REPLACE overwrites any row with the same id, so inserting an existing id acts as an
    // update.
    return "INSERT OR REPLACE INTO `after_list`(`id`,`item`,`lastUpdate`) VALUES (?,?,?)";
  }

  @Override
  public void a(a.a.b.a.h stmt, AfterListBean value) {
    if (value.getId() == null) {
      stmt.d(1);
    } else {
      stmt.a(1, value.getId());
    }
    final String _tmp;
    // A null converter result is bound as SQL NULL, which the nullable item column accepts.
    _tmp = daoImpl.historyItemConverter.toJson(value.getItem());
    if (_tmp == null) {
      stmt.d(2);
    } else {
      stmt.a(2, _tmp);
    }
    stmt.a(3, value.getLastUpdate());
  }
}
