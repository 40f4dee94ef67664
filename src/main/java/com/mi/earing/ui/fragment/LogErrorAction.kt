/*
 * Error action that only logs the throwable through Timber; instance is one shared object.
 */
package com.mi.earing.ui.fragment

import timber.log.Timber

internal class LogErrorAction<T> : rx.functions.Action1<Throwable> {

  override fun call(e: Throwable) {
    Timber.e(e)
  }

  companion object {

    val instance = LogErrorAction<Any>()

  }

}
