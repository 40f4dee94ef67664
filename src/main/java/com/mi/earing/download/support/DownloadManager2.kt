package com.mi.earing.download.support

import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.audiorecord.background.data.BackgroundMusicData
import com.mi.earing.download.data.DownLoadDBData

/** Where downloads are kept, and the starter the download views use. */
object DownloadManager2 {

    val starter = DownloadStarter

    /**
     * A background music goes to the recorder's background folder under its name, where the
     * background player looks for it; anything else under its id.
     */
    fun getFilePath(data: DownLoadDBData): String {
        val name = (data.contentData as? BackgroundMusicData)?.name ?: data.id.toString()
        return AudioRecordManager.getBackgroundFilePath(name)
    }
}
