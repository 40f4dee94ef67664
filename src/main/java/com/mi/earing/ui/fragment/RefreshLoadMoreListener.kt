package com.mi.earing.ui.fragment

internal class RefreshLoadMoreListener(private val fragment: BaseRefreshListFragment) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

  /**
   * Keeps no state; every refresh reloads the fragment's list from its first page.
   */
  override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
    fragment.reload()
  }

}
