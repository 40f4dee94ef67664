/*
 * Rx action that resets the page loader's loading state and loads a received play list into the
 * data container list.
 */
package com.mi.earing.audioplay

import com.mi.earing.player.PlayInfo
import rx.functions.Action1

class PlayListConsumer(private val fragment: AudioPlayFragment) :
    Action1<List<PlayInfo>> {
    override fun call(t: List<PlayInfo>?) {
        fragment.pageLoader.hideLoading()
        fragment.pageLoader.showLoading()
        // The cast throws if the list is null or not an ArrayList.
        fragment.dataContainerList?.loadOnlyData(t as ArrayList<PlayInfo>)
    }
}
