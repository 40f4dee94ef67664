package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.x;

import java.util.HashMap;
import java.util.HashSet;

class HistoryOpenHelperCallback extends x.a_2 {
    final HistoryDatabase_Impl database;

    HistoryOpenHelperCallback(HistoryDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(a.a.b.a.c_2 _db) {
        // Changing this DDL requires the same change to the expected schema in e(), or opening the
        // database throws.
        _db.c("CREATE TABLE IF NOT EXISTS `history` (`id` TEXT NOT NULL, `item` TEXT, `lastUpdate` INTEGER NOT NULL, `lastPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash passed in
        // HistoryDatabase_Impl.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"138a678da3d7449ba4c114f65ebd73ca\")");
    }

    @Override
    public void b(a.a.b.a.c_2 _db) {
        _db.c("DROP TABLE IF EXISTS `history`");
    }

    @Override
    protected void c(a.a.b.a.c_2 _db) {
        // Each entry in h receives the connection in list order. A null h skips the loop.
        if (this.database.h != null) {
            int _size = this.database.h.size();

            for (int _i = 0; _i < _size; _i++) {
                RoomDatabase.b_2 t = (RoomDatabase.b_2) this.database.h.get(_i);
                t.a(_db);
            }

        }
    }

    @Override
    public void d(a.a.b.a.c_2 _db) {
        // The connection is stored on the database before database.a and the callbacks run, so
        // they can already see it.
        this.database.c = _db;
        this.database.a(_db);
        if (this.database.h != null) {
            int _size = this.database.h.size();

            for (int _i = 0; _i < _size; _i++) {
                RoomDatabase.b_2 t = (RoomDatabase.b_2) this.database.h.get(_i);
                t.b(_db);
            }

        }
    }

    @Override
    protected void e(a.a.b.a.c_2 _db) {
        // Key column position is 1 for id and 0 for the other columns. The nullability flags
        // mirror the NOT NULL markers in the DDL.
        HashMap<String, android.arch.persistence.room.c.b_2.a_2> _columnsHistory = new HashMap<>(4);
        _columnsHistory.put("id", new android.arch.persistence.room.c.b_2.a_2("id", "TEXT", true, 1));
        _columnsHistory.put("item", new android.arch.persistence.room.c.b_2.a_2("item", "TEXT", false, 0));
        _columnsHistory.put("lastUpdate", new android.arch.persistence.room.c.b_2.a_2("lastUpdate", "INTEGER", true, 0));
        _columnsHistory.put("lastPosition", new android.arch.persistence.room.c.b_2.a_2("lastPosition", "INTEGER", true, 0));
        // The expected schema has no foreign keys and no indices, so adding one to the table must
        // be reflected here too.
        HashSet<android.arch.persistence.room.c.b_2.b_3> _foreignKeysHistory = new HashSet<>(0);
        HashSet<android.arch.persistence.room.c.b_2.d_2> _indicesHistory = new HashSet<>(0);
        android.arch.persistence.room.c.b_2 _infoHistory = new android.arch.persistence.room.c.b_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        android.arch.persistence.room.c.b_2 _existingHistory = android.arch.persistence.room.c.b_2.a(_db, "history");
        // Any difference between the expected and actual table throws, and the message shows both
        // schemas.
        if (!_infoHistory.equals(_existingHistory)) {
            throw new IllegalStateException("Migration didn't properly handle history(com.mi.earing.history.data.HistoryItem).\n Expected:\n" + _infoHistory + "\n" + " Found:\n" + _existingHistory);
        }
    }
}
