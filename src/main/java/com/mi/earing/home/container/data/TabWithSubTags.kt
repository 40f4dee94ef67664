/*
 * Room query result pairing a Tab row with every SubTag whose cid equals that tab's id.
 */
package com.mi.earing.home.container.data

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation
import com.mi.earing.home.common.data.SubTag

class TabWithSubTags{
    @Embedded
    var tab: Tab? = null

    @Relation(parentColumn = "id", entityColumn = "cid")
    var subTags: List<SubTag>? = null
}
