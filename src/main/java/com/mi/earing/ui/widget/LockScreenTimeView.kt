/*
 * A lock-screen clock view that starts a one-second RxJava interval as soon as it is built and
 * feeds each tick to a TimeTickSubscriber. Attaching to a window restarts the interval if it was
 * stopped, and detaching clears isCanUpdateUI and unsubscribes.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.rx.io
import com.mi.earing.util2.TypefaceManager
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

class LockScreenTimeView : FrameLayout {

    private var timeSubscription: Subscription? = null
    var isCanUpdateUI = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_lock_screen_time_view, this)
        TypefaceManager.applyFont(context, findViewById<TextView>(R.id.tv_time)
                , TypefaceManager.clockStyle)

        startTicking()

    }

    private fun startTicking() {
        // Emits 0, 1, 2 and so on, the first value immediately and then one per second; errors go
        // to ErrorLogAction.
        timeSubscription = Observable.interval(0L, 1, TimeUnit.SECONDS)
                .compose(io())
                .subscribe(TimeTickSubscriber<Long>(this)
                        , ErrorLogAction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is restored here, and the tick subscription is recreated if it was stopped.
        isCanUpdateUI = true
        // The comparison is true for a null subscription as well as an unsubscribed one, so the
        // ticker the constructor started is not duplicated on first attach.
        if (timeSubscription?.isUnsubscribed != false) {
            startTicking()
        }
    }

    override fun onDetachedFromWindow() {
        isCanUpdateUI = false
        timeSubscription?.unsubscribe()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "LockScreenTimeView"
    }


}
