/*
 * Builds an AudioRecordFragment whose arguments bundle holds the given TopicInfo under
 * "TopicInfo", or stays empty when none is passed.
 */
package com.mi.earing.audiorecord.record

import android.os.Bundle
import com.mi.earing.topic.bean.TopicInfo

object AudioRecordFragmentFactory {
    fun createFragment(info: TopicInfo? = null): AudioRecordFragment {
        val fragment = AudioRecordFragment()
        val bundle = Bundle()
        info?.run { bundle.putSerializable("TopicInfo", info) }
        fragment.arguments = bundle
        return fragment
    }
}
