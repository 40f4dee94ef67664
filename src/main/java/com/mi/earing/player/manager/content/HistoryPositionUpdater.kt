/*
 * Passes the history list through unchanged while syncing SceneHistoryLoader: it clears isLoading,
 * points _position at the entry whose id equals audioId as a string (or 0), and copies the last
 * entry's page.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.PlayInfo
import rx.functions.Func1

internal class HistoryPositionUpdater(private val loader: SceneHistoryLoader): Func1<List<PlayInfo>, List<PlayInfo>> {
    override fun call(list: List<PlayInfo>): List<PlayInfo> {
        loader.isLoading = false
        val src = loader.list
        loader._position = src.find { it.id == loader.audioId.toString() }?.let {
            src.indexOf(it)
        } ?: 0
        // last() throws if the loader's list is empty.
        loader.page = loader.list.last().page

        return list
    }
}
