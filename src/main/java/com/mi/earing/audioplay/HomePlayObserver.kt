/*
 * Observes home-play responses and feeds them into the fragment's recommend layout page by page. A
 * successful response with contents enables load-more, resolves the category id from the current
 * play info and either replaces the list (page 1) or appends to it. A response without a next page
 * turns load-more off and finishes it. A failed response resets the loader and shows the recommend
 * layout's error state.
 */
package com.mi.earing.audioplay

import android.arch.lifecycle.Observer
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp

class HomePlayObserver(private val fragment: AudioPlayFragment) :
    Observer<HomePlayResp> {
    override fun onChanged(response: HomePlayResp?) {
        // The response is asserted non-null, so a null emission throws.
        response!!.let { resp ->
            if (resp.success()) {
                resp.data?.let { data ->
                    fragment.pageLoader.hideLoading()
                    if (data.contents.isNotEmpty()) {
                        fragment.pageLoader.setLoadMoreEnabled(true)
                        fragment.pageLoader.showLoading()
                        // Category ids -4 and -5 map to 0, as does a missing current play info;
                        // for example cat_id 12 stays 12 and -5 becomes 0.
                        var catId = DataContainer.getCurrentPlayInfo()?.let {
                            if (it.cat_id == -4 || it.cat_id == -5) 0 else it.cat_id
                        } ?: 0
                        fragment.updateCatId(catId)
                        // Page 1 replaces the list, gives the layout the resolved category id as a
                        // string and then tells the fragment the first page is loaded; later pages
                        // are appended.
                        if (data.page == 1) {
                            fragment.recommendLayout?.catId =
                                fragment.catId.toString()
                            fragment.recommendLayout?.loadOnlyData(data.contents as ArrayList<HomePlayBean>)
                            fragment.onFirstPageLoaded()
                        } else {
                            fragment.recommendLayout?.loadAddData(
                                data.contents as ArrayList<HomePlayBean>
                            )
                        }
                    }
                    if (!data.has_next) {
                        // An empty first page with no next page clears whatever the layout still
                        // shows.
                        if (data.page == 1 && data.contents.isEmpty()) {
                            fragment.recommendLayout?.clearData()
                        }
                        fragment.pageLoader.setLoadMoreEnabled(false)
                        fragment.pageLoader.finishLoadMore()
                    }

                }
            } else {
                fragment.pageLoader.hideLoading()
                fragment.pageLoader.showLoading()
                fragment.recommendLayout?.showError();
            }
        }
    }
}
