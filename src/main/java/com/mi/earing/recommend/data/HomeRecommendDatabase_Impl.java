/*
 * Concrete Room database for the single homeRecommend table. It lazily builds one shared DAO,
 * wires the open helper to the callback that creates and checks the schema, and wipes the table on
 * request. The open callback reaches back into this class through the package-private hooks below
 * to store the open connection and start invalidation tracking.
 */
package com.mi.earing.recommend.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

public class HomeRecommendDatabase_Impl extends HomeRecommendDatabase {

  /**
   * volatile lets the double-checked creation below publish a fully built DAO to other threads.
   */
  private volatile HomeRecommendDao homeRecommendDao;

  @Override
  public HomeRecommendDao homeRecommendDao() {
    // This is the lock-free fast path. The second null check inside synchronized stops two racing
    // threads from both building a DAO.
    if (homeRecommendDao != null) {
      return homeRecommendDao;
    } else {
      synchronized(this) {
        if(homeRecommendDao == null) {
          homeRecommendDao = new HomeRecommendDaoImpl(this);
        }
        return homeRecommendDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was configured to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `homeRecommend`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes it into the main file. VACUUM then
      // shrinks the file, but SQLite cannot run it inside a transaction, so it is skipped while an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only homeRecommend is tracked, so observers are notified just when that table changes.
    return new InvalidationTracker(this, "homeRecommend");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The callback is created for schema version 1. The two strings are passed as the identity and
    // legacy hashes that RoomOpenHelper compares with the database on open; the first must match
    // the value written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new HomeRecommendOpenHelperCallback(this, 1), "0b33ffca2ccdbd5ea3b283643823423f", "84da6f790450b6bdf68162397e787ad1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the real helper, and config.name selects the database it
    // opens.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // HomeRecommendOpenHelperCallback is a class of its own, so it reaches RoomDatabase's protected
  // members through these.
  List<Callback> getCallbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }
}
