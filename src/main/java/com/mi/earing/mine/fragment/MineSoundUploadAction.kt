/*
 * Converts each UploadAudioInfo into a MineUploadDetail with status "fail", inserts it into the
 * fragment's adapter at that item's index, and hides the empty-state text before one final redraw.
 */
package com.mi.earing.mine.fragment

import android.view.View
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.network.device.DesUtils
import com.mi.earing.upload.data.UploadAudioInfo
import rx.functions.Action1
import java.io.File

internal class MineSoundUploadAction(private val fragment: MineSoundFragment) : Action1<List<UploadAudioInfo>> {

    override fun call(t: List<UploadAudioInfo>) {
        for (i in t.indices) {
            val detail = MineUploadDetail()
            detail.cover = t[i].coverFileUri.toString()
            // md5 and url are filled only when mp3Path is non-null.
            t[i].mp3Path?.let { detail.md5 = DesUtils.md5(File(it)) }
            if (t[i].mp3Path != null) t[i].mp3Path?.let { detail.url = it }
            detail.name = t[i].audioInfo?.name.toString()
            detail.status = "fail"
            detail.desc = t[i].audioInfo?.desc.toString()
            fragment.mAdapter.insert(i, detail)
            fragment.tvNull.visibility = View.GONE
        }
        // Notified once after the loop, covering the whole batch.
        fragment.mAdapter.notifyDataSetChanged()
    }
}
