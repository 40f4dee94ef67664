/*
 * Room database implementation for the single `after_list` table. It creates the DAO lazily and
 * plugs AfterListOpenCallback into the SQLite open helper. It also exposes protected RoomDatabase
 * state so the callback can set the open database and run the registered callbacks.
 */
package com.mi.earing.afterlist;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

public class AfterListRoomDatabase_Impl extends AfterListRoomDatabase {
  /**
   * Volatile so the double-checked lock below publishes a fully built DAO to other threads.
   */
  private volatile AfterListDao dao;

  @Override
  public AfterListDao afterListDao() {
    // Fast path without locking; the second null check inside the lock makes sure only one
    // AfterListDaoImpl is ever created.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new AfterListDaoImpl(this);
        }
        return dao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `after_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the WAL checkpoint copies the log into the main file, and
      // VACUUM runs only outside a transaction, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watches `after_list` so observers are told when that table changes.
    return new InvalidationTracker(this, "after_list");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; the first identity hash must equal the one createAllTables writes to
    // room_master_table, or opening fails.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AfterListOpenCallback(this, 1), "a13f2381da3689cc69fccbcb59da202b", "a60422a3bc929d82e55fd4028d413276");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // AfterListOpenCallback is a class of its own, so it reaches RoomDatabase's protected members
  // through these.
  List<Callback> getCallbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    // Republished as public so AfterListOpenCallback.onOpen can start the tracker.
    super.internalInitInvalidationTracker(db);
  }
}
