/*
 * Handles load-more results by ending the load-more indicator and then appending any non-empty
 * contents to the adapter. When nothing arrives, it shows a toast chosen by network state. Unlike
 * the first-page observer, it does not check success() and does not touch the status layout.
 */
package com.mi.earing.home.common

import android.arch.lifecycle.Observer
import com.mi.earing.R
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.recommend.data.HomePlayResp

class MoreDataObserver : Observer<HomePlayResp> {
    private val fragment: CommonListFragment

    constructor(fragment: CommonListFragment) {
        this.fragment = fragment
    }

    override fun onChanged(playResp: HomePlayResp?) {
        // Comes first, so the indicator stops even for null or empty responses.
        CommonListFragment.getRefreshLayout(fragment).finishLoadMore()
        var hasData = false
        if (playResp != null && playResp.data?.contents != null && playResp.data?.contents!!.isNotEmpty()) {
            hasData = true
            val selectContents = playResp.data?.contents!!
            // Copies each element into a list of Any to match the adapter's element type.
            val temp = ArrayList<Any>(selectContents.size)
            selectContents.forEach {
                temp.add(it)
            }
            fragment.mAdapter.addAll(temp)
        }
        // Reached for a null response, null data, null contents or an empty list; existing rows
        // stay as they are.
        if (!hasData) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.tip_no_net_1)
            } else {
                ToastUtils.showShort(R.string.load_data_error)
            }
        }
    }

}
