package com.mi.earing.ui.fragment

internal class RefreshListener(private val fragment: BaseRefreshListFragment) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

  /**
   * AuthorRefreshListener2 uses this same callback for paging; here it calls showLoading()
   * instead.
   */
  override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
    fragment.showLoading()
  }

}
