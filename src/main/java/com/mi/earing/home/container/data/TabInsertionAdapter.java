package com.mi.earing.home.container.data;

import a.a.b.a.h;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class TabInsertionAdapter extends EntityInsertionAdapter<Tab> {
  TabInsertionAdapter(TabDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  final TabDaoImpl daoImpl;

  @Override
  public String c() {
    // OR REPLACE: inserting a tab whose id already exists overwrites that row instead of failing.
    return "INSERT OR REPLACE INTO `tab`(`id`,`name`,`order`) VALUES (?,?,?)";
  }

  @Override
  public void bind(h stmt, Tab entity) {
    // Placeholder indices 1 to 3 must follow the column order of the INSERT above.
    stmt.a(1, entity.getId());
    if (entity.getName() == null) {
      stmt.d(2);
    } else {
      stmt.a(2, entity.getName());
    }
    stmt.a(3, entity.getOrder());
  }
}
