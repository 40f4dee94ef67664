/*
 * Room open-helper delegate for the history database. It creates and drops the history table and
 * forwards onCreate and onOpen to the callbacks registered on HistoryDatabase_Impl. After a
 * migration it checks that the history table has the expected columns. It reaches the database's
 * protected state through package-level accessors on HistoryDatabase_Impl.
 */
package com.mi.earing.history.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

class HistoryOpenHelperCallback extends RoomOpenHelper.Delegate {
    final HistoryDatabase_Impl database;

    HistoryOpenHelperCallback(HistoryDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Changing this DDL requires the same change to the expected schema in validateMigration(),
        // or opening the database throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` TEXT NOT NULL, `item` TEXT, `lastUpdate` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash in the fixed row with id 42. The hash is the
        // same literal that HistoryDatabase_Impl gives RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"138a678da3d7449ba4c114f65ebd73ca\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the history table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `history`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // Each callback receives the connection in list order. A null list skips the loop.
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();

            for (int _i = 0; _i < _size; _i++) {
                RoomDatabase.Callback t = this.database.getCallbacks().get(_i);
                t.onCreate(_db);
            }

        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the database before the invalidation tracker and the
        // callbacks run, so they can already see it.
        this.database.setDatabase(_db);
        this.database.internalInitInvalidationTracker(_db);
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();

            for (int _i = 0; _i < _size; _i++) {
                RoomDatabase.Callback t = this.database.getCallbacks().get(_i);
                t.onOpen(_db);
            }

        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the SQL type, whether it is NOT NULL, and its position in
        // the primary key, where 0 means not part of it. This makes id the only key column, at
        // position 1.
        HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<>(4);
        _columnsHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsHistory.put("item", new TableInfo.Column("item", "TEXT", false, 0));
        _columnsHistory.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0));
        _columnsHistory.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0));
        // The table is expected to have no foreign keys and no indexes. Any found in the database
        // makes the comparison below fail.
        HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesHistory = new HashSet<>(0);
        TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        TableInfo _existingHistory = TableInfo.read(_db, "history");
        // TableInfo.read loads the table as it exists in the database. Any difference in columns,
        // keys or indexes throws here, so the exception propagates out of the open.
        if (!_infoHistory.equals(_existingHistory)) {
            throw new IllegalStateException("Migration didn't properly handle history(com.mi.earing.history.data.HistoryItem).\n Expected:\n" + _infoHistory + "\n" + " Found:\n" + _existingHistory);
        }
    }
}
