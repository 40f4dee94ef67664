/*
 * Side-effect step in the tab chain. On a successful catalogs response it posts a sub-tag list to
 * the news LiveData, then returns the tab response unchanged whatever the outcome.
 */
package com.mi.earing.home.repository

import com.mi.earing.R
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.TabResp
import com.mi.earing.leting.LTCatalogsResp
import rx.functions.Func1

internal class RecommendTagMapper(
    private val fetcher: CatalogsFetcher,
    private val tabResp: TabResp
) : Func1<LTCatalogsResp, TabResp> {
    override fun call(catalogsResp: LTCatalogsResp): TabResp {
        if (catalogsResp.success()) {
            // A null tag list posts nothing. Otherwise the list starts with a recommend tag with
            // id "-1999", followed by the catalog tags except those matching the filter literal.
            // For example, three tags with one match give a list of three.
            catalogsResp.toTags()?.let {
                val recommendTagList = mutableListOf<SubTag>()
                val recommend = SubTag()
                recommend.tag_id = (-1999).toString()
                recommend.tag_name = StringUtils.getString(R.string.recommend)
                recommendTagList.add(recommend)
                recommendTagList.addAll(it.filter {
                    it.tag_name != "热点"
                })
                // postValue, unlike setValue, may be called from a background thread.
                fetcher.repository.getNewsLiveData().postValue(recommendTagList)
            }

        }
        return tabResp
    }
}
