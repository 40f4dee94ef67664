/*
 * Callbacks a list page implements: clicks, loading indicator, empty state, reload, paging.
 */
package com.mi.earing.ui.fragment

import android.view.View

interface ListPageCallbacks {
  fun onClick(view: View)

  fun showLoading()

  fun hideLoading()

  fun reload()

  fun loadMore()

  fun showEmpty()
}
