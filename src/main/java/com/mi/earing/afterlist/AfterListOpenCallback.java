package com.mi.earing.afterlist;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

class AfterListOpenCallback extends RoomOpenHelper.Delegate {
  final AfterListRoomDatabase_Impl database;

  AfterListOpenCallback(AfterListRoomDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // This schema must match the expected table built in validateMigration(), or opening the
    // database throws IllegalStateException.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `after_list` (`id` TEXT NOT NULL, `item` TEXT, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Fixed row 42 holds the identity hash; it must equal the first hash passed to RoomOpenHelper
    // in AfterListRoomDatabase_Impl.createOpenHelper.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a13f2381da3689cc69fccbcb59da202b\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Drops only after_list; room_master_table is left in place.
    _db.execSQL("DROP TABLE IF EXISTS `after_list`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // A null callback list is skipped; otherwise each callback's onCreate() runs in list order.
    if (database.getCallbacks() != null) {
      int _size = database.getCallbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // mDatabase already holds _db before the invalidation tracker starts and before any callback's
    // onOpen() is called.
    database.setDatabase(_db);
    database.internalInitInvalidationTracker(_db);
    if (database.getCallbacks() != null) {
      int _size = database.getCallbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.getCallbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Expected shape: id TEXT NOT NULL as primary key column 1, item nullable TEXT, lastUpdate
    // INTEGER NOT NULL, and no foreign keys or indices.
    final HashMap<String, TableInfo.Column> _columnsAfterList = new HashMap<String, TableInfo.Column>(3);
    _columnsAfterList.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    _columnsAfterList.put("item", new TableInfo.Column("item", "TEXT", false, 0));
    _columnsAfterList.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAfterList = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAfterList = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoAfterList = new TableInfo("after_list", _columnsAfterList, _foreignKeysAfterList, _indicesAfterList);
    final TableInfo _existingAfterList = TableInfo.read(_db, "after_list");
    // Any difference from the table on disk throws, with both shapes in the message.
    if (! _infoAfterList.equals(_existingAfterList)) {
      throw new IllegalStateException("Migration didn't properly handle after_list(com.mi.earing.afterlist.AfterListBean).\n"
              + " Expected:\n" + _infoAfterList + "\n"
              + " Found:\n" + _existingAfterList);
    }
  }
}
