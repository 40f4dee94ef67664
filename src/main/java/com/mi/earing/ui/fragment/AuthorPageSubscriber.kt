/*
 * Handles each paged AuthorFragment response as AuthorDataSubscriber does, stopping refresh
 * animations and storing has_next in isLoadMore.
 */
package com.mi.earing.ui.fragment

import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.data.models.jsondata.AuthorDetail

internal class AuthorPageSubscriber<T>(private val fragment: AuthorFragment) : rx.functions.Action1<AuthorAndAnchorModelResp> {

    override fun call(resp: AuthorAndAnchorModelResp) {
        if (resp.data != null) {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
            fragment.list = resp.data!! as ArrayList<AuthorDetail>
            fragment.isLoadMore = resp.has_next
            // tempList must be non-null here; appending to it and then pointing list at it grows
            // one accumulated list page by page.
            fragment.tempList!!.addAll(fragment.list!!)
            fragment.list = fragment.tempList
            fragment.initValue()
        } else {
            fragment.isLoadMore = resp.has_next
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
            // If an earlier page pointed list at tempList, this clear empties the accumulated
            // pages too.
            fragment.list!!.clear()
            // A response with null data calls status.showContent() after the list is cleared.
            fragment.status.showContent()
        }
    }

}
