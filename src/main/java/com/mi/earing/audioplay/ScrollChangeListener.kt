/*
 * Drives the title bar from the nested scroll position of the fragment's content. The background
 * fades linearly toward opaque white as scrollY grows over the scroll content height, and turns
 * solid white near the end. The title text is emptied while the header scrolls and is replaced by
 * a list title once past the header. Last, the drag layout is allowed to intercept touches only
 * when scrolled to the top.
 */
package com.mi.earing.audioplay

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import org.jetbrains.anko.withAlpha

class ScrollChangeListener(private val fragment: AudioPlayFragment) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?, scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ) {
        Logger.d2(
            "AudioPlayFragment",
            "onViewCreated() : v =$v| scrollX =$scrollX| scrollY =$scrollY| oldScrollX =$oldScrollX| oldScrollY =$oldScrollY"
        )
        // Nothing happens until the view is ready and both title bar and header exist;
        // scrollContentLayout and listHeaderLayout are still asserted non-null below.
        if (fragment.isViewReady() && fragment.titleBarLayout != null && fragment.headerLayout != null) {
            // Alpha falls from 255 at scrollY 0 to 0 at full content height; for height 1000 and
            // scrollY 250 it is 191.25, truncated to 191.
            val backgroundAlpha = 255 - scrollY.toFloat() / (fragment.scrollContentLayout!!.height) * 255
            val alphaInt = backgroundAlpha.toInt()
            // Within one title bar height of the content end the bar is fully opaque.
            if (scrollY >= fragment.scrollContentLayout!!.height - fragment.titleBarLayout!!.height) {
                //超过列表标题距离，设置实色
                fragment.titleBarLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
            } else if (scrollY < fragment.scrollContentLayout!!.height) {
                //头部滑动时，设置渐变
                val color = ContextCompat.getColor(fragment.requireContext(), R.color.white)
                fragment.titleBarLayout!!.setBackgroundColor(color.withAlpha(alphaInt))
                // At the very top, where alpha is 255, the bar is made transparent rather than
                // opaque white.
                if (alphaInt == 255) {
                    fragment.titleBarLayout!!.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            if (scrollY > 0 && scrollY < fragment.headerLayout!!.height) {
                //滑动头部时，显示空白色
                fragment.titleBarLayout?.setTitleText("")
            } else if (scrollY > fragment.headerLayout!!.height && scrollY < (fragment.headerLayout!!.height + fragment.listHeaderLayout!!.height)) {
                //列表过渡区
                fragment.titleBarLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                fragment.titleBarLayout?.setTitleGravity(0)
                // Between the header's end and the list header's end the bar shows the list title
                // on a solid background.
                fragment.titleBarLayout?.setTitleText(fragment.getString(R.string.after_list_title))
            } else if (scrollY >= (fragment.headerLayout!!.height + fragment.listHeaderLayout!!.height)) {
                //显示列表实色标题
                fragment.titleBarLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )

                fragment.titleBarLayout?.setTitleGravity(0)
                // Past header plus list header, the fragment's default title replaces the list
                // title.
                fragment.titleBarLayout?.setTitleText(fragment.defaultTitle)
            }

            //控制滑动
            fragment.dragLayout?.setCanInterceptTouchEvent(scrollY == 0)
        }
    }
}
