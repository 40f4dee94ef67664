package com.mi.earing.ui.fragment

internal class RefreshLoadMoreListener(private val fragment: BaseRefreshListFragment) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

  /**
   * Keeps no state; every load-more event calls loadMore() on the fragment.
   */
  override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
    fragment.loadMore()
  }

}
