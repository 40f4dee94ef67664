/*
 * On click, runs SaveCheckTimeSubscriber through io(), and its result makes DismissDialogAction
 * close and clear the checker's dialog. Errors go to SilentCheckErrorAction.
 */
package com.mi.earing.update

import android.content.Context
import android.view.View
import com.mi.earing.base.rx.io
import rx.Observable

class CheckUpdateClickListener(val checker: UpdateManager,
                               val silent: Boolean,
                               val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        Observable.create(SaveCheckTimeSubscriber(this))
                .compose(io())
                .subscribe(DismissDialogAction(this), SilentCheckErrorAction)
    }
}
