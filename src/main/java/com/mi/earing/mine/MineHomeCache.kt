/*
 * Stores a user's home-page details as a SabresObject, with each property reading and writing its
 * own key. Text properties turn a null into "", and counts are read as longs and narrowed to Int.
 * Helper copies a MineHomeDetail into a record and saves it, either onto a fresh record for a uid
 * or onto one the caller already holds, and offers a query over all such records.
 */
package com.mi.earing.mine

import com.mi.earing.mine.bean.MineHomeDetail
import com.sabres.SabresObject
import com.sabres.SabresQuery

/**
 * The last home page read from the server, kept on the device for when there is no network.
 */
class MineHomeCache : SabresObject() {

    var uid: String
        get() = getString(UID) ?: ""
        set(value) = put(UID, value)

    var name: String
        get() = getString(NAME) ?: ""
        set(value) = put(NAME, value)

    var avatar: String
        get() = getString(AVATAR) ?: ""
        set(value) = put(AVATAR, value)

    /**
     * getLong(...).toInt() keeps only the low 32 bits, so a stored value above Int.MAX_VALUE would
     * come back changed.
     */
    var fans: Int
        get() = getLong(FANS).toInt()
        set(value) = put(FANS, value)

    var follows: Int
        get() = getLong(FOLLOWS).toInt()
        set(value) = put(FOLLOWS, value)

    var playCount: Int
        get() = getLong(PLAY_COUNT).toInt()
        set(value) = put(PLAY_COUNT, value)

    var seconds: Int
        get() = getLong(SECONDS).toInt()
        set(value) = put(SECONDS, value)

    var duration: String
        get() = getString(DURATION) ?: ""
        set(value) = put(DURATION, value)

    companion object {
        const val UID = "uid"
        const val NAME = "name"
        const val AVATAR = "avatar"
        const val FANS = "fans"
        const val FOLLOWS = "follows"
        const val PLAY_COUNT = "play_count"
        const val SECONDS = "seconds"
        const val DURATION = "duration"

        val helper = Helper
    }

    object Helper {
        /**
         * A getter, so each access builds a new query over the MineHomeCache records.
         */
        val query: SabresQuery<MineHomeCache>
            get() = SabresQuery.getQuery(MineHomeCache::class.java)

        /**
         * Makes a new record without looking for one that already has this uid, and leaves filling
         * and saving to updateFromDetail.
         */
        fun saveHomeDetail(detail: MineHomeDetail, uid: String) {
            val cache = MineHomeCache()
            cache.uid = uid
            updateFromDetail(cache, detail)
        }

        /**
         * Copies the detail into the cache (its uid stays) and saves it.
         */
        fun updateFromDetail(cache: MineHomeCache, detail: MineHomeDetail) {
            cache.name = detail.name
            cache.avatar = detail.avatar
            cache.fans = detail.fans
            cache.follows = detail.follows
            // listen_counts lands in playCount; audios and follow_status are not kept.
            cache.playCount = detail.listen_counts
            cache.seconds = detail.seconds
            cache.duration = detail.duration
            cache.saveInBackground()
        }
    }
}
