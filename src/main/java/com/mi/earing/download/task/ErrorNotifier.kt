/*
 * Acts on a Boolean flag, like the one HttpErrorHandler emits, that marks an HTTP failure: only
 * when it is true does it show a toast and post a DataIdHolder for the task id on RxBus.
 */
package com.mi.earing.download.task

import android.text.TextUtils
import com.hwangjr.rxbus.RxBus
import com.liulishuo.filedownloader.BaseDownloadTask
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.download.DownloadListener
import com.mi.earing.event.DataIdHolder
import rx.functions.Action1

/**
 * 下载失败时提示并通知监听者
 */
class ErrorNotifier(private val taskId: String?, private val task: BaseDownloadTask, private val error: Throwable) :
    Action1<Boolean> {
    override fun call(isHttpError: Boolean) {
        if (isHttpError) {
            ToastUtils.show(
                MainApp.instance.getString(R.string.video_cache_fail_for_others_reason)
            )
            if (!TextUtils.isEmpty(taskId)) {
                RxBus.get().post(DataIdHolder(taskId!!))
            }
        }
        // Listeners get onError with the real task and error for any non-null id, even an empty
        // one, whether or not the failure was HTTP.
        taskId?.let {
            val listeners = DownloadTasksManager.downloadListeners[taskId] as HashSet<DownloadListener>?
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onError(task, error)
                }
            }
        }
    }
}
