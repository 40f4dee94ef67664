/*
 * Declares two GETs: hot search terms with no parameters, and a search that sends query, page and
 * type as query parameters.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.search.data.SearchResp
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface SearchService {

    @GET("/v1/hotsearch")
    fun getHotSearch() : Observable<HotSearchResult>

    @GET("/search")
    fun  search(@Query("query") query: String,@Query("page") page: Int, @Query("type")type: String): Observable<SearchResp>
}
