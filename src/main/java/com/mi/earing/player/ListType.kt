/*
 * String keys naming kinds of list, kept as compile-time constants so they can be used in when
 * branches and annotations; each value is its constant's name in lowercase.
 */
package com.mi.earing.player

class ListType {
    companion object {
        const val SOUND: String = "sound"
        const val LIKE: String = "like"
        const val SEARCH: String = "search"
        const val HOME: String = "home"
        const val TAG: String = "tag"

        const val PLAY_RECOMMEND: String = "play_recommend"

        const val DEFAULT: String = "default"

        //播放历史
        const val HISTORY: String = "history"
        const val LT_HOME: String = "lt_home"
        const val LT_TAG: String = "lt_tag"
    }
}
