/*
 * Shows or hides HisFragment's toolbar title as the app bar moves. While the user-name text shows
 * inside the scroll view's hit rectangle, the title name and image are gone; otherwise they are
 * visible.
 */
package com.mi.earing.mine.fragment

import android.graphics.Rect
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.view.View
import com.mi.earing.R
import com.tencent.mars.xlog.Log

internal class HisAppBarOffsetListener(private val hisFragment: HisFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Returns early while the fragment has no view or its layout has no R.id.scrollview, so
        // mScollView is not read then.
        if (hisFragment.view?.findViewById<NestedScrollView>(R.id.scrollview) == null) {
            return
        }

        val scrollBounds = Rect()
        hisFragment.mScollView.getHitRect(scrollBounds)

        // getLocalVisibleRect overwrites scrollBounds and returns whether any part of the name
        // text is visible.
        if (hisFragment.mUserNameText.getLocalVisibleRect(scrollBounds)) {
            hisFragment.mTitleName.visibility = View.GONE
            hisFragment.mTitleImage.visibility = View.GONE
            Log.e("HisFragment", "onScrollChange:  头像可见")
        } else {
            hisFragment.mTitleName.visibility = View.VISIBLE
            hisFragment.mTitleImage.visibility = View.VISIBLE
            Log.e("HisFragment", "onScrollChange:  头像不可见")
        }
    }
}
