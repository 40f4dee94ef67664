/*
 * Uploads the bitmap as the user's avatar through the view model's repository, emits the returned
 * string, then completes; any Throwable goes to onError.
 */
package com.mi.earing.viewmodel

import android.graphics.Bitmap
import rx.Observable
import rx.Subscriber

internal class UpdateUserAvatarOnSubscribe(private val viewModel: UserViewModel, private val bitmap: Bitmap) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        try {
            subscriber.onNext(viewModel.repository.updateXiaomiUserAvatar(viewModel.context, bitmap))
            subscriber.onCompleted()
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
