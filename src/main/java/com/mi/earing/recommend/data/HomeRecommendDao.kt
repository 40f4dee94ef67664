/*
 * Room access to the homeRecommend table: upsert, count, newest-first read and oldest-first
 * delete. HomeRecommendDatabase.insertCheckSize combines these with limit to bound the table's
 * size.
 */
package com.mi.earing.recommend.data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface HomeRecommendDao {

    companion object {
        const val TAG = "HomeRecommendDao"
        /**
         * Outside code can read this value but cannot set it.
         */
        var limit: Long = 500   //存储数据的最大上限
            private set
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE) //当有冲突时直接覆盖
    fun insert(items: List<HomeRecommendBean>): List<Long>

    @Query("SELECT COUNT(*) FROM homeRecommend")
    fun getCount(): Int


    /**
     * Returns at most count rows, newest updatedAt first.
     */
    @Query("SELECT  * FROM homeRecommend order by updatedAt desc limit :count")
    fun getRecentlyBeans(count: Long = limit): List<HomeRecommendBean>

    /**
     * Rows are matched by updatedAt value, so a row that ties with one of the oldest count
     * timestamps is deleted too, and more than count rows can go.
     */
    @Query(
        "DELETE FROM homeRecommend WHERE homeRecommend.updatedAt in " +
                "(SELECT homeRecommend.updatedAt FROM  homeRecommend WHERE 1=1 ORDER BY homeRecommend.updatedAt ASC LIMIT :count)"
    )
    fun deleteLongestBeans(count: Long = limit) //按照时间 删除时间最早的


}
