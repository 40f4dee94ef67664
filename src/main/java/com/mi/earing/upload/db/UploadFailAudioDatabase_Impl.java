/*
 * Room's database class for the UploadFailAudio table. It hands out one shared DAO, empties the
 * table, and builds the open helper. createOpenHelper wraps an UploadFailAudioOpenCallback in a
 * RoomOpenHelper. That callback calls back into getCallbacks, setDatabase and
 * internalInitInvalidationTracker when the file is created or opened, so those package-level hooks
 * and the callback must change together.
 */
package com.mi.earing.upload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

public class UploadFailAudioDatabase_Impl extends UploadFailAudioDatabase {
  /**
   * Volatile so that the unlocked read in getUploadFailAudioDao sees a fully built DAO. The second
   * check inside the lock keeps two threads from each making one.
   */
  private volatile UploadFailAudioDao uploadFailAudioDao;

  @Override
  public UploadFailAudioDao getUploadFailAudioDao() {
    if (uploadFailAudioDao != null) {
      return uploadFailAudioDao;
    } else {
      synchronized(this) {
        if(uploadFailAudioDao == null) {
          uploadFailAudioDao = new UploadFailAudioDaoImpl(this);
        }
        return uploadFailAudioDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UploadFailAudio`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, whether or not the delete succeeded. VACUUM cannot
      // run inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "UploadFailAudio");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The identity hash (the md5 of the table's DDL) must equal the one createAllTables stores.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new UploadFailAudioOpenCallback(this, 1), "9bb2ef27732d9b1e3d5bcbe35c5537a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // UploadFailAudioOpenCallback is a class of its own, so it reaches RoomDatabase's protected
  // members through these.
  List<Callback> getCallbacks() {
    return mCallbacks;
  }

  /**
   * Called from UploadFailAudioOpenCallback.onOpen, before the invalidation tracker is set up on
   * the same connection.
   */
  void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }
}
