package com.mi.earing.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.mi.earing.BaseFragment2
import com.trello.rxlifecycle.FragmentEvent
import com.trello.rxlifecycle.RxLifecycle
import rx.la

open class BaseLifecycleFragment : BaseFragment2(), com.trello.rxlifecycle.components.c_2 {

  /**
   * Every lifecycle callback pushes its event here; a(event) and bindToLifecycle() read from it to
   * end bound streams.
   */
  private val lifecycleSubject: rx.subjects.d_2<FragmentEvent> = rx.subjects.d_2.Z()

  @android.support.annotation.j
  override fun <T: Any?> a(event: FragmentEvent): la.c_2<T, T> = RxLifecycle.a(lifecycleSubject, event)

  @android.support.annotation.j
  override fun <T: Any?> bindToLifecycle(): la.c_2<T, T> = RxLifecycle.b(lifecycleSubject)

  @android.support.annotation.j
  override fun lifecycle(): la<FragmentEvent> = lifecycleSubject.a()

  /**
   * Setup events go out after super, so subscribers react to a fragment that has already finished
   * that step.
   */
  override fun a(activity: Activity) {
    super.a(activity)
    lifecycleSubject.onNext(FragmentEvent.ATTACH)
  }

  override fun g(savedInstanceState: Bundle?) {
    super.g(savedInstanceState)
    lifecycleSubject.onNext(FragmentEvent.CREATE)
  }

  override fun a(view: View, savedInstanceState: Bundle?) {
    super.a(view, savedInstanceState)
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
  }

  override fun za() {
    super.za()
    lifecycleSubject.onNext(FragmentEvent.START)
  }

  override fun ya() {
    super.ya()
    lifecycleSubject.onNext(FragmentEvent.RESUME)
  }

  /**
   * Teardown events go out before super, so bound streams end before the fragment tears itself
   * down.
   */
  override fun xa() {
    lifecycleSubject.onNext(FragmentEvent.PAUSE)
    super.xa()
  }

  override fun Aa() {
    lifecycleSubject.onNext(FragmentEvent.STOP)
    super.Aa()
  }

  override fun va() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
    super.va()
  }

  override fun ta() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY)
    super.ta()
  }

  override fun wa() {
    lifecycleSubject.onNext(FragmentEvent.DETACH)
    super.wa()
  }
}
