package com.mi.earing.ui.fragment

import android.os.Bundle
import android.view.View

/**
 * Base of the paged list pages (fans, follows, likes, own uploads): once the view exists,
 * initRefreshView finds the refresh layout, list and status views in it and loads the first page.
 */
abstract class BaseRefreshListFragment : BaseFragment() {

    abstract fun initRefreshView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshView(view)
    }

    /** Sets the list up again from its view and loads its first page. */
    fun reload() {
        view?.let { initRefreshView(it) }
    }
}
