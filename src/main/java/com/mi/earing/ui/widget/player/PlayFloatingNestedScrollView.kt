/*
 * Wraps each scroll listener so that a delayed scroll-finish event can be raised. Each non-null
 * listener given to setOnScrollChangeListener is wrapped, registered with
 * PlayFloatingView.addScrollEvent and installed in its place; on attach, a no-op listener is set
 * if no wrapper exists yet. stopNestedScroll arms isScrollFinishEnable and
 * isNestedScrollingEnabled disarms it; when it is armed, handleLastScrollFinishEvent posts
 * onScrollFinish on the main thread 50 ms later.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import com.mi.earing.base.log.Logger

class PlayFloatingNestedScrollView : NestedScrollView{

    val mHandler = Handler(Looper.getMainLooper())

    var isScrollFinishEnable = false


    companion object{
        private const val TAG = "PlayFloatingScrollView"

    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)


    override fun isNestedScrollingEnabled(): Boolean {
        Logger.log(TAG,"isNestedScrollingEnabled()")
        // Any query of nested-scroll state disarms the finish event until the next
        // stopNestedScroll.
        isScrollFinishEnable = false
        return super.isNestedScrollingEnabled()
    }

    fun handleLastScrollFinishEvent(){
        Logger.log(TAG,"handleLastScrollFinishEvent()")
        if (!isScrollFinishEnable){
            return
        }
        // Dropping earlier posts means repeated calls within 50 ms give one onScrollFinish, timed
        // from the last call.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(Runnable {wrapOnScrollChangeListener?.onScrollFinish() },50)

    }

    override fun stopNestedScroll() {
        Logger.log(TAG,"stopNestedScroll()")
        isScrollFinishEnable = true
        super.stopNestedScroll()
    }

    /**
     * 未设置滚动监听时，设置空监听，以便创建并注册包装监听
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wrapOnScrollChangeListener == null){
            setOnScrollChangeListener(NoOpScrollListener)
        }
    }

    override fun onDetachedFromWindow() {
        // Unhooks the caller's listener from the wrapper and cancels pending finish posts once the
        // view leaves the window.
        wrapOnScrollChangeListener?.childL = null
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private var wrapOnScrollChangeListener : WrapOnScrollChangeListener? = null


    override fun setOnScrollChangeListener(l: OnScrollChangeListener?) {
        Logger.log(TAG,"setOnScrollChangeListener() : l =$l")
        // The previous wrapper, if any, stops forwarding to its old listener before it is
        // replaced.
        wrapOnScrollChangeListener?.childL = null
        if (l != null){
            wrapOnScrollChangeListener = WrapOnScrollChangeListener(l)
            PlayFloatingView.addScrollEvent(wrapOnScrollChangeListener!!)
            super.setOnScrollChangeListener(wrapOnScrollChangeListener)
        }else{
            super.setOnScrollChangeListener(l as NestedScrollView.OnScrollChangeListener?)
        }

    }


}


private object NoOpScrollListener : NestedScrollView.OnScrollChangeListener{
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {}

}
