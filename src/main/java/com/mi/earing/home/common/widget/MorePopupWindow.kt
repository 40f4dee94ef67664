/*
 * Shows a 122 × 94 dp popup with unlike and report rows beside an anchor view. It opens below the
 * anchor when the anchor is in the upper half of the screen, and above it otherwise. While the
 * popup is shown, the activity window is set to alpha 0.4 with FLAG_DIM_BEHIND, and a
 * WindowAlphaResetListener restores it on dismiss.
 */
package com.mi.earing.home.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Space
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.ScreenUtils
import com.rey.material.widget.PopupWindow

class MorePopupWindow(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : PopupWindow(context, attrs, defStyleAttr) {

    private lateinit var mSpaceTop: Space
    /**
     * Public so that callers can attach click handlers to the two rows.
     */
    lateinit var mLlUnLike: LinearLayout
    lateinit var mLlReport: LinearLayout
    private lateinit var mSpaceBottom: Space
    private lateinit var mLlRoot: LinearLayout
    /**
     * Value passed to the latest showAtAnchor call, kept for the caller to read back.
     */
    var timestamp: Long = 0

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val view = View.inflate(context, R.layout.layout_home_more, null)
        mSpaceTop = view.findViewById(R.id.space_top)
        mLlUnLike = view.findViewById(R.id.ll_un_like)
        mLlReport = view.findViewById(R.id.ll_report)
        mSpaceBottom = view.findViewById(R.id.space_bottom)
        mLlRoot = view.findViewById(R.id.ll_root)
        width = DensityUtils.dp2px( 122f)
        height = DensityUtils.dp2px(94f)
        contentView = view
    }


    fun showAtAnchor(anchor: View, timestamp: Long) {
        // The anchor's context must be an Activity, or this cast throws.
        val activity = anchor.context as Activity
        val params = activity.window.attributes
        params.alpha = 0.4f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = params
        setTouchable(true)
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener(WindowAlphaResetListener(activity))
        this.timestamp = timestamp
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The screen position overwrites the window position, so anchorY is in screen coordinates,
        // matching the screen-height check and the showAtLocation offset.
        anchor.getLocationOnScreen(location)
        val anchorY: Int = location[1]
        if (anchorY < ScreenUtils.getScreenHeight() / 2) {
            // 锚点在屏幕上半部分，popupwindow在anchor底部弹出
            mSpaceTop.visibility = View.VISIBLE
            mSpaceBottom.visibility = View.GONE
            mLlRoot.setBackgroundResource(R.drawable.ic_bg_pop_bottom)
            showAsDropDown(anchor, -DensityUtils.dp2px( 11f), 0, Gravity.BOTTOM or Gravity.LEFT)
        } else {
            // 锚点在屏幕下半部分，popupwindow在anchor top顶部弹出
            mSpaceTop.visibility = View.GONE
            mSpaceBottom.visibility = View.VISIBLE
            mLlRoot.setBackgroundResource(R.drawable.ic_bg_pop_top)
            // y = anchorY − 94 dp, the popup's own height, so its bottom meets the anchor's top;
            // for example, anchorY 1500 at density 3 gives y 1218.
            showAtLocation(anchor, Gravity.TOP or Gravity.LEFT, DensityUtils.dp2px( 13f), anchorY - DensityUtils.dp2px( 94f))

        }
    }
}
