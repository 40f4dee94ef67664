package com.mi.earing.mine.fragment

import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.upload.data.UploadProgress

/**
 * Observes one upload and matches list rows to it by md5, so every row sharing that md5 receives
 * the same progress value.
 */
internal class MineUploadProgressObserver(private val soundFragment: MineSoundFragment, private val uploadDetail: MineUploadDetail) : Observer<UploadProgress> {
    override fun onChanged(it: UploadProgress?) {
        val madapter = soundFragment.mAdapter.items.toList()
        Logger.e2("madapter", "madapter" + madapter.firstOrNull().toString())

        for (item in madapter) {
            if (item is MineUploadDetail) {
                // Rows flagged isDelete are removed from the adapter (the loop walks a copy) before
                // the md5 check runs on the same row.
                if (item.isDelete) soundFragment.mAdapter.remove(item)
            }
            if (item is MineUploadDetail && StringUtils.equals(item.md5, uploadDetail.md5)) {
                // progress as a percentage, "null" when no progress is known
                item.progress = (it?.let { it.progress.toFloat() / it.total })?.times(100).toString()
            }
        }
        soundFragment.mAdapter.notifyDataSetChanged()
    }
}
