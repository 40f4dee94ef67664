package com.mi.earing.leting

import android.support.annotation.Keep
import com.mi.earing.home.common.data.SubTag

/** A LeTing news catalog; on the home page it is a sub tag. */
@Keep
class Catalogs {
    var catalog_id: String = ""
    var catalog_name: String = ""

    fun toTab(): SubTag = SubTag().also {
        it.tag_id = catalog_id
        it.tag_name = catalog_name
    }
}
