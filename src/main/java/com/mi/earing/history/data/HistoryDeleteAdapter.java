package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;

class HistoryDeleteAdapter extends android.arch.persistence.room.h<HistoryItem> {
    final HistoryDao_Impl dao;

    HistoryDeleteAdapter(HistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(a.a.b.a.h statement, HistoryItem item) {
        if (item.getId() == null) {
            // In SQL, `id = NULL` matches nothing, so a null id deletes no row.
            statement.d(1);
        } else {
            statement.a(1, item.getId());
        }

    }

    @Override
    public String c() {
        return "DELETE FROM `history` WHERE `id` = ?";
    }
}
