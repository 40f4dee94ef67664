/*
 * Default click handling for SearchTab: it selects the child at the clicked position and deselects
 * every other child. It always returns true.
 */
package com.mi.earing.ui.widget

class TabSelectionHandler(private val searchTab: SearchTab) : SearchTab.OnTabClickListener {
    override fun onTabClick(position: Int, tab: SearchTab.TabItemView): Boolean {
        // Every child must be a TabItemView, or the cast fails.
        for (i in 0 until searchTab.childCount) {
            if (i == position) {
                (searchTab.getChildAt(i) as SearchTab.TabItemView).select()
            } else {
                (searchTab.getChildAt(i) as SearchTab.TabItemView).deselect()
            }
        }

        return true
    }
}
