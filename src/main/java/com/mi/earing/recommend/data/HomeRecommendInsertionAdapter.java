/*
 * Writes HomeRecommendBean rows with one compiled upsert statement. The base adapter calls bind
 * once per bean, filling the id and updatedAt placeholders in that order.
 */
package com.mi.earing.recommend.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class HomeRecommendInsertionAdapter extends EntityInsertionAdapter<HomeRecommendBean> {
  final HomeRecommendDaoImpl dao;

  HomeRecommendInsertionAdapter(final HomeRecommendDaoImpl dao, final RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // OR REPLACE keys on the primary key, so a second bean with the same id replaces the first
    // bean's updatedAt.
    return "INSERT OR REPLACE INTO `homeRecommend`(`id`,`updatedAt`) VALUES (?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final HomeRecommendBean value) {
    // A null id is bound as SQL NULL. The id column is NOT NULL with no default, so that insert
    // fails.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    stmt.bindLong(2, value.getUpdatedAt());
  }
}
