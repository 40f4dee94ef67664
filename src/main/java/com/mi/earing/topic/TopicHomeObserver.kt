package com.mi.earing.topic

import android.arch.lifecycle.Observer
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.topic.bean.TopicHomeResp

class TopicHomeObserver(private val fragment: TopicFragment) :
    Observer<TopicHomeResp> {

    override fun onChanged(t: TopicHomeResp?) {
        // A null response always shows the error state. A failed one does so only when the
        // adapter has no items.
        if (t == null) {
            fragment.mStatusLayout.showError()
            return
        }
        if (t.success()) {
            fragment.mStatusLayout.showContent()
            fragment.mRefreshLayout.finishRefresh()
            fragment.mRefreshLayout.finishLoadMore()
            val data = t.data
            if (data != null) {
                fragment.mTopicInfo = data.topic_info
                fragment.mDiscribeText.text = data.topic_info.intro
                GlideUtils.getRetriever(fragment.context)
                    .load(fragment.mTopicInfo?.cover)
                    .placeholder(R.drawable.bg_topic_header)
                    .error(R.drawable.bg_topic_header)
                    .into(fragment.mTopBackgroundView)
                // Page 1 clears the list before adding items. Later pages only add to the existing list.
                if (data.page == 1) {
                    fragment.mAdapter.clear()
                    fragment.mAdapter.addAll(data.topic_audios)
                } else {
                    fragment.mAdapter.addAll(data.topic_audios)
                }
                if (!data.has_next) {
                    // Nothing in this observer turns load-more on again.
                    fragment.mRefreshLayout.setEnableLoadMore(false)
                }
                val hashSet = fragment.mAdapter.items
                if (hashSet.isNullOrEmpty()) {
                    fragment.mStatusLayout.showEmpty()
                }
            }
        } else {
            // On failure, items already shown are left in place.
            fragment.mRefreshLayout.finishRefresh()
            fragment.mRefreshLayout.finishLoadMore()
            if (fragment.mAdapter.items.isEmpty()) {
                fragment.mStatusLayout.showError()
            }
        }
    }
}
