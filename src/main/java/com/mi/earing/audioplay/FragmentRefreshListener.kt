/*
 * Load-more callback from the data container list layout that asks the fragment to fetch its next
 * page.
 */
package com.mi.earing.audioplay

import com.mi.earing.audioplay.wedgit.AudioPlayDataContainerListLayout

class FragmentRefreshListener(private val fragment: AudioPlayFragment) :
    AudioPlayDataContainerListLayout.LoadMoreCallBack {
    override fun onLoadMore() {
        fragment.loadNextPage();
    }
}
