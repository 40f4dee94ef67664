/*
 * Room schema delegate for TabDatabase_Impl at version 4. It creates and drops the tags and tab
 * tables and forwards create and open events to the database's registered callbacks. After a
 * migration, it checks that each table's columns match what the entities expect. On open it hands
 * the database to TabDatabase_Impl and starts invalidation tracking before any callback runs.
 * Beyond the database it reports to, it keeps no state.
 */
package com.mi.earing.home.container.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

class TabOpenCallback extends RoomOpenHelper.Delegate {
  TabOpenCallback(TabDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  /**
   * Reached only through TabDatabase_Impl's package-private accessors and its public
   * internalInitInvalidationTracker.
   */
  final TabDatabase_Impl database;

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // Column types, NOT NULL flags and primary keys must stay identical to the expectations in
    // validateMigration(), or opening the database throws IllegalStateException.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`tag_id` TEXT NOT NULL, `tag_name` TEXT NOT NULL, `cid` INTEGER NOT NULL, `cName` TEXT NOT NULL, PRIMARY KEY(`tag_id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `tab` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Row 42 stores the identity hash that RoomOpenHelper compares with the one passed in
    // TabDatabase_Impl.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f6accb69242c5822f90b74900b7b9d9\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // room_master_table is not dropped here.
    _db.execSQL("DROP TABLE IF EXISTS `tags`");
    _db.execSQL("DROP TABLE IF EXISTS `tab`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // The callback list may be null. Its entries are called in list order.
    if (database.getCallbacks() != null) {
      int _size = database.getCallbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // mDatabase is assigned before the invalidation tracker is initialised and before the entries
    // in the callback list are called.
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
    final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(4);
    // true marks the column NOT NULL. The last argument is its position in the primary key: 1 for
    // tag_id, 0 for columns outside it.
    _columnsTags.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1));
    _columnsTags.put("tag_name", new TableInfo.Column("tag_name", "TEXT", true, 0));
    _columnsTags.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0));
    _columnsTags.put("cName", new TableInfo.Column("cName", "TEXT", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
    // TableInfo.read reads the live schema. Equality compares columns, NOT NULL flags, primary key
    // positions, foreign keys and indices, and neither table declares foreign keys or indices.
    final TableInfo _existingTags = TableInfo.read(_db, "tags");
    if (! _infoTags.equals(_existingTags)) {
      throw new IllegalStateException("Migration didn't properly handle tags(com.mi.earing.home.common.data.SubTag).\n"
              + " Expected:\n" + _infoTags + "\n"
              + " Found:\n" + _existingTags);
    }
    // The tab check runs only if tags passed, so the exception names the first table that differs.
    final HashMap<String, TableInfo.Column> _columnsTab = new HashMap<String, TableInfo.Column>(3);
    _columnsTab.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTab.put("name", new TableInfo.Column("name", "TEXT", true, 0));
    _columnsTab.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTab = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTab = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTab = new TableInfo("tab", _columnsTab, _foreignKeysTab, _indicesTab);
    final TableInfo _existingTab = TableInfo.read(_db, "tab");
    if (! _infoTab.equals(_existingTab)) {
      throw new IllegalStateException("Migration didn't properly handle tab(com.mi.earing.home.container.data.Tab).\n"
              + " Expected:\n" + _infoTab + "\n"
              + " Found:\n" + _existingTab);
    }
  }
}
