/*
 * Pager adapter with one page per string in tabList. Each page title is that string, and each page
 * fragment comes from ImageFragmentFactory, given the position and the string.
 */
package com.mi.earing.splash

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

class TabPagerAdapter(
    private val tabList: List<String>,
    fm: FragmentManager?
) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // position must lie in 0 until tabList.size, or the list lookup throws.
        return ImageFragmentFactory.createFragment(position, tabList[position])
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
