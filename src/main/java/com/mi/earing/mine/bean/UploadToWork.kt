/*
 * UploadToWork converts between MineWorkDetail and MineUploadDetail by copying the same 15 fields
 * in either direction. These are the status, id, progress, md5, name, cover, the three counts,
 * release time, url, uploader id, desc, duration and cat_id. Each call builds a fresh target
 * object and leaves its source unchanged.
 */
package com.mi.earing.mine.bean

import android.support.annotation.Keep

@Keep
class UploadToWork{
    /**
     * Any MineUploadDetail field outside the copied set keeps the value its no-arg constructor
     * gives it.
     */
    fun conCovert(work : MineWorkDetail) : MineUploadDetail{
        val upload = MineUploadDetail()
        upload.status = work.status
        upload.id = work.id
        upload.progress = work.progress
        upload.md5 = work.md5
        upload.name  = work.name
        upload.cover = work.cover
        upload.play_count = work.play_count
        upload.forward_count = work.forward_count
        upload.favor_count = work.favor_count
        upload.release_time = work.release_time
        upload.url = work.url
        upload.uploader_id = work.uploader_id
        upload.desc = work.desc
        upload.duration = work.duration
        upload.cat_id = work.cat_id
        return upload
    }



    /**
     * Work-only fields such as topic_id, uploader_name, cp_name and historyPos stay empty or zero.
     * This means a work converted to an upload and back loses them.
     */
    fun covert(upload : MineUploadDetail) : MineWorkDetail{
        val work = MineWorkDetail()
        work.status= upload.status
        work.id  = upload.id
        work.progress = upload.progress
        work.md5 = upload.md5
        work.name  = upload.name
        work.cover  = upload.cover
        work.play_count = upload.play_count
        work.forward_count = upload.forward_count
        work.favor_count = upload.favor_count
        work.release_time = upload.release_time
        work.url = upload.url
        work.uploader_id = upload.uploader_id
        work.desc = upload.desc
        work.duration = upload.duration
        work.cat_id = upload.cat_id
        return work
    }
}
