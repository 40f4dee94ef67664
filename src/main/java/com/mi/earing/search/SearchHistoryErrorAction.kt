package com.mi.earing.search

import g.a.d_2
import rx.functions.Action1

/**
 * Hands the error to d_2.b only. The screen state is left unchanged.
 */
object SearchHistoryErrorAction : Action1<Throwable> {
  override fun call(e: Throwable) {
    d_2.b(e)
  }
}
