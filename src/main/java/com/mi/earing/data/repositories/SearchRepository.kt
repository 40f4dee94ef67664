/*
 * Forwards keyword searches and hot-search requests to the SearchService given at construction and
 * returns its Observables unchanged, so it can be used anywhere a SearchService is expected.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.network.api.SearchService
import com.mi.earing.search.data.SearchResp
import rx.Observable

class SearchRepository(service: SearchService) : SearchService {
    private var service: SearchService = service


    override fun search(searchKey: String, pageNum: Int, type: String): Observable<SearchResp> {

        return service.search(searchKey, pageNum, type)
    }

    override fun getHotSearch(): Observable<HotSearchResult> {
        return service.getHotSearch()
    }
}
