/*
 * Supplies the DELETE used by HistoryDao_Impl.delete, binding each item's id as its only
 * parameter, so rows are matched by id alone.
 */
package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;

class HistoryDeleteAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<HistoryItem> {
    final HistoryDao_Impl dao;

    HistoryDeleteAdapter(HistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, HistoryItem item) {
        // A null id binds NULL, which matches no row.
        if (item.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, item.getId());
        }

    }

    @Override
    public String createQuery() {
        return "DELETE FROM `history` WHERE `id` = ?";
    }
}
