/*
 * Room DAO for the cached home tabs: it writes Tab and SubTag rows one at a time, reads every tab
 * with its sub-tags, and clears the tab table.
 */
package com.mi.earing.home.container.data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.mi.earing.home.common.data.SubTag

@Dao
interface TabDao {

    /**
     * REPLACE means a row with an existing primary key overwrites the stored one; the returned
     * Long is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(homeTag: SubTag): Long;

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(homeTag: Tab): Long;

    /**
     * The column name is backquoted because order is an SQL keyword.
     */
    @Query("select * from tab order by `order`")
    fun getTabs(): List<TabWithSubTags>

    @Query("delete from tab")
    fun deleteAll();
}
