/*
 * Process-wide singleton that loads pages of a home feed list, where each list is identified by a
 * type and an id. Every per-list store uses the key "type,id": the page numbers persisted as JSON
 * under "home_scene_page_v2", and two LiveData maps that hold current and "more" responses.
 * fetchSceneData picks a backend by list type, and it can answer from a matching LiveData value
 * instead when loadCache is set. The three request methods work out a page, fetch it, and pass the
 * result through their composed transformers and writer mappers.
 */
package com.mi.earing.home.feed

import android.arch.lifecycle.MutableLiveData
import com.mi.earing.MainApp
import com.mi.earing.SpManager
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.util2.JsonHelper
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.home.recommend.api.HomeRecommendApi
import com.mi.earing.leting.LeTingRepository
import com.mi.earing.network.RetrofitManager
import com.mi.earing.recommend.data.HomePlayData
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.recommend.data.HomeSceneCatItemData
import com.mi.earing.recommend.data.SpPageData
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 获取首页数据的仓库
 */

class SceneRepository private constructor() {

    /**
     * Keyed by item id and filled only by saveAllSceneCat, so a later item with the same id
     * replaces the earlier one.
     */
    private var catListMap = mutableMapOf<Int, HomeSceneCatItemData>()

    companion object {
        private const val TAG = "HomeFeedRepository"
        // Double-checked locking: the second null check inside synchronized means two racing
        // callers still create just one instance.
        @Volatile
        private var INSTANCE: SceneRepository? = null

        fun getInstance(): SceneRepository =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: SceneRepository().also { INSTANCE = it }
                }

        // Returns 0 when the preference is blank, the JSON parses to null, or there is no entry
        // for this list; e.g. type "tag" with id "12" reads key "tag,12".
        fun getSpPage(listId: String, listType: String): Int {
            val pageString = PreferenceHelper.getString("home_scene_page_v2", "")
            var page = 0
            if (pageString != null && !pageString.isBlank()) {
                val pageData = JsonHelper.getInstance().fromJson(pageString, SpPageData::class.java)
                page = pageData?.map?.get(listType + "," + listId) ?: 0
            }
            Logger.d(TAG, "getSpPage page = $page pageString =$pageString")
            return page
        }

        // Rewrites the whole stored map, so pages saved for other lists are kept; a null stored
        // string or a null parse starts from an empty SpPageData.
        fun setSpPage(listId: String, listType: String, page: Int) {
            val pageString = PreferenceHelper.getString("home_scene_page_v2", "")
            val pageData = if (pageString != null) JsonHelper.getInstance().fromJson(pageString, SpPageData::class.java) else null
            val newPageData = pageData ?: SpPageData()
            newPageData.map[listType + "," + listId] = page
            val toJson = JsonHelper.getInstance().toJson(newPageData)
            Logger.d(TAG, "setSpPage toJson=$toJson")
            PreferenceHelper.putString("home_scene_page_v2", toJson)
        }
    }
    /**
     * Both maps are keyed "type,id", the same key format as the persisted pages.
     */
    private val sceneLiveDataMap = mutableMapOf<String, MutableLiveData<HomePlayResp>>()
    private val sceneMoreLiveDataMap = mutableMapOf<String, MutableLiveData<HomePlayResp>>()

    fun getSceneLiveData(listId: String,mListType:String): MutableLiveData<HomePlayResp> {
        return getOrCreateLiveData(listId,mListType, sceneLiveDataMap)
    }

    fun getSceneMoreLiveData(listId: String,mListType:String): MutableLiveData<HomePlayResp> {
        return getOrCreateLiveData(listId,mListType, sceneMoreLiveDataMap)
    }

    /**
     * Lock-free lookup first, then a re-check under the map's lock, so concurrent callers for a
     * new key all get the same LiveData.
     */
    private fun getOrCreateLiveData(listId: String,mListType:String, map: MutableMap<String, MutableLiveData<HomePlayResp>>): MutableLiveData<HomePlayResp> {
        val key = "$mListType,$listId"
        val liveData = map[key]
        return if (liveData != null) {
            liveData
        } else {
            synchronized(map) {
                map[key] ?: MutableLiveData<HomePlayResp>().also {
                    map[key] = it
                }
            }
        }
    }

    /**
     * An explicit page is used as given; with null, stored page 3 fetches page 4. Cached LiveData
     * is never consulted here.
     */
    fun requestCurrentSceneData(listId: String, mListType: String, page: Int?): Observable<HomePlayResp> {
        val newPage = page ?: (getSpPage(listId,mListType) + 1)
        return fetchSceneData(listId, newPage,false,mListType)
                .compose(HomeFeedTransformer(mListType, listId))
                .compose(PageStateTransformer(listId, mListType))
                .map<HomePlayResp>(CacheWriterSecond(this, listId, mListType))
    }
    /**
     * Always the stored page plus one, so a list with nothing stored fetches page 1.
     */
    fun requestNextSceneData(listId: String, mListType: String): Observable<HomePlayResp> {
        val newPage = getSpPage(listId,mListType) + 1
        return fetchSceneData(listId,newPage,false,mListType)
                .compose(HomeFeedTransformer(mListType,listId))
                .compose(PageStateTransformer(listId,mListType))
                .map<HomePlayResp>(CacheWriterAlt(this, listId,mListType))
    }

    /**
     * Uses the explicit page if given, else the stored one, clamped to at least 1: stored 0 or an
     * explicit -2 both fetch page 1.
     */
    fun getSceneData(listId: String, page: Int? = null, loadCache: Boolean = true,mListType:String): Observable<HomePlayResp> {
        var p = getSpPage(listId,mListType)
        page?.let { p = it }
        return fetchSceneData(listId, if (p >= 1) p else 1, loadCache,mListType)
                .map(CurrentPageMarker)
                .compose(io())
                .compose(PageStateTransformer(listId,mListType))
                .map<HomePlayResp>(CacheWriter(this, listId,mListType))
    }

    fun fetchSceneData(listId: String, page: Int? = 1, loadCache: Boolean = false,mListType:String): Observable<HomePlayResp> {
        // The current map is checked before the "more" map; a hit returns that response without
        // calling any backend.
        if (loadCache) {
            getSceneLiveData(listId,mListType).value?.apply {
                // This check requires a non-null page that equals the cached data's page.
                if (success() && page != null && (data as HomePlayData?)?.page == page) {
                    return Observable.just(this).compose(io())
                }
            }
            getSceneMoreLiveData(listId,mListType).value?.apply {
                // No null check on page here: a null page matches when the cached data or its page
                // is also null.
                if (success() && (data as HomePlayData?)?.page == page) {
                    return Observable.just(this).compose(io())
                }
            }
        }

        // "tag" sends the id as t with c null; "home" and any other unlisted type go to
        // buildCatObservable2.
        val source = when (mListType) {
            "tag" -> {
                RetrofitManager.create(HomeRecommendApi::class.java).home(c = null, t = listId, page = page)
            }
            "lt_home" -> {
                // This branch uses neither listId nor page.
                LeTingRepository.getInstance().newsRec().map(HeadLineResultMapper)
            }
            "lt_tag" -> {
                // The page argument is not used for this channel request.
                LeTingRepository.getInstance().getChannel2(listId).map(HeadLineResultMapperAlt)
            }
            else -> {
                buildCatObservable2(listId, page,mListType)
            }
        }
        // onErrorResumeNext turns a failure into an emitted fallback response, so subscribers get
        // onNext rather than onError.
        return source
                .subscribeOn(Schedulers.io())
                .flatMap(PlayListEnricher(mListType,listId))
                .compose(io())
                .map<HomePlayResp>(HomePlayPassThrough)
                .onErrorResumeNext(HomeFeedErrorFallback)
    }

    /**
     * listId must be a decimal integer string, because it is sent as c through toInt.
     */
    private fun buildCatObservable2(listId: String, page: Int?,mListType:String): Observable<HomePlayResp> {
        val context = MainApp.instance.applicationContext
        val spManager = SpManager(context)
        val stringSet = spManager.getStringSet("like_tag_set", HashSet<String>())
        var likes: String? = null
        // Only the home list with id "0" sends the liked tags, joined by commas
        if (mListType == "home") {
            if (listId == "0") {
                if (stringSet != null) {
                    for (s in stringSet) {
                        // Joins the liked tags in the set's iteration order, e.g. {"a","b"} gives
                        // "a,b"; an empty set leaves likes null.
                        likes = if (likes == null) s.toString() else likes + "," + s
                    }
                }
                Logger.d(TAG, "buildCatObservable likes =$likes")
            }
        }

        // Retrofit leaves null query values out, so likes is sent only for home list "0" with a
        // non-empty set.
        return RetrofitManager.create(HomeRecommendApi::class.java).home(c = listId.toInt(), page = page, likes = likes)
    }

    /**
     * Returns null for an id that saveAllSceneCat has not stored.
     */
    fun getSceneCatItemData(catListenId: Int): HomeSceneCatItemData? {
        return catListMap[catListenId]
    }

    fun saveAllSceneCat(catListen: MutableList<HomeSceneCatItemData>) {
        catListen.forEach {
            catListMap[it.id] = it
        }
    }
}
