package com.mi.earing.afterlist;

import android.arch.persistence.room.RoomDatabase;

class AfterListDeletionAdapter extends android.arch.persistence.room.h<AfterListBean> {
  final AfterListDaoImpl daoImpl;

  AfterListDeletionAdapter(AfterListDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  @Override
  public String c() {
    // Rows match by id alone, and other bean fields are ignored. A NULL id binds `id = NULL`,
    // which matches no row.
    return "DELETE FROM `after_list` WHERE `id` = ?";
  }

  @Override
  public void a(a.a.b.a.h stmt, AfterListBean value) {
    if (value.getId() == null) {
      stmt.d(1);
    } else {
      stmt.a(1, value.getId());
    }
  }
}
