/*
 * Builds the single Room database file that holds history rows and hands out its DAO. getInstance
 * creates it lazily, once per process, using double-checked locking.
 */
package com.mi.earing.history.data

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(entities = [HistoryItem::class], version = 1, exportSchema = false)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao():HistoryDao;

    companion object {
        private const val DATABASE_NAME = "history-db"

        @Volatile
        private var instance: HistoryDatabase?  = null;

        private fun buildDatabase(context: Context): HistoryDatabase {
            return Room.databaseBuilder(context,
                    HistoryDatabase::class.java, DATABASE_NAME)
                    .build()
        }

        fun getInstance(context: Context): HistoryDatabase {
            // The volatile read skips the lock once the database is built. The second check inside
            // the lock stops two racing threads from each building a database.
            var s=  instance ?: synchronized(this) {
                var s = instance
                if (s == null) {
                     s = buildDatabase(context)
                    instance = s
                }
                s
            }
            return s!!
        }
    }
}
