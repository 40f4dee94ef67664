package com.mi.earing.ui.fragment

/**
 * On each load-more call, pages through author or anchor results, depending on select.
 */
internal class AuthorRefreshListener2(private val fragment: AuthorFragment) : b.l.a.a.f.b_2 {

    // Requests the next page while more data is available, otherwise just ends the refresh state
    override fun a(refreshLayout: b.l.a.a.a.h) {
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
