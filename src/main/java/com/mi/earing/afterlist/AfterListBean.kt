package com.mi.earing.afterlist

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import com.mi.earing.history.data.Converters
import com.mi.earing.player.PlayInfo

/**
 * One audio queued to play later, keyed by its id; the smallest lastUpdate plays first.
 */
@Entity(tableName = "after_list")
@TypeConverters(Converters::class)
class AfterListBean {
    @PrimaryKey
    var id: String = ""
    var item: PlayInfo? = null
    var lastUpdate: Long = 0
}
