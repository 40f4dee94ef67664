/*
 * Acts on the download check. With no download in progress it shows the update dialog for
 * result.data, and otherwise it shows a downloading toast unless silent.
 */
package com.mi.earing.update

import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.data.models.jsondata.CommonUpdateResult
import rx.functions.Action1

class DownloadStatusAction(private val owner: UpdateResultAction, private val result: CommonUpdateResult)
    : Action1<Boolean> {
    override fun call(isDownloading: Boolean) {
        with(owner) {
            if (!isDownloading) {
                UpdateManager.showDialog(
                        checker, context, result.data!!, silent)
            } else {
                if (!silent) {
                    ToastUtils.bottomToast("正在下载最新包...")
                }
            }
        }
    }

}
