/*
 * Second stage of the tab request. After the tabs are stored, it fetches catalogs, replaces a
 * catalog error with an empty response, and passes the original tab response on through
 * RecommendTagMapper.
 */
package com.mi.earing.home.repository

import com.mi.earing.home.container.data.TabResp
import com.mi.earing.leting.LeTingRepository
import rx.Observable
import rx.functions.Func1

internal class CatalogsFetcher(
    val repository: HomeRepository
) : Func1<TabResp, Observable<TabResp>> {
    override fun call(tabResp: TabResp): Observable<TabResp> {
        val leTingCatalogs = LeTingRepository.getInstance().getCatalogs()
        return leTingCatalogs
            .onErrorResumeNext(CatalogsErrorFallback)
            .map(RecommendTagMapper(this, tabResp))
    }
}
