/*
 * Handles debounced taps on the upload button. A logged-out user gets a login request instead of
 * an upload. Otherwise the account is queried and the result passes to UploadSubmitAction, with
 * failures going to UploadErrorAction. The shared boolean ref marks a submission in flight, and
 * both handlers clear it.
 */
package com.mi.earing.upload

import android.view.View
import com.mi.earing.account.UserAccountManager
import com.mi.earing.base.DebouncedClickListener
import com.mi.earing.event.LoginRequiredEvent
import com.mi.earing.bus.EventPoster
import com.mi.earing.upload.data.UploadAudioInfo
import kotlin.jvm.internal.Ref

class UploadClickListener2(internal val fragment: AudioUploadFragment, internal val uploadingFlag: Ref.BooleanRef, internal val audioInfo: UploadAudioInfo) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {

        if (!fragment.accountState.userLoggedIn()) {
            EventPoster.post(LoginRequiredEvent())
            return
        }
        // A tap while a query is still pending is dropped; the flag is set before subscribing, so
        // it covers the whole async query.
        if (uploadingFlag.element) {
            return
        }
        uploadingFlag.element = true

        UserAccountManager.queryAccount()
                .map(UploadSubmitAction(this))
                .subscribe(EmptyCompletionAction, UploadErrorAction(this))


    }
}
