package com.mi.earing.mine.fragment

/**
 * The tab the Mine page opens on, passed as its "selectedTab" argument.
 */
enum class TabSelected(val selected: String) {
    WORKS("works")
}
