/*
 * RoomOpenHelper calls this delegate to create the schema in a new file, to drop it, to check it
 * after a migration, and on create and open. createAllTables writes the same identity hash that
 * UploadFailAudioDatabase_Impl passes to RoomOpenHelper. onOpen hands the opened connection back
 * to that database before the callbacks it holds are run.
 */
package com.mi.earing.upload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and verifies the UploadFailAudio table of version 1.
 */
class UploadFailAudioOpenCallback extends RoomOpenHelper.Delegate {
  final UploadFailAudioDatabase_Impl database;

  UploadFailAudioOpenCallback(UploadFailAudioDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // Every column is NOT NULL, and the key is the pair (file_md5, owner_id). That key is what
    // lets the insertion adapter's INSERT OR REPLACE overwrite the row for the same file and
    // owner.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadFailAudio` (`file_md5` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `title` TEXT NOT NULL, `cat_id` INTEGER NOT NULL, `t_id` INTEGER NOT NULL, `sumary` TEXT NOT NULL, `duration` INTEGER NOT NULL, `cover_uri` TEXT NOT NULL, `file_uri` TEXT NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`file_md5`, `owner_id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Row 42 of room_master_table holds the hash that RoomOpenHelper checks on open. This string
    // and the one given in createOpenHelper must stay equal.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9bb2ef27732d9b1e3d5bcbe35c5537a9\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the data table is dropped; room_master_table is left in place.
    _db.execSQL("DROP TABLE IF EXISTS `UploadFailAudio`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // The callback list may be null, so it is checked before looping.
    if (database.getCallbacks() != null) {
      for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The connection is stored and the tracker set up before any callback runs, so a callback's
    // onOpen already finds both in place.
    database.setDatabase(_db);
    database.internalInitInvalidationTracker(_db);
    if (database.getCallbacks() != null) {
      for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
        database.getCallbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // file_md5 and owner_id make the primary key, in that order.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(10);
    // The last argument is the column's position in the primary key, with 0 for columns outside
    // it.
    _columns.put("file_md5", new TableInfo.Column("file_md5", "TEXT", true, 1));
    _columns.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 2));
    _columns.put("title", new TableInfo.Column("title", "TEXT", true, 0));
    _columns.put("cat_id", new TableInfo.Column("cat_id", "INTEGER", true, 0));
    _columns.put("t_id", new TableInfo.Column("t_id", "INTEGER", true, 0));
    _columns.put("sumary", new TableInfo.Column("sumary", "TEXT", true, 0));
    _columns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
    _columns.put("cover_uri", new TableInfo.Column("cover_uri", "TEXT", true, 0));
    _columns.put("file_uri", new TableInfo.Column("file_uri", "TEXT", true, 0));
    _columns.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0));
    final TableInfo _info = new TableInfo("UploadFailAudio", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    // Reads the table as it stands in the file. equals then compares columns, foreign keys and
    // indices, so any difference in type, nullability or key position fails the check.
    final TableInfo _existing = TableInfo.read(_db, "UploadFailAudio");
    if (! _info.equals(_existing)) {
      throw new IllegalStateException("Migration didn't properly handle UploadFailAudio(com.mi.earing.upload.db.UploadAudioFailEnty).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
  }
}
