package com.mi.earing.ui.fragment

/**
 * On each load-more call, pages through author or anchor results, depending on select.
 */
internal class AuthorRefreshListener2(private val fragment: AuthorFragment) : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    // Requests the next page while more data is available, otherwise just ends the refresh state
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        if (fragment.isLoadMore) {
            // Incremented before the request, so the load asks for the following page.
            fragment.page += 1
            // Only "1" loads authors; any other value, null included, loads anchors.
            if ("1" == fragment.select) {
                fragment.loadDataAuthor(fragment.name, fragment.page)
            } else {
                fragment.loadDataAnchor(fragment.name, fragment.page)
            }
        } else {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
        }
    }

}
