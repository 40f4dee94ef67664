/*
 * Room data access for the after_list table: inserts that replace on conflict, reading every row
 * ordered by lastUpdate, deleting by entity and counting rows.
 */
package com.mi.earing.afterlist

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface AfterListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(customerBean: AfterListBean): Long

    /**
     * Ascending order puts the oldest entries first.
     */
    @Query("SELECT * FROM after_list ORDER BY `lastUpdate` ASC ")
    fun getAll(): List<AfterListBean>

    @Delete
    fun delete(vararg afterListBeans: AfterListBean)

    @Query("SELECT COUNT(*) FROM after_list ")
    fun getCount():Int

}
