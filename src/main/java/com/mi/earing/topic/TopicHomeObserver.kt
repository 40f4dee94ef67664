package com.mi.earing.topic

import android.arch.lifecycle.Observer
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.topic.bean.TopicHomeResp

class TopicHomeObserver<T>(private val fragment: TopicFragment) :
    Observer<TopicHomeResp> {

    override fun onChanged(t: TopicHomeResp?) {
        // A null response always reaches e(). A failed one reaches it only when h() is empty.
        if (t == null) {
            fragment.statusLayout.e()
            return
        }
        if (t.success()) {
            fragment.statusLayout.c()
            fragment.refreshLayout.j()
            fragment.refreshLayout.d()
            val data = t.data
            if (data != null) {
                fragment.topicInfo = data.topic_info
                fragment.discribeText.text = data.topic_info.intro
                GlideUtils.getRetriever(fragment.D())
                    .load(fragment.topicInfo?.cover)
                    .e(R.drawable.bg_topic_header)
                    .b(R.drawable.bg_topic_header)
                    .a(fragment.topBackgroundView)
                // Page 1 calls g() before adding items. Later pages only add to the existing list.
                if (data.page == 1) {
                    fragment.adapter.g()
                    fragment.adapter.a(data.topic_audios)
                } else {
                    fragment.adapter.a(data.topic_audios)
                }
                if (!data.has_next) {
                    // Nothing in this observer calls m(true) again.
                    fragment.refreshLayout.m(false)
                }
                val hashSet = fragment.adapter.h()
                if (hashSet.isNullOrEmpty()) {
                    fragment.statusLayout.d()
                }
            }
        } else {
            // On failure, items already shown are left in place.
            if (fragment.adapter.h().isEmpty()) {
                fragment.statusLayout.e()
            }
        }
    }
}
