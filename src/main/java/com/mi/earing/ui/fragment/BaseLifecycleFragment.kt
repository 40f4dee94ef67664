/*
 * Exposes the fragment lifecycle as an Rx stream so subscriptions can end at a chosen event. Each
 * callback feeds its event into one BehaviorSubject, which replays the latest event to new
 * subscribers; the bind methods wrap it in RxLifecycle transformers.
 */
package com.mi.earing.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.mi.earing.BaseFragment2
import com.trello.rxlifecycle.FragmentEvent
import com.trello.rxlifecycle.RxLifecycle
import rx.Observable

open class BaseLifecycleFragment : BaseFragment2(), com.trello.rxlifecycle.FragmentLifecycleProvider {

  /**
   * Every lifecycle callback pushes its event here; bindUntilEvent(event) and bindToLifecycle() read from it to
   * end bound streams.
   */
  private val lifecycleSubject: rx.subjects.BehaviorSubject<FragmentEvent> = rx.subjects.BehaviorSubject.create()

  @android.support.annotation.CheckResult
  override fun <T: Any?> bindUntilEvent(event: FragmentEvent): Observable.Transformer<T, T> = RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, event)

  /**
   * The end event is chosen from the latest one seen: bound after RESUME the stream ends at PAUSE,
   * bound after CREATE it ends at DESTROY.
   */
  @android.support.annotation.CheckResult
  override fun <T: Any?> bindToLifecycle(): Observable.Transformer<T, T> = RxLifecycle.bindFragment(lifecycleSubject)

  @android.support.annotation.CheckResult
  override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.asObservable()

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    lifecycleSubject.onNext(FragmentEvent.ATTACH)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycleSubject.onNext(FragmentEvent.CREATE)
  }

  /**
   * CREATE_VIEW comes from onViewCreated, so it is sent only once the view exists.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
  }

  override fun onStart() {
    super.onStart()
    lifecycleSubject.onNext(FragmentEvent.START)
  }

  override fun onResume() {
    super.onResume()
    lifecycleSubject.onNext(FragmentEvent.RESUME)
  }

  /**
   * Teardown events are sent before super and start-side ones after it, so bound streams end
   * before the base class tears down and start only once it is set up.
   */
  override fun onPause() {
    lifecycleSubject.onNext(FragmentEvent.PAUSE)
    super.onPause()
  }

  override fun onStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP)
    super.onStop()
  }

  override fun onDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
    super.onDestroyView()
  }

  override fun onDestroy() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY)
    super.onDestroy()
  }

  override fun onDetach() {
    lifecycleSubject.onNext(FragmentEvent.DETACH)
    super.onDetach()
  }
}
