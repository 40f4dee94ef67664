package com.mi.earing.upload.data

import android.net.Uri

/**
 * An update of one of the user's works: its audio_info, a new cover and a new mp3 file, if any.
 */
class UpdateAudioInfo() {
    var audioInfo: CustomUpdateInfo? = null
    var coverFileUri: Uri? = null
    var mp3Path: String? = null

    constructor(customUpdateInfo: CustomUpdateInfo, coverUri: Uri?, path: String?) : this() {
        audioInfo = customUpdateInfo
        coverFileUri = coverUri
        mp3Path = path
    }
}
