/*
 * Binds one HistoryItem to the INSERT OR REPLACE used by HistoryDao_Impl.insert. The play info is
 * turned into text by the DAO's converter first.
 */
package com.mi.earing.history.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;

class HistoryInsertAdapter extends EntityInsertionAdapter<HistoryItem> {
    final HistoryDao_Impl dao;

    HistoryInsertAdapter(HistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, HistoryItem item) {
        // Parameter indexes 1 to 4 follow the column list in createQuery. A null id is bound as
        // NULL, which the NOT NULL id column rejects.
        if (item.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, item.getId());
        }

        String tmp = this.dao.converter.toJson(item.getPlayInfo());
        // A null converter result is stored as NULL, which the nullable item column accepts.
        if (tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tmp);
        }

        statement.bindLong(3, item.getLastUpdate());
        statement.bindLong(4, (long)item.getLastPosition());
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `history`(`id`,`item`,`lastUpdate`,`lastPosition`) VALUES (?,?,?,?)";
    }
}
