package com.mi.earing.recommend.data

import android.support.annotation.Keep

/** The saved feed pages, "listType,listId" -> the page to continue from (preference home_scene_page_v2). */
@Keep
class SpPageData {
    var map: MutableMap<String, Int> = mutableMapOf()
}
