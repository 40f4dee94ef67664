package com.mi.earing.download.support

/** A download's state as DownloadTasksManager.getStatus reads it. */
enum class DownloadState {
    UNDOWNLOAD,
    WAIT,
    DOWNLOAD,
    PAUSE,
    ERROR,
    COMPLETED
}
