package com.mi.earing.recommend.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * An audio id already shown in the home feed, and when it was stored.
 */
@Entity(tableName = "homeRecommend")
class HomeRecommendBean {
    @PrimaryKey
    var id: String = ""
    var updatedAt: Long = 0
}
