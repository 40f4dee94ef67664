package com.mi.earing.home

import com.mi.earing.MainActivity
import com.mi.earing.MainLooper
import com.mi.earing.home.recommend.HomeRecommendLineFragment
import com.mi.earing.ui.fragment.HomeFragment
import com.mi.earing.ui.fragment.TabHostFragment
import com.mi.earing.splash.SplashActivityTest

/**
 * The main screen as the app starts it from the launcher (through the splash screen), and the
 * home page's first tab ("0") once its feed is in.
 */
class HomeTesting {
    val main: MainActivity = SplashActivityTest.startMain()
    val top get() = main.contentFragment?.topChildFragment
    val feed: HomeRecommendLineFragment

    init {
        MainLooper.waitFor { (top as? TabHostFragment)?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        val home = top!!.childFragmentManager.fragments.first { it is HomeFragment }
        MainLooper.waitFor { home.childFragmentManager.fragments.any { it is HomeRecommendLineFragment && it.mId == "0" } }
        feed = home.childFragmentManager.fragments.filterIsInstance<HomeRecommendLineFragment>().first { it.mId == "0" }
        MainLooper.waitFor { feed.mAdapter.items.size > 2 }
    }
}
