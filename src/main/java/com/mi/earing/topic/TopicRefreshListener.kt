/*
 * On a load-more gesture, asks the fragment's view model to load the topic named by the fragment's
 * mTid.
 */
package com.mi.earing.topic

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class TopicRefreshListener(private val fragment: TopicFragment) :
    OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.mDiscussViewModel.loadTopic(fragment.mTid)
    }
}
