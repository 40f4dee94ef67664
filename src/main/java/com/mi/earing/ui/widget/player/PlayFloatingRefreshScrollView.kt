/*
 * Wraps each non-null scroll-change listener and registers the wrapper with PlayFloatingView,
 * installing a no-op listener on attach if none was set. stopNestedScroll arms a flag and
 * schedules a finish task on the main looper, while isNestedScrollingEnabled disarms that flag.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import com.mi.earing.base.log.Logger
import com.mi.earing.ui.widget.freshrecyclerview.RefreshNestedScrollView

class PlayFloatingRefreshScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null , defStyleAttr: Int = 0) : RefreshNestedScrollView(context, attrs, defStyleAttr){

    val mHandler = Handler(Looper.getMainLooper())

    var isScrollFinishEnable = false

    var wrapOnScrollChangeListener: WrapOnScrollChangeListener? = null



    override fun isNestedScrollingEnabled(): Boolean {
        Logger.d(TAG, "isNestedScrollingEnabled()")
        isScrollFinishEnable = false
        return super.isNestedScrollingEnabled()
    }


    override fun stopNestedScroll() {
        Logger.d(TAG, "stopNestedScroll()")
        isScrollFinishEnable = true
        super.stopNestedScroll()
        handleLastScrollFinishEvent()
    }




    private fun handleLastScrollFinishEvent(){//让滑动事件在滑动结束后稍过一会触发，可以通过修改第二参数实现
        Logger.d(TAG, "handleLastScrollFinishEvent()")
        if(!isScrollFinishEnable){
            return
        }
        // Clearing pending messages first means several stops within 50 ms leave one task. For
        // example, stops at 0 and 30 ms give a single run at 80 ms.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(RefreshScrollFinishTask(this),50)
    }



    override fun setOnScrollChangeListener(l: NestedScrollView.OnScrollChangeListener?) {
        Logger.d(TAG, "setOnScrollChangeListener() : l =$l")
        // The old wrapper is not unregistered here. Only its childL is cleared, so it no longer
        // holds the replaced listener.
        wrapOnScrollChangeListener?.childL = null
        if(l!=null){
            wrapOnScrollChangeListener = WrapOnScrollChangeListener(l)
            PlayFloatingView.addScrollEvent(wrapOnScrollChangeListener!!)
            super.setOnScrollChangeListener(wrapOnScrollChangeListener)
        }else{
            // A null listener passes through unwrapped. The old wrapper field stays set, so a
            // later attach skips the no-op install.
            super.setOnScrollChangeListener(l as NestedScrollView.OnScrollChangeListener?)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(wrapOnScrollChangeListener == null){
            setOnScrollChangeListener(NoOpRefreshScrollListener)
        }
    }

    override fun onDetachedFromWindow() {
        wrapOnScrollChangeListener?.childL = null
        // This cancels a finish task still waiting out its delay.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object {

        private const val TAG = "PlayFloatingScrollView"
    }

}
