package com.mi.earing.ui.fragment

internal class RefreshListener(private val fragment: BaseRefreshListFragment) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

  /**
   * Pages on, as AuthorRefreshListener2 does with this same callback.
   */
  override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
    fragment.loadMore()
  }

}
