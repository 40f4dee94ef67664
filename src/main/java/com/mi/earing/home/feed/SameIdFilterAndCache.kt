/*
 * Runs as the IO-scheduler map step of HomeFeedTransformer and reads its sourceType and pageKey to
 * decide whether to act. It indexes recently stored recommendation records by id, keeps only
 * response items with unseen ids, and records those ids with a timestamp. Null responses and other
 * sources or pages pass through untouched.
 */
package com.mi.earing.home.feed

import com.mi.earing.MainApp
import com.mi.earing.base.log.Logger
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.recommend.data.HomeRecommendBean
import com.mi.earing.recommend.data.HomeRecommendDatabase
import rx.functions.Func1
import rx.Observable

// On the first home page, drops items already stored as recommended and stores the remaining ones.
internal class SameIdFilterAndCache(
    private val request: HomeFeedTransformer,
    private val source: Observable<HomePlayResp>
) : Func1<HomePlayResp?, HomePlayResp?> {

    override fun call(resp: HomePlayResp?): HomePlayResp? {
        // Only sourceType "home" with pageKey "0" is processed. For example, pageKey "1" returns
        // resp unchanged.
        if (request.sourceType == "home"
            && request.pageKey == "0" && resp != null) {
            val data = resp.data
            val contents = data?.contents
            if (data != null && contents != null) {
                val newContents = mutableListOf<HomePlayBean>()
                Logger.d2("HomeFeedRepository", "homeObservable filter same id")
                // The records are keyed by id, so each check below is a single map lookup, and a
                // duplicate id keeps the last record.
                val existingMap = linkedMapOf<String, HomeRecommendBean>()

                val existing = HomeRecommendDatabase.getInstance(MainApp.instance)
                    .homeRecommendDao()
                    .getRecentlyBeans()
                for (item in existing) {
                    existingMap.put(item.id, item)
                }

                for (item in contents) {
                    val matched = existingMap[item.id]
                    if (matched != null) {
                        Logger.d2("HomeFeedRepository", "filterSameId() :  " + matched.id)
                    }
                    if (matched == null) {
                        newContents.add(item)
                    }
                }

                // If every item was already stored, the original contents are kept, so this filter
                // never empties a page. For example, 5 of 5 seen leaves all 5 shown.
                if (newContents.isNotEmpty()) {
                    // The number of filtered items. For example, 10 incoming with 7 new gives 3.
                    val removed = contents.size - newContents.size
                    Logger.d2("HomeFeedRepository", "filterSameId() :  same count=$removed")
                    data.contents = newContents
                }

                val database = HomeRecommendDatabase.getInstance(MainApp.instance)
                // Each new item is stored with the current time. When nothing is new, an empty
                // list is still passed to insertCheckSize.
                val records = ArrayList<HomeRecommendBean>(newContents.size)
                for (item in newContents) {
                    val record = HomeRecommendBean()
                    record.id = item.id
                    record.updatedAt = System.currentTimeMillis()
                    records.add(record)
                }
                database.insertCheckSize(records)
            }
        }
        return resp
    }
}
