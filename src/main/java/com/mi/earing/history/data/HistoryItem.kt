/*
 * Defines the Room row for one history entry, keyed by id, with its PlayInfo stored as JSON
 * through Converters. Every new item sets the inherited operable flag to true.
 */
package com.mi.earing.history.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import com.mi.earing.player.PlayInfo
import com.mi.earing.ui.adapter.managedelete.ManageableItem

@Entity(tableName = "history")
@TypeConverters(Converters::class)
//  主键id，播放信息，最后播放position，最后播放时间
class HistoryItem : ManageableItem() {
    init {
        operable = true
    }

    @PrimaryKey
    var id: String = "";
    var playInfo: PlayInfo? = null;
    var lastUpdate: Long = 0;
    var lastPosition: Int = 0;
}
