// Stand-in for the sabres local ORM (com.sabres, not served): a row of the table named after the
// subclass, holding its values by key; saved and deleted on the Sabres thread.
package com.sabres;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

public class SabresObject {

    private long objectId = -1;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** Inserts the object, or updates its row when it was saved or found before. */
    public void saveInBackground() {
        final Map<String, Object> snapshot = new LinkedHashMap<>(values);
        Sabres.EXECUTOR.execute(() -> {
            SQLiteDatabase db = Sabres.database();
            String table = Sabres.table(db, getClass());
            ContentValues row = new ContentValues();
            for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
                addColumn(db, table, entry.getKey(), entry.getValue());
                Object value = entry.getValue();
                if (value instanceof Number) {
                    row.put(entry.getKey(), ((Number) value).longValue());
                } else {
                    row.put(entry.getKey(), value == null ? null : value.toString());
                }
            }
            if (objectId < 0) {
                objectId = db.insertOrThrow("`" + table + "`", null, row);
            } else {
                db.update("`" + table + "`", row, "objectId = ?", new String[] {String.valueOf(objectId)});
            }
        });
    }

    public static void deleteAllInBackground(final Class<? extends SabresObject> clazz) {
        Sabres.EXECUTOR.execute(() -> {
            SQLiteDatabase db = Sabres.database();
            db.delete("`" + Sabres.table(db, clazz) + "`", null, null);
        });
    }

    private static void addColumn(SQLiteDatabase db, String table, String key, Object value) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                if (key.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + key + "` " + (value instanceof Number ? "INTEGER" : "TEXT"));
    }

    void read(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String key = cursor.getColumnName(i);
            if ("objectId".equals(key)) {
                objectId = cursor.getLong(i);
            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                values.put(key, cursor.getLong(i));
            } else if (!cursor.isNull(i)) {
                values.put(key, cursor.getString(i));
            }
        }
    }
}
