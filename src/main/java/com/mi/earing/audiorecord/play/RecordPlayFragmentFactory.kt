/*
 * Builds a RecordPlayFragment whose arguments carry the total record time and, when one is given,
 * the topic.
 */
package com.mi.earing.audiorecord.play

import android.os.Bundle
import com.mi.earing.topic.bean.TopicInfo

object RecordPlayFragmentFactory {
    fun newInstance(recordTotalTime: Int, topicInfo: TopicInfo? = null) = RecordPlayFragment().apply {
        arguments = Bundle().also {
            // A null topic leaves the TopicInfo key out of the arguments.
            topicInfo?.run {
                it.putSerializable("TopicInfo", this)
            }
            it.putInt("recordTotalTime", recordTotalTime)
        }
    }
}
