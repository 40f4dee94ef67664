/*
 * The contract both share channels implement: install check, one Observable per share, intent
 * forwarding, and teardown through release.
 */
package com.mi.earing.share.qq

import android.content.Intent
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import rx.Observable

interface ShareChannel {
    fun isAppInstalled(): Boolean

    fun share(info: ShareInfo): Observable<ShareResult>

    fun handleNewIntent(intent: Intent?)

    fun release()

}
