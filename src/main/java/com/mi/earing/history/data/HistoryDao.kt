/*
 * Declares the Room queries over the history table: saving an entry, reading the newest ones or
 * one by id, updating the resume point, deleting and counting.
 */
package com.mi.earing.history.data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface HistoryDao {

  /**
   * REPLACE means inserting an id that already exists overwrites that row, so playing an item
   * again refreshes it instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(item:HistoryItem):Long

  @Query("SELECT * FROM history ORDER BY `lastUpdate` DESC LIMIT :size")
  fun getRecent(size: Int): MutableList<HistoryItem>;

  @Query("SELECT * FROM history WHERE id = :id ORDER BY `lastUpdate` DESC")
  fun getById(id: String): MutableList<HistoryItem>;

  @Query("UPDATE history SET lastPosition = :position, lastUpdate = :update WHERE id = :id")
  fun updatePosition(id: String, position: Int, update: Long);

  @Delete
  fun delete(vararg item: HistoryItem)

  @Query("SELECT COUNT(*) FROM history")
  fun getCount(): Int;

}
