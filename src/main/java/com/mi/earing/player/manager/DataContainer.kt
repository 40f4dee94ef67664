/*
 * Holds the one shared playback queue: the item list, an index into it and the item being played.
 * Loaders replace the queue with resetWith and grow it at either end with prependAlbum and
 * appendAlbum. The private next and last getters step through it, moving currentIndex and
 * currentPlayInfo together. Most other members read or write these same three fields, several
 * under more than one name.
 */
package com.mi.earing.player.manager

import com.mi.earing.event.MoreListEvent
import com.mi.earing.event.PlayListEvent
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import timber.log.Timber

object DataContainer {
    private const val TAG = "DataContainer"
    /**
     * The accessors are renamed with JvmName so they don't clash on the JVM with the explicit
     * getX/setX functions below.
     */
    @get:JvmName("currentPlayInfoValue") @set:JvmName("currentPlayInfoValue") var currentPlayInfo: PlayInfo? = null
    @get:JvmName("playListValue") @set:JvmName("playListValue") var playList: PlayArrayList<PlayInfo> = PlayArrayList()
    @get:JvmName("currentIndexValue") @set:JvmName("currentIndexValue") var currentIndex: Int = 0

    /**
     * Throws a NullPointerException when no item is set, for example after reset; getCurrentOrNull
     * gives a nullable read.
     */
    val current: PlayInfo
        get() = currentPlayInfo!!

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getCurrentPlayInfo(): PlayInfo? {
        return currentPlayInfo
    }

    val playList2: PlayArrayList<PlayInfo>
        get() = playList

    fun getOrderedLast(): PlayInfo? {
        Timber.i("ContentManager|DataContainer|getOrderedLast")
        return last
    }

    fun getOrderedNext(): PlayInfo? {
        Timber.i("ContentManager|DataContainer|getOrderedNext")
        return next
    }

    fun hasPlayable(): Boolean {
        return currentPlayInfo != null && playList.isNotEmpty()
    }

    fun hasPrevious(): Boolean {
        return currentIndex > 0
    }

    fun hasNext(): Boolean {
        return currentIndex < playList.size - 1
    }

    fun setCurrentPlayInfo(currentPlayInfo: PlayInfo?) {
        this.currentPlayInfo = currentPlayInfo
    }

    fun setPlayList(playList: PlayArrayList<PlayInfo>) {
        this.playList = playList
    }

    fun prependAlbum(albumId: String, list: List<PlayInfo>) {
        playList.addAll(0, list)
        // Moving the index by the inserted count keeps it on the same item: index 2 with 3 items
        // prepended becomes 5.
        currentIndex += list.size
    }

    fun appendAlbum(albumId: String, list: List<PlayInfo>) {
        playList.addAll(list)
        // The event carries only the appended items; prependAlbum posts no event.
        EventPoster.post(MoreListEvent(list))
    }

    fun clearPlayList() {
        playList.clear()
    }

    fun reset() {
        currentPlayInfo = null
        playList.clear()
        // Starting at -1 lets the next step land on index 0.
        currentIndex = -1
    }

    fun resetWith(playInfo4Play: PlayInfo?, dataList: List<PlayInfo>, index: Int) {
        currentIndex = index
        // The existing list is cleared and refilled in place, so a reference taken from
        // getPlayList sees the new items.
        playList.clear()
        currentPlayInfo = playInfo4Play
        playList.addAll(dataList)
        EventPoster.post(PlayListEvent(dataList))
    }

    // Moves one item forward; stays on the last item when the end is reached
    private val next: PlayInfo?
        get() {
            if (currentIndex < -1) {
                return null
            }
            // Example with 3 items at index 2: the index goes to 3, is put back to 2, and null is
            // returned with currentPlayInfo unchanged.
            currentIndex++
            if (currentIndex >= playList.size) {
                currentIndex--
            } else {
                currentPlayInfo = playList[currentIndex]
                return currentPlayInfo
            }
            return null
        }

    // Moves one item back; stops at index 0 when the start is passed
    private val last: PlayInfo?
        get() {
            // At index 0 the index drops to -1 and is reset to 0, and null is returned with
            // currentPlayInfo unchanged.
            currentIndex--
            if (currentIndex < 0) currentIndex = 0 else {
                currentPlayInfo = playList[currentIndex]
                return currentPlayInfo
            }
            return null
        }

    // The forms the callers use (the player singleton's callers under its older names).
    val instance: DataContainer get() = this
    val PlayListManager: DataContainer get() = this

    /**
     * JvmName keeps this apart from the getter of current, which also compiles to getCurrent.
     */
    @JvmName("getCurrentItem")
    fun getCurrent(): PlayInfo = current

    fun getCurrentOrNull(): PlayInfo? = currentPlayInfo

    fun getPlayInfo(): PlayInfo? = currentPlayInfo

    fun getPlayList(): PlayArrayList<PlayInfo> = playList

    /** The next item, moving there; null at the end (see next). */
    @JvmName("moveToNext")
    fun getNext(): PlayInfo? = next

    /** The previous item, moving there; null at the start (see last). */
    @JvmName("moveToLast")
    fun getLast(): PlayInfo? = last

    fun getPlayPosition(): Int = currentIndex

    fun setPlayPosition(position: Int) {
        currentIndex = position
    }

    fun hasData(): Boolean = playList.isNotEmpty()

}
