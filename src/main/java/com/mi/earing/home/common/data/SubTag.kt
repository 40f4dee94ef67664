package com.mi.earing.home.common.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.Keep
import java.io.Serializable

/**
 * A tag under a home tab: cid is the id of its tab and cName that tab's name.
 */
@Keep
@Entity(tableName = "tags")
class SubTag : Serializable {
    @PrimaryKey
    var tag_id: String = ""
    var tag_name: String = ""
    var cid: Int = 0
    var cName: String = ""
}
