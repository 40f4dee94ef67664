package com.mi.earing.ui.fragment

import g.a.d_2

internal class LogErrorAction<T> : rx.functions.b_2<Throwable> {

  override fun call(e: Throwable) {
    d_2.b(e)
  }

  companion object {

    /**
     * Holds no state, so one shared instance serves every subscription whatever T is.
     */
    val instance = LogErrorAction<Any>()

  }

}
