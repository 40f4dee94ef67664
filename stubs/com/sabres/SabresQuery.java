// Stand-in for the sabres local ORM (com.sabres, not served): a query over every saved object of a
// class, run on the Sabres thread.
package com.sabres;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SabresQuery<T extends SabresObject> {

    private final Class<T> clazz;

    private SabresQuery(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T extends SabresObject> SabresQuery<T> getQuery(Class<T> clazz) {
        return new SabresQuery<>(clazz);
    }

    /** Finds the objects in the order they were first saved. */
    public void findInBackground(final FindCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Sabres.EXECUTOR.execute(() -> {
            List<T> found = new ArrayList<>();
            SabresException error = null;
            try {
                SQLiteDatabase db = Sabres.database();
                String table = Sabres.table(db, clazz);
                // The columns by name: a cached "SELECT *" keeps the columns it was first prepared
                // with, and saves add columns.
                StringBuilder columns = new StringBuilder();
                try (Cursor info = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
                    while (info.moveToNext()) {
                        columns.append(columns.length() == 0 ? "`" : ", `").append(info.getString(info.getColumnIndexOrThrow("name"))).append('`');
                    }
                }
                try (Cursor cursor = db.rawQuery("SELECT " + columns + " FROM `" + table + "` ORDER BY objectId", null)) {
                    while (cursor.moveToNext()) {
                        T object = clazz.newInstance();
                        object.read(cursor);
                        found.add(object);
                    }
                }
            } catch (Exception e) {
                error = new SabresException(e);
            }
            final List<T> list = error == null ? found : null;
            final SabresException e = error;
            main.post(() -> callback.done(list, e));
        });
    }
}
