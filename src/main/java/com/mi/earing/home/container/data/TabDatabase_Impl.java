/*
 * Concrete Room database for the tab and tags tables. It builds the SQLite open helper around a
 * TabOpenCallback for schema version 4 and tracks invalidation on both tables. It lazily creates
 * one shared TabDaoImpl and can wipe both tables. The package-private accessors are how
 * TabOpenCallback reads the callback list and sets the open database.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public class TabDatabase_Impl extends TabDatabase {
  private volatile TabDao daoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the identity_hash that TabOpenCallback.createAllTables writes into
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new TabOpenCallback(this, 4), "7f6accb69242c5822f90b74900b7b9d9", "80cbbcd0d25316ff3957d36e3c013130");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to the tables named here are what notify invalidation observers.
    return new InvalidationTracker(this, "tags", "tab");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `tab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the deletes succeeded. VACUUM is issued
      // only when no outer transaction is open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TabDao tabDao() {
    // Double-checked locking on the volatile field, so concurrent callers all receive one
    // instance.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new TabDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }

  // TabOpenCallback is a class of its own, so it reaches RoomDatabase's protected members through
  // these.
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
