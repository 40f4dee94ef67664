package com.mi.earing.ui.fragment

import com.mi.earing.ui.widget.LoadTipView

/**
 * Turns a retry tap on LoadTipView into a reload of the BaseRefreshListFragment.
 */
class LoadTipRetryListener(private val fragment: BaseRefreshListFragment) : LoadTipView.OnRetryListener {

  override fun onRetry() {
    fragment.reload()
  }

}
