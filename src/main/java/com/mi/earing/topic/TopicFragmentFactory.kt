/*
 * Creates a TopicFragment whose arguments Bundle carries the given topic id under the key
 * "topicId".
 */
package com.mi.earing.topic

import android.os.Bundle

object TopicFragmentFactory {

    @JvmStatic
    fun newInstance(topicId:String): TopicFragment {
        val fragment = TopicFragment()
        val bundle = Bundle()
        bundle.putString("topicId", topicId)
        fragment.arguments = bundle
        return fragment;
    }
}
