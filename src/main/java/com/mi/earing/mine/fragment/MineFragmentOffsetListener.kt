/*
 * On each app bar offset change, hides MineFragmentNew's title name and image while userNameText
 * is visible within scrollView's hit rectangle, and shows them otherwise. Each case is logged
 * under "MineFragmentNew".
 */
package com.mi.earing.mine.fragment

import android.graphics.Rect
import android.support.design.widget.AppBarLayout
import android.view.View
import com.mi.earing.base.log.Logger

internal class MineFragmentOffsetListener(private val mineFragment: MineFragmentNew): AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val scrollBounds = Rect()
        mineFragment.scrollView.getHitRect(scrollBounds)
        // getLocalVisibleRect overwrites scrollBounds with the name text's visible area and
        // returns whether any part of it shows.
        if (mineFragment.userNameText.getLocalVisibleRect(scrollBounds)) {
            mineFragment.titleName.visibility = View.GONE
            mineFragment.titleImage.visibility = View.GONE
            Logger.e2("MineFragmentNew", "onScrollChange:  头像可见")
        } else {
            mineFragment.titleName.visibility = View.VISIBLE
            mineFragment.titleImage.visibility = View.VISIBLE
            Logger.e2("MineFragmentNew", "onScrollChange:  头像不可见")
        }
    }
}
