/*
 * Builds a single Room database for after-list entries on first use and hands out its DAO.
 * getDatabase uses double-checked locking on the volatile INSTANCE, so concurrent first callers
 * share one instance.
 */
package com.mi.earing.afterlist

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(entities = arrayOf(AfterListBean::class), version = 1, exportSchema = false)
abstract class AfterListRoomDatabase : RoomDatabase() {

    abstract fun afterListDao(): AfterListDao


    companion object {

        private const val DATABASE_NAME = "AfterList-db"
        /**
         * Volatile so that a thread skipping the lock still sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: AfterListRoomDatabase? = null


        fun getDatabase(context: Context): AfterListRoomDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }

        private fun buildDatabase(context: Context): AfterListRoomDatabase {
            return Room.databaseBuilder(
                context, AfterListRoomDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }
}
