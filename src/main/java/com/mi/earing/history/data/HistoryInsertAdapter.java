package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.i;

class HistoryInsertAdapter extends i<HistoryItem> {
    final HistoryDao_Impl dao;

    HistoryInsertAdapter(HistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void a(a.a.b.a.h statement, HistoryItem item) {
        if (item.getId() == null) {
            statement.d(1);
        } else {
            statement.a(1, item.getId());
        }

        String tmp = this.dao.converter.toJson(item.getPlayInfo());
        if (tmp == null) {
            statement.d(2);
        } else {
            statement.a(2, tmp);
        }

        statement.a(3, item.getLastUpdate());
        // The int position is widened to long to fill the INTEGER column.
        statement.a(4, (long)item.getLastPosition());
    }

    @Override
    public String c() {
        // OR REPLACE means an item whose id already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `history`(`id`,`item`,`lastUpdate`,`lastPosition`) VALUES (?,?,?,?)";
    }
}
