package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

/**
 * Builds and serves the database holding temp_data and logs. createOpenHelper wires
 * LogDatabaseCallback, with schema version 4, into an open helper; when a connection opens, the
 * callback calls opened, which keeps the connection and starts change tracking for both tables.
 * Each DAO is created lazily, at most once, under a lock on this instance. clearAllTables empties
 * both tables in one transaction, and only off the main thread.
 */
public class LogDatabase_Impl extends LogDatabase {
  /**
   * volatile lets the unlocked first read in beaconDao see a fully built DAO.
   */
  private volatile BeaconDao _beaconDao;

  private volatile LogDao _logDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the one createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new LogDatabaseCallback(this, 4), "85c47e42f7a1cd52fdb567cb16d3a934", "2f11d8c304a8cfe4ecd5751b6c5bc414");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * RoomDatabase keeps its callbacks and open hooks protected; LogDatabaseCallback, a class of its
   * own, reaches them through these two.
   */
  List<Callback> callbacks() {
    return mCallbacks;
  }

  void opened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists both tables so that changes to either are tracked.
    return new InvalidationTracker(this, "temp_data","logs");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `temp_data`");
      _db.execSQL("DELETE FROM `logs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Flush the write-ahead log and reclaim space once the tables are empty
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while the connection is
      // still in one, for example one opened by a caller.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BeaconDao beaconDao() {
    if (_beaconDao != null) {
      return _beaconDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a DAO.
        if(_beaconDao == null) {
          _beaconDao = new BeaconDaoImpl(this);
        }
        return _beaconDao;
      }
    }
  }

  @Override
  public LogDao logDao() {
    // Same double-checked pattern as beaconDao, and it locks on the same object, so creating the
    // two DAOs is serialised.
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDaoImpl(this);
        }
        return _logDao;
      }
    }
  }
}
