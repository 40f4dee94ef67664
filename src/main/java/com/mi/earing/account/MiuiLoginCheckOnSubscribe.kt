/*
 * Same single emission as MiuiCheckOnSubscribe but typed non-null; startLogin builds its check
 * from this one.
 */
package com.mi.earing.account

import com.mi.earing.util2.RomUtil
import rx.Observable
import rx.Subscriber

// 发出当前系统是否为MIUI
object MiuiLoginCheckOnSubscribe : Observable.OnSubscribe<Boolean> {

    override fun call(subscriber: Subscriber<in Boolean>) {
        subscriber.onNext(RomUtil.isMiui())
        subscriber.onCompleted()
    }

}
