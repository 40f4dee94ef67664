/*
 * Handles an update check result. When data is present it records the latest version name, and
 * when there is also a download url it checks the download state through io(), with
 * DownloadStatusCheck and DownloadStatusAction. Otherwise, unless silent, it shows an up-to-date
 * toast.
 */
package com.mi.earing.update

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.mi.earing.base.rx.io
import com.mi.earing.data.models.jsondata.CommonUpdateResult
import rx.Observable
import rx.functions.Action1

class UpdateResultAction(val checker: UpdateManager,
                         val context: Context,
                         val silent: Boolean) : Action1<CommonUpdateResult?> {
    override fun call(result: CommonUpdateResult?) {
        if (result?.data != null) {
            UpdateManager.setLatestVersionName(checker, result.data?.version_name)
            if (!TextUtils.isEmpty(result.data?.url)) {
                Observable.create(DownloadStatusCheck(this,result))
                        .compose(io())
                        .subscribe(DownloadStatusAction(this,result), LogErrorAction)
                // Returning here skips the toast, but data with an empty url still falls through
                // to it.
                return
            }
        }
        if (!silent) {
            Toast.makeText(UpdateManager.getAppContext(checker),
                    "当前已是最新版本", Toast.LENGTH_SHORT).show()
        }
    }
}
