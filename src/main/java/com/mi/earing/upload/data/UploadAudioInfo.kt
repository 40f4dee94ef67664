package com.mi.earing.upload.data

import android.net.Uri

/**
 * One upload: its audio_info, the cover picked and the mp3 file.
 */
class UploadAudioInfo {
    var audioInfo: CustomAudioInfo? = null
    var coverFileUri: Uri? = null
    var mp3Path: String? = null
}
