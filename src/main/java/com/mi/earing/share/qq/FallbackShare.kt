/*
 * Answers every share with an already failed Observable: the app never counts as installed, and
 * the error is a ShareErrorException with code -1000 and the localized wrong-channel message.
 */
package com.mi.earing.share.qq

import android.app.Activity
import android.content.Intent

import com.mi.earing.R
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.exceptions.ShareErrorException

import rx.Observable
import rx.subjects.BehaviorSubject

class FallbackShare(activity: Activity) :ShareChannel {
    private var activity: Activity? = activity

    override fun isAppInstalled(): Boolean {
        return false
    }

    override fun share(info: ShareInfo): Observable<ShareResult> {
        // Needs share to come before release, since release clears activity.
        val msg: String = activity!!.resources.getString(R.string.share_toast_error_channel)
        val ex = ShareErrorException(info,"default")
        ex.errCode = "-1000"
        ex.errMsg = msg
        val subject = BehaviorSubject.create<ShareResult>()
        // A BehaviorSubject replays its terminal error, so subscribers arriving after this return
        // still get it.
        subject.onError(ex)
        return subject
    }

    override fun handleNewIntent(intent: Intent?) {
    }

    override fun release() {
        activity = null
    }
}
