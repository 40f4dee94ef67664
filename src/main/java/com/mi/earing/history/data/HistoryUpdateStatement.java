/*
 * Holds the reusable UPDATE used by HistoryDao_Impl.updatePosition, which binds parameters 1 to 3
 * and releases the statement after each use.
 */
package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class HistoryUpdateStatement extends SharedSQLiteStatement {
    final HistoryDao_Impl dao;

    HistoryUpdateStatement(HistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE history SET lastPosition = ?, lastUpdate = ? WHERE id = ?";
    }
}
