/*
 * On error, unless silent, shows a short toast through the app context saying the current version
 * is already the latest.
 */
package com.mi.earing.update

import android.widget.Toast
import rx.functions.Action1

class UpdateErrorAction(private val checker: UpdateManager, private val silent: Boolean) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        if (!silent) {
            Toast.makeText(UpdateManager.getAppContext(checker),
                    "当前已是最新版本", Toast.LENGTH_SHORT)
                    .show()
        }
    }
}
