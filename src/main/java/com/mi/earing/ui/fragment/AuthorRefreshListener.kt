package com.mi.earing.ui.fragment

// Resets paging and reloads the list for the current selection on refresh
class AuthorRefreshListener(private val fragment: AuthorFragment) : com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    override fun onRefresh(layout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Paging restarts at 1 and cached items are cleared, so refreshed results replace the
        // list.
        fragment.page = 1
        fragment.tempList.clear()
        // Any select value other than "1" loads anchors.
        if ("1" == fragment.select) {
            fragment.loadDataAuthor(fragment.name, fragment.page)
        } else {
            fragment.loadDataAnchor(fragment.name, fragment.page)
        }
        fragment.isLoadMore = false
    }
}
