package com.mi.earing.upload.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * An audio whose upload failed, kept per owner so that it can be offered again; a second failure of
 * the same file (same md5) for the same owner replaces the first.
 */
@Entity(tableName = "UploadFailAudio", primaryKeys = ["file_md5", "owner_id"])
class UploadAudioFailEnty {
    @ColumnInfo(name = "file_md5")
    var fileMd5: String = ""
    @ColumnInfo(name = "owner_id")
    var ownerId: String = ""
    var title: String = ""
    @ColumnInfo(name = "cat_id")
    var catId: Int = 0
    @ColumnInfo(name = "t_id")
    var tId: Int = 0
    var sumary: String = ""
    var duration: Int = 0
    @ColumnInfo(name = "cover_uri")
    var coverUri: String = ""
    @ColumnInfo(name = "file_uri")
    var fileUri: String = ""
    @ColumnInfo(name = "last_update")
    var lastUpdate: Long = 0
}
