/*
 * Shows or hides the floating player as a NestedScrollView scrolls, using two BooleanRef flags
 * shared with whoever creates the listener. A move of more than 10 pixels with negative dy sends
 * FloatValue(-1f) through PlayFloatingView.dispatchEvent, and one of more than 10 with positive dy
 * posts BooleanPair(false) on RxBus. Each event fires only when the shown state changes or after
 * onScrollFinish has marked the scroll settled, so a long gesture does not keep repeating it.
 */
package com.mi.earing.ui.widget.player

import android.support.v4.widget.NestedScrollView
import com.mi.earing.base.log.Logger
import com.mi.earing.event.BooleanPair
import com.mi.earing.event.FloatValue
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref

class FloatingScrollChangeListener(private val floatingVisibleRef: Ref.BooleanRef, private val scrollSettledRef: Ref.BooleanRef) : OnScrollChangeListener {
    override fun onScrollFinish() {
        Logger.log("PlayFloatingView", "onScrollFinish()")
        scrollSettledRef.element = true
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        Logger.log("PlayFloatingView", "setNestedScrollViewOnScrollEvent() : v =$v| scrollX =$scrollX| scrollY =$scrollY| oldScrollX =$oldScrollX| oldScrollY =$oldScrollY")

        /**
         * 大于0表示屏幕往上滑动, 小于0表示往下滑动
         */
        val dy = scrollY - oldScrollY

        // Moves of 10 pixels or less either way do nothing; for example, scrollY 500 after 520
        // gives dy -20 and takes the show branch.
        if (dy < -10) {
            // Showing again while already shown is allowed once the last scroll has settled, and
            // clearing the settled flag then stops later moves of the same scroll from resending.
            if (!floatingVisibleRef.element || scrollSettledRef.element) {
                PlayFloatingView.dispatchEvent(FloatValue(-1f))
                floatingVisibleRef.element = true
                scrollSettledRef.element = false
            }

            Logger.log("PlayFloatingView", "onScrolled HomeFloatPlayEventShow")
        } else if (dy > 10) {
            if (floatingVisibleRef.element || scrollSettledRef.element) {
                RxBus.get().post(BooleanPair(false))
                floatingVisibleRef.element = false
                scrollSettledRef.element = false
            }

            Logger.log("PlayFloatingView", "onScrolled HomeFloatPlayEventHide")
        }
    }
}
