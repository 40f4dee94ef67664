/*
 * Builds the DELETE statement that AfterListDaoImpl.delete runs for each bean and binds that
 * bean's primary-key id to it.
 */
package com.mi.earing.afterlist;

import android.arch.persistence.room.RoomDatabase;

class AfterListDeletionAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<AfterListBean> {
  final AfterListDaoImpl daoImpl;

  AfterListDeletionAdapter(AfterListDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `after_list` WHERE `id` = ?";
  }

  @Override
  public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, AfterListBean value) {
    // A null id binds SQL NULL, and `id = NULL` never matches, so such a bean deletes no row.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
  }
}
