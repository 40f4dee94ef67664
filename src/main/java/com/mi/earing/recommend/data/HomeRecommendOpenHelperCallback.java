/*
 * Drives the schema life cycle for the database. It creates and drops the homeRecommend table,
 * stores the schema identity in Room's master table, and after a migration checks that the table
 * on disk matches what the entity expects. On open it first hands the connection to the database
 * object and starts invalidation tracking, then forwards create and open events to any registered
 * callbacks.
 */
package com.mi.earing.recommend.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

class HomeRecommendOpenHelperCallback extends RoomOpenHelper.Delegate {
  final HomeRecommendDatabase_Impl database;

  HomeRecommendOpenHelperCallback(final HomeRecommendDatabase_Impl database,
      final int version) {
    // version is the schema version RoomOpenHelper uses to decide whether an upgrade or migration
    // is needed.
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // id is the primary key, which is what lets the insert's OR REPLACE overwrite rows by id.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `homeRecommend` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The stored identity must equal the first hash passed in createOpenHelper; RoomOpenHelper
    // compares them when opening and throws on a mismatch.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0b33ffca2ccdbd5ea3b283643823423f\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the entity table is dropped; room_master_table is left in place.
    _db.execSQL("DROP TABLE IF EXISTS `homeRecommend`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    if (database.getCallbacks() != null) {
      // The size is read once, so a callback added during the loop is not called for this event.
      for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // Order matters here: the connection is stored on the database object before tracking starts
    // and before user callbacks run, since either may query through it.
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
    // Builds the expected shape. Both columns are NOT NULL, id sits at primary-key position 1,
    // updatedAt is not part of the key (0), and the table has no foreign keys or indices.
    final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHomeRecommend = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
    _columnsHomeRecommend.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "TEXT", true, 1));
    _columnsHomeRecommend.put("updatedAt", new android.arch.persistence.room.util.TableInfo.Column("updatedAt", "INTEGER", true, 0));
    final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHomeRecommend = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
    final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHomeRecommend = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
    final android.arch.persistence.room.util.TableInfo _infoHomeRecommend = new android.arch.persistence.room.util.TableInfo("homeRecommend", _columnsHomeRecommend, _foreignKeysHomeRecommend, _indicesHomeRecommend);
    // Reads the actual shape from the open database. equals compares columns, foreign keys and
    // indices, so a missing column or a changed type throws here with both shapes in the message.
    final android.arch.persistence.room.util.TableInfo _existingHomeRecommend = android.arch.persistence.room.util.TableInfo.read(_db, "homeRecommend");
    if (! _infoHomeRecommend.equals(_existingHomeRecommend)) {
      throw new IllegalStateException("Migration didn't properly handle homeRecommend(com.mi.earing.recommend.data.HomeRecommendBean).\n"
              + " Expected:\n" + _infoHomeRecommend + "\n"
              + " Found:\n" + _existingHomeRecommend);
    }
  }
}
