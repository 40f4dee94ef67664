package com.mi.earing.collection.data

/**
 * Whether one audio is collected and how many collect it. status is "success" on an answer the
 * server gave; code keeps the HTTP code of a failed call.
 */
class CollectStatus {
    var code: Int = 0
    var id: String = ""
    var status: String = ""
    var is_marked: Boolean = false
    var favor_count: Int? = null

    fun success(): Boolean = status == "success"
}
