/*
 * After a failed account query, it releases the in-flight flag so the upload button works again,
 * and logs the error.
 */
package com.mi.earing.upload

import com.mi.earing.base.log.Logger
import rx.functions.Action1

internal class UploadErrorAction(private val owner: UploadClickListener2) : Action1<Throwable> {
    override fun call(t: Throwable) {
        owner.uploadingFlag.element = false
        Logger.logError("AudioUploadFragment", t)
    }
}
