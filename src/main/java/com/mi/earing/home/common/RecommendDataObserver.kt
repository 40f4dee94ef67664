/*
 * Handles first-page and refresh results: it always switches the status layout to content and ends
 * the refresh. On success it replaces the whole list with subclass header items followed by the
 * contents. On failure it keeps the rows already shown.
 */
package com.mi.earing.home.common

import android.arch.lifecycle.Observer
import com.mi.earing.R
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.recommend.data.HomePlayResp

class RecommendDataObserver : Observer<HomePlayResp> {
    private val fragment: CommonListFragment

    constructor(fragment: CommonListFragment) {
        this.fragment = fragment
    }

    override fun onChanged(resp: HomePlayResp?) {
        CommonListFragment.getStatusLayout(fragment).showContent()
        CommonListFragment.getRefreshLayout(fragment).finishRefresh()

        // A null response, success() being false, null contents or empty contents all count as
        // failure. With no rows yet, the error page replaces the content shown above and offers
        // retry; with rows shown, e.g. 10 after a pull-to-refresh, they remain and a toast
        // appears.
        if (resp == null || !resp.success() || resp.data?.contents == null || resp.data?.contents!!.isEmpty()) {
            val listData = fragment.mAdapter.items
            if (listData == null || listData.isEmpty()) {
                CommonListFragment.getStatusLayout(fragment).showError()
            } else {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.tip_no_net_1)
                } else {
                    ToastUtils.showShort(R.string.load_data_error)
                }
            }
        } else {
            val selectContents = resp!!.data?.contents!!
            val temp = ArrayList<Any>(selectContents.size)
            selectContents.forEach {
                temp.add(it)
            }
            // Headers go first, then the contents; e.g. 1 header and 5 contents give 6 rows and
            // drop any appended pages.
            val list = ArrayList<Any>()
            fragment.addHeadData(list, resp)
            list.addAll(temp)
            fragment.mAdapter.replaceAll(list)
        }
    }
}
