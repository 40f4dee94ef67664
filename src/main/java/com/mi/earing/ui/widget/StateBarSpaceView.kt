/*
 * Reserves vertical space equal to the status bar height when the hosting activity's window draws
 * under the status bar, and none otherwise. The height is decided once at construction and applied
 * in onMeasure.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import com.mi.earing.bus.StatusBarUtil

/**
 * A view placed at top of layout to reserve space for a translucent status bar.
 */
class StateBarSpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var statusBarHeight: Int = 0

    init {
        initParams(context)
    }

    /**
     * The context is cast to Activity to read window flags. On API 21+
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS decides unless getEmuiApiLevel() returns 8. In that case
     * and on API 19–20, FLAG_TRANSLUCENT_STATUS decides. Below 19 the height stays 0.
     */
    private fun initParams(context: Context) {

        val needTranslucentStatus =
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 21 && StatusBarUtil.getEmuiApiLevel() != 8) {
                    val window = (context as Activity).window
                    window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0
                } else {
                    val window = (context as Activity).window
                    window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
                }
            } else false

        statusBarHeight = when (needTranslucentStatus) {
            true -> StatusBarUtil.getStatusBarHeight()
            false -> 0
        }
    }

    /**
     * Without an exact height spec the view is exactly the status bar height; with an exact height
     * H it becomes H plus that height, e.g. 100 + 60 = 160.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height: Int

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = statusBarHeight
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else {
            height = statusBarHeight + MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

}
