package com.mi.earing.search

import timber.log.Timber
import rx.functions.Action1

/**
 * Hands the error to Timber.e only. The screen state is left unchanged.
 */
object SearchErrorAction : Action1<Throwable> {
  override fun call(e: Throwable) {
    Timber.e(e)
  }
}
