/*
 * Handles tab clicks for a SubscribeTitle by selecting the clicked child and deselecting every
 * other child, casting each child to TabItemView.
 */
package com.mi.earing.ui.widget

class TabSelectListener internal constructor(private val tabLayout: SubscribeTitle) : SubscribeTitle.OnTabClickListener {

    override fun onTabClick(index: Int, clickedItem: SubscribeTitle.TabItemView): Boolean {
        for (i in 0 until tabLayout.childCount) {
            val tabItemView = tabLayout.getChildAt(i) as SubscribeTitle.TabItemView
            if (i == index) {
                tabItemView.select()
            } else {
                tabItemView.deselect()
            }
        }
        // Returns true to report the click as handled.
        return true
    }
}
