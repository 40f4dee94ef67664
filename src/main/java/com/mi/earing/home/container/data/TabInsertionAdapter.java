/*
 * Binds a Tab's id, name and order to an INSERT OR REPLACE into the tab table, for
 * TabDaoImpl.insert(Tab). Inserting an id that already exists replaces that row instead of
 * failing.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.db.SupportSQLiteStatement;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class TabInsertionAdapter extends EntityInsertionAdapter<Tab> {
  TabInsertionAdapter(TabDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  final TabDaoImpl daoImpl;

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `tab`(`id`,`name`,`order`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Tab entity) {
    // id and order are primitives and are bound directly. Only name can be null.
    stmt.bindLong(1, entity.getId());
    if (entity.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getName());
    }
    stmt.bindLong(3, entity.getOrder());
  }
}
