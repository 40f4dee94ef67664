package com.mi.earing.topic.bean

import com.mi.earing.network.BaseResp

/**
 * One page of a topic: the topic itself and a page of its audios.
 */
class TopicHomeResp : BaseResp<TopicHomeResp.Data>() {
    class Data {
        var page: Int = 0
        var has_next: Boolean = false
        var topic_info: TopicInfo = TopicInfo()
        var topic_audios: List<TopicAudio> = emptyList()
    }
}
