/*
 * Reruns the fragment's search when the load tip view's retry is triggered.
 */
package com.mi.earing.search

import com.mi.earing.ui.widget.LoadTipView

class SearchRetryListener(private val fragment: SearchFragment) : LoadTipView.OnRetryListener {
    override fun onRetry() {
        fragment.search()
    }
}
