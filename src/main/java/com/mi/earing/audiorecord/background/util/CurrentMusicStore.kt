package com.mi.earing.audiorecord.background.util

import android.text.TextUtils
import com.mi.earing.audiorecord.background.data.BackgroundMusicData
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.download.data.DownLoadDBData
import com.mi.earing.download.support.DownloadManager2

object CurrentMusicStore {
    const val CURRENT_MUSIC_NAME_KEY = "currentMusicName"
    fun toDownloadData(data: BackgroundMusicData?): DownLoadDBData {
        val downLoadData = DownLoadDBData();
        // A null entry gives back an empty record with no id, url or path.
        if (data != null) {
            downLoadData.id = data.id
            downLoadData.url = data.url
            downLoadData.contentData = data
            // The path is computed last, so getFilePath receives the record with id, url and
            // content already filled.
            downLoadData.path = DownloadManager2.getFilePath(downLoadData);
        }
        return downLoadData
    }

    fun setCurrentMusicName(name: String) {
        PreferenceHelper.putString(CURRENT_MUSIC_NAME_KEY, name)
    }

    fun getCurrentMusicName(): String? {
        return PreferenceHelper.getString(CURRENT_MUSIC_NAME_KEY, "");
    }

    fun isCurrentMusic(name: String): Boolean {
        // An empty name never matches. With no stored name, getCurrentMusicName returns the empty
        // default, so nothing counts as current.
        return !TextUtils.isEmpty(name) && TextUtils.equals(name, getCurrentMusicName())
    }
}
