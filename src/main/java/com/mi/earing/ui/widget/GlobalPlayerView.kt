/*
 * Extends ListPlayerCoverView and keeps its behaviour unchanged. It re-declares the parent's media
 * event handlers on this class as RxBus subscribers.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.R
import com.mi.earing.event.IdValue
import com.mi.earing.event.EventId
import com.mi.earing.event.MediaStopEvent

open class GlobalPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ListPlayerCoverView(context, attrs, defStyleAttr) {

  init {
    val typedArray = context.theme.obtainStyledAttributes(
        attrs, R.styleable.ListPlayerCoverView, defStyleAttr, 0)
    typedArray.recycle()
  }

  companion object {

    private val TAG = "AudioPlayerView"
  }

  override fun dataMatch(): Boolean {
    return super.dataMatch()
  }

  @Subscribe
  override fun onMediaComplete(event: MediaStopEvent) {
    super.onMediaComplete(event)
  }

  @Subscribe
  override fun onMediaError(event: IdValue) {
    //处理播放错误
    super.onMediaError(event)
  }

  @Subscribe
  override fun onMediaPlay(event: EventId) {
    super.onMediaPlay(event)
  }
}
