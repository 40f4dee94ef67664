/*
 * Runs paged searches within one category (type, "all" by default) through an injected
 * SearchRepository and composes each result with io(). search() remembers the key and restarts
 * paging, onLoadMoreData reuses that key with the page ListViewModel advanced, and refresh yields
 * an empty Observable.
 */
package com.mi.earing.viewmodel

import android.content.Context
import com.github.salomonbrys.kodein.instance
import com.mi.earing.base.rx.io
import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.data.repositories.SearchRepository
import com.mi.earing.search.data.SearchResp
import rx.Observable

/**
 * @param type 搜索数据分类
 */
class SearchViewModel(val context: Context , val type: String = "all") : ListViewModel<SearchResp>(context) {

    companion object {
        private const val TAG = "SearchViewModel"
    }

    private val searchRepo by instance<SearchRepository>()

    private var searchKey = ""

     /**
      * updatePageNoByRefresh sets pageNo to 1 before the query, so every new key starts from the
      * first page.
      */
     fun search(searchKey: String): Observable<SearchResp> {
        updatePageNoByRefresh()
        this.searchKey = searchKey
        return searchRepo.search(searchKey, pageNo, type).compose(io())
    }

    override fun onLoadMoreData(): Observable<SearchResp> {
        return searchRepo.search(searchKey, pageNo, type).compose(io())
    }

    override fun onRefreshData(): Observable<SearchResp> {
        return Observable.empty()
    }

    /**
     * 获取热门搜索
     */
    fun getHotSearch(): Observable<HotSearchResult> {

        return searchRepo.getHotSearch()
    }

    /**
     * This is true only for an empty first page. With null data or a count of 0 on page 2 or later
     * it stays false, so a short last page is not reported as no results.
     */
    fun isDataNull(searchList: SearchResp):Boolean{
       return (searchList.data == null || searchList.getCount() == 0) && pageNo == 1
    }

    override fun release() {
    }
}
