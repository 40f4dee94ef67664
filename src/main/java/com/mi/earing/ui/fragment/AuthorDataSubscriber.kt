/*
 * Applies a paged response to AuthorFragment: stops refresh animations and stores has_next, then
 * appends the page to tempList and re-renders, or on null data clears list and shows content.
 */
package com.mi.earing.ui.fragment

import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.data.models.jsondata.AuthorDetail

internal class AuthorDataSubscriber<T>(private val fragment: AuthorFragment) : rx.functions.Action1<AuthorAndAnchorModelResp> {

    override fun call(resp: AuthorAndAnchorModelResp) {
        if (resp.data != null) {
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
            fragment.list = resp.data!! as ArrayList<AuthorDetail>
            fragment.isLoadMore = resp.has_next
            fragment.tempList!!.addAll(fragment.list!!)
            // list now points at tempList itself, so each later page is added to the same
            // accumulated list.
            fragment.list = fragment.tempList
            fragment.initValue()
        } else {
            fragment.isLoadMore = resp.has_next
            fragment.refresh.finishRefresh()
            fragment.refresh.finishLoadMore()
            fragment.list!!.clear()
            fragment.status.showContent()
        }
    }

}
