package com.mi.earing.upload.data

/**
 * The audio_info of an upload: title, length in seconds, category (c_id) and topic (t_id), text,
 * the md5 of the file as check, and whether a cover comes with it.
 */
class CustomAudioInfo(
    var name: String,
    var seconds: Int,
    var c_id: Int,
    var t_id: Int = 0,
    var desc: String? = null,
    var check: String = ""
) {
    var has_cover: Boolean = false
}
