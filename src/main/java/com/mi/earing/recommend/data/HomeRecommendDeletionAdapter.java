/*
 * Provides the one reusable delete statement the DAO binds with a row count. It removes the rows
 * holding the count smallest updatedAt values, which trims the oldest entries. As a shared
 * statement, it is compiled once and handed out through acquire and release.
 */
package com.mi.earing.recommend.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class HomeRecommendDeletionAdapter extends SharedSQLiteStatement {
  final HomeRecommendDaoImpl dao;

  HomeRecommendDeletionAdapter(final HomeRecommendDaoImpl dao, final RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // WHERE 1=1 filters nothing. The single placeholder is the LIMIT, which the DAO binds at index
    // 1.
    return "DELETE FROM homeRecommend WHERE homeRecommend.updatedAt in (SELECT homeRecommend.updatedAt FROM  homeRecommend WHERE 1=1 ORDER BY homeRecommend.updatedAt ASC LIMIT ?)";
  }
}
