package com.mi.earing.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.recommend.createHomeRecommendLineFragment

/**
 * The home pager: one feed page (HomeRecommendLineFragment) per tab, titled with the tab's name.
 * A page is kept under its tab's id, so a new tab list brings new pages where the tabs changed.
 * The home page's route arguments pick the tab (HomeFragment) and are not passed to the pages.
 */
internal class HomeTabPagerAdapter(
    private val tabList: List<Tab>,
    fm: FragmentManager?,
    arguments: Bundle?
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = tabList.size

    override fun getItem(position: Int): Fragment {
        val tab = tabList[position]
        return createHomeRecommendLineFragment(tab.id.toString(), tab.name, tab)
    }

    override fun getItemId(position: Int): Long = tabList[position].id.toLong()

    override fun getPageTitle(position: Int): CharSequence = tabList[position].name
}
