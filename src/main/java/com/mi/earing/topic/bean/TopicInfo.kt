package com.mi.earing.topic.bean

import java.io.Serializable

/**
 * A topic: its rules and share texts; catId is the category its uploads go to.
 */
class TopicInfo : Serializable {
    var id: Int = 0
    var name: String = ""
    var intro: String = ""
    var cover: String = ""
    var catId: Int = 0
    var rules: String = ""
    var share_icon: String = ""
    var share_intro: String = ""
}
