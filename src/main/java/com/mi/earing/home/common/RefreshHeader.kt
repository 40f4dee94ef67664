/*
 * Pull-to-refresh header for CommonListFragment's refresh layout; getRes gives the home header
 * layout it inflates.
 */
package com.mi.earing.home.common

import android.content.Context
import com.mi.earing.R
import com.mi.earing.ui.widget.freshrecyclerview.FreshRecyclerViewHeader

class RefreshHeader : FreshRecyclerViewHeader {
    private val fragment: CommonListFragment

    constructor(fragment: CommonListFragment, context: Context?) : super(context) {
        this.fragment = fragment
    }

    override fun getRes(): Int {
        return R.layout.refresh_default_header_home
    }
}
