/*
 * The Room database holding HomeRecommendBean rows, shared through a lazily built process-wide
 * instance. insertCheckSize is the size-bounded write path: it counts the rows, trims the oldest
 * once the table reaches twice the DAO limit, and then inserts.
 */
package com.mi.earing.recommend.data

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.mi.earing.base.log.Logger

@Database(entities = [HomeRecommendBean::class], version = 1, exportSchema = false)
abstract class HomeRecommendDatabase : RoomDatabase() {

    abstract fun homeRecommendDao(): HomeRecommendDao

    /**
     * With limit 500, a count of 1000 deletes the 500 oldest rows before inserting, while a count
     * of 999 deletes nothing.
     */
    fun insertCheckSize(items: List<HomeRecommendBean>) {
        val dao = homeRecommendDao()
        Logger.log(HomeRecommendDao.TAG, "insertCheckSize() : items.size =" + items.size)
        // An empty list returns here, after the log call and before any query runs.
        if (items.isNullOrEmpty()) {
            return
        }
        val dbSize: Long = dao.getCount().toLong()
        if (dbSize >= HomeRecommendDao.limit * 2) {
            dao.deleteLongestBeans(dbSize - HomeRecommendDao.limit)
        }
        dao.insert(items)
    }

    companion object {
        @Volatile
        private var instance: HomeRecommendDatabase? = null

        private const val DATABASE_NAME = "HomeRecommend-db"

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is built, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getInstance(context: Context): HomeRecommendDatabase {
            val ins = instance ?: synchronized(this) {
                instance ?: run {
                    val value = buildDatabase(context)
                    instance = value
                    value
                }
            }
            return ins
        }

        private fun buildDatabase(context: Context): HomeRecommendDatabase {
            // Built without allowMainThreadQueries, so Room rejects DAO calls made on the main
            // thread.
            return Room.databaseBuilder(context, HomeRecommendDatabase::class.java, DATABASE_NAME).build()
        }
    }
}
