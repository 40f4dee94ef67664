package com.mi.earing.upload.data

/**
 * The audio_info of an update of one of the user's works (id); isNotTopic marks a work that was not
 * uploaded to a topic, whose category may change.
 */
class CustomUpdateInfo(
    var id: Int,
    var c_id: Int,
    var review_status: String,
    var name: String,
    var desc: String,
    var seconds: Int,
    var check: String,
    var has_cover: Boolean,
    var isNotTopic: Boolean
)
