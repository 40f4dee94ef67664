/*
 * Draws one round dot for each page of a ViewPager's adapter and keeps the selected page's dot
 * highlighted. setViewPager builds the dots and subscribes this view to the pager; onPageSelected
 * then calls select, which repaints every dot.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * Page dots for a ViewPager: one dot a page, the current page's dot highlighted.
 */
class UIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Makes a dot for each page of the pager's adapter and follows its page changes. */
    fun setViewPager(viewPager: ViewPager) {
        // Removing before adding keeps a repeated setViewPager call on the same pager from
        // registering this listener twice.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
        removeAllViews()
        // This is 6dp in pixels: at density 2 it gives 12 px dots with 6 px margins on each side.
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in 0 until (viewPager.adapter?.count ?: 0)) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Only the dot at position turns opaque white; a position outside the children
                // leaves all dots translucent.
                setColor(if (i == position) Color.WHITE else 0x66FFFFFF)
            }
        }
    }

    override fun onPageSelected(position: Int) = select(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
