/*
 * Builds at most one Room database per process, named tab-db and holding the SubTag and Tab
 * tables, and hands out its TabDao through the lazily created shared instance.
 */
package com.mi.earing.home.container.data

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.mi.earing.home.common.data.SubTag

@Database(entities = [(SubTag::class), (Tab::class)], version = 4, exportSchema = false)
abstract class TabDatabase : RoomDatabase() {

    abstract fun tabDao(): TabDao

    companion object {
        @Volatile
        private var INSTANCE: TabDatabase? = null

        fun getInstance(context: Context): TabDatabase {
            // The first read skips the lock once the instance exists; the second check inside the
            // lock stops two racing threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private const val DATABASE_NAME = "tab-db"

        private fun buildDatabase(context: Context): TabDatabase {
            // With no migrations supplied, any schema version other than 4 makes Room drop and
            // recreate the tables, so cached tabs are lost on upgrade.
            return Room.databaseBuilder(context, TabDatabase::class.java, DATABASE_NAME).fallbackToDestructiveMigration().build()
        }
    }
}
