/*
 * Groups compile-time banner constants: default page count, auto-scroll interval and auto-scroll
 * switch.
 */
package com.mi.earing.home.common.widget.banner

public class BannerConfig {
    companion object {
        const val DEFAULT_PAGE_COUNT = 4
        const val AUTO_SCROLL_INTERVAL = 5000L
        const val AUTO_SCROLL_ENABLED = true
    }
}
