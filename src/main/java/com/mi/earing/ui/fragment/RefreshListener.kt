package com.mi.earing.ui.fragment

internal class RefreshListener(private val fragment: BaseRefreshListFragment) : b.l.a.a.f.b_2 {

  /**
   * AuthorRefreshListener2 uses this same callback for paging; here it calls showLoading()
   * instead.
   */
  override fun a(refreshLayout: b.l.a.a.a.h) {
    fragment.showLoading()
  }

}
