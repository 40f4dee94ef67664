/*
 * Shows the audio entries of a search response in the shared search-result screen and refreshes
 * the list when media bus events arrive.
 */
package com.mi.earing.search

import com.mi.earing.base.log.Logger
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.events.MediaErrorEvent
import com.mi.earing.events.MediaPlayEvent
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.search.data.SearchResp

class AudioSearchFragment : BaseSearchResultFragment() {

    companion object {
        private const val TAG = "AudioSearchFragment"
    }

    /**
     * Builds a fresh list on each call; when data or its audios field is null the result is an
     * empty list, never null.
     */
    override fun getData(data: SearchResp.Data?): List<SearchResp.Search> {
        var list: MutableList<SearchResp.Search> = mutableListOf<SearchResp.Search>()
        data?.audios?.let { list.addAll(it) }
        return list
    }

    /**
     * Error, play and stop events get the same handling: log the event name, then redraw the list.
     */
    @Subscribe
    fun onMediaError(event: MediaErrorEvent) {
        Logger.i(TAG, "onMediaError")
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onMediaPlay(event: MediaPlayEvent) {
        Logger.i(TAG, "onMediaPlay")
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onMediaStopEvent(event: MediaStopEvent) {
        Logger.i(TAG, "onMediaStopEvent")
        adapter.notifyDataSetChanged()
    }

    /**
     * A fixed "audio" string is returned on every call.
     */
    override fun getType(): String {
        return "audio"
    }
}
