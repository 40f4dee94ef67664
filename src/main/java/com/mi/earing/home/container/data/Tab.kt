package com.mi.earing.home.container.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.Keep
import com.mi.earing.home.common.data.SubTag
import java.io.Serializable

/**
 * A home tab, shown in `order`; its sub tags are stored apart, keyed by their cid.
 */
@Keep
@Entity(tableName = "tab")
class Tab : Serializable {
    @PrimaryKey
    var id: Int = 0
    var name: String = ""
    var order: Int = 0

    @Ignore
    var tags: List<SubTag>? = null

    /** The topic the first tab promotes (from the server only; not stored). */
    @Ignore
    var topic: Topic? = null
}
