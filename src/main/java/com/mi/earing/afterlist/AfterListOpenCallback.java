package com.mi.earing.afterlist;

import android.arch.persistence.room.x;

import java.util.HashMap;
import java.util.HashSet;

class AfterListOpenCallback extends x.a_2 {
  final AfterListRoomDatabase_Impl database;

  AfterListOpenCallback(AfterListRoomDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void a(a.a.b.a.c_2 _db) {
    // This schema must match the expected table built in e(), or opening the database throws
    // IllegalStateException.
    _db.c("CREATE TABLE IF NOT EXISTS `after_list` (`id` TEXT NOT NULL, `item` TEXT, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Fixed row 42 holds the identity hash; it must equal the first hash passed to x in
    // AfterListRoomDatabase_Impl.a.
    _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a13f2381da3689cc69fccbcb59da202b\")");
  }

  @Override
  public void b(a.a.b.a.c_2 _db) {
    // Drops only after_list; room_master_table is left in place.
    _db.c("DROP TABLE IF EXISTS `after_list`");
  }

  @Override
  protected void c(a.a.b.a.c_2 _db) {
    // A null h is skipped; otherwise each entry's a() is called in list order.
    if (database.h != null) {
      int _size = database.h.size();
      for (int _i = 0; _i < _size; _i++) {
        database.h.get(_i).a(_db);
      }
    }
  }

  @Override
  public void d(a.a.b.a.c_2 _db) {
    // c already holds _db before a(_db) runs and before any entry's b() is called.
    database.c = _db;
    database.a(_db);
    if (database.h != null) {
      int _size = database.h.size();
      for (int _i = 0; _i < _size; _i++) {
        database.h.get(_i).b(_db);
      }
    }
  }

  @Override
  protected void e(a.a.b.a.c_2 _db) {
    // Expected shape: id TEXT NOT NULL as primary key column 1, item nullable TEXT, lastUpdate
    // INTEGER NOT NULL, and no foreign keys or indices.
    final HashMap<String, android.arch.persistence.room.c.b_2.a_2> _columnsAfterList = new HashMap<String, android.arch.persistence.room.c.b_2.a_2>(3);
    _columnsAfterList.put("id", new android.arch.persistence.room.c.b_2.a_2("id", "TEXT", true, 1));
    _columnsAfterList.put("item", new android.arch.persistence.room.c.b_2.a_2("item", "TEXT", false, 0));
    _columnsAfterList.put("lastUpdate", new android.arch.persistence.room.c.b_2.a_2("lastUpdate", "INTEGER", true, 0));
    final HashSet<android.arch.persistence.room.c.b_2.b_3> _foreignKeysAfterList = new HashSet<android.arch.persistence.room.c.b_2.b_3>(0);
    final HashSet<android.arch.persistence.room.c.b_2.d_2> _indicesAfterList = new HashSet<android.arch.persistence.room.c.b_2.d_2>(0);
    final android.arch.persistence.room.c.b_2 _infoAfterList = new android.arch.persistence.room.c.b_2("after_list", _columnsAfterList, _foreignKeysAfterList, _indicesAfterList);
    final android.arch.persistence.room.c.b_2 _existingAfterList = android.arch.persistence.room.c.b_2.a(_db, "after_list");
    // Any difference from the table on disk throws, with both shapes in the message.
    if (! _infoAfterList.equals(_existingAfterList)) {
      throw new IllegalStateException("Migration didn't properly handle after_list(com.mi.earing.afterlist.AfterListBean).\n"
              + " Expected:\n" + _infoAfterList + "\n"
              + " Found:\n" + _existingAfterList);
    }
  }
}
