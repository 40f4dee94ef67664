package com.mi.earing.ui.fragment

internal class RefreshLoadMoreListener(private val fragment: BaseRefreshListFragment) : b.l.a.a.f.d_2 {

  /**
   * Keeps no state; every load-more event calls loadMore() on the fragment.
   */
  override fun b(refreshLayout: b.l.a.a.a.h) {
    fragment.loadMore()
  }

}
