/*
 * Reacts to a non-null Int by giving the fragment's ViewPager a TabPagerAdapter over pageUrls,
 * binding and showing the UIndicator, then emitting 2 on SplashActivity.guideSubject.
 */
package com.mi.earing.splash

import android.arch.lifecycle.Observer
import android.support.v4.view.ViewPager
import android.view.View

import com.mi.earing.R
import com.mi.earing.ui.widget.UIndicator

class GuidePagerObserver(private val fragment: ViewPagerGuideFragment) : Observer<Int> {
    override fun onChanged(it: Int?) {
        // Null is ignored; otherwise the value itself is unused, only its arrival counts.
        if (it != null) {
            fragment.view!!.findViewById<ViewPager>(R.id.view_pager).apply {
                adapter = TabPagerAdapter(fragment.pageUrls, fragment.childFragmentManager)
            }

            fragment.view!!.findViewById<UIndicator>(R.id.ui_indicator).apply {
                setViewPager(fragment.view!!.findViewById(R.id.view_pager))
                visibility = View.VISIBLE
            }
            SplashActivity.guideSubject.onNext(2)
        }
    }
}
