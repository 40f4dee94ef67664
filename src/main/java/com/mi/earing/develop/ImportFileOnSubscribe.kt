/*
 * Emits one empty string after packaging the log, and shares the log only when packaging returns a
 * file.
 */
package com.mi.earing.develop

import rx.Observable
import rx.Subscriber

internal class ImportFileOnSubscribe(private val fragment: DevelopFragment) : Observable.OnSubscribe<String> {
    override fun call(t: Subscriber<in String>?) {
        val file = fragment.packageLog()
        if (file != null) {
            fragment.shareLog(file, fragment.requireContext())
        }
        t!!.onNext("")
    }
}
