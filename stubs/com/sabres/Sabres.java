// Stand-in for the sabres local ORM (com.sabres, not served): its start call. It opens one SQLite
// database that holds a table per SabresObject subclass and runs the *InBackground work in order
// on one background thread.
package com.sabres;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Sabres {

    private static Context app;

    private static SQLiteOpenHelper helper;

    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Sabres() {
    }

    /** Opens the database of this application; a second call for the same application does nothing. */
    public static synchronized void initialize(Context context) {
        if (helper == null || app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            helper = new SQLiteOpenHelper(app, "sabres.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    static synchronized SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("Sabres.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /** The table of a class, with an id column; the other columns are added as keys are put. */
    static String table(SQLiteDatabase db, Class<?> clazz) {
        String table = clazz.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (objectId INTEGER PRIMARY KEY AUTOINCREMENT)");
        return table;
    }
}
