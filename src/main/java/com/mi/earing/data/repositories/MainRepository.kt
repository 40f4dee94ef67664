/*
 * Implements MiscService by passing feedback submission, tab loading and update-info requests
 * straight to the wrapped service.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.CommonUpdateResult
import com.mi.earing.home.container.data.TabResp
import com.mi.earing.network.api.MiscService
import com.mi.earing.suggest.request.FeedBackRequest
import org.json.JSONObject
import rx.Observable

class MainRepository(private val service: MiscService) : MiscService {

    override fun feedback(request: FeedBackRequest): Observable<JSONObject> = service.feedback(request)

    override fun getTabs(): Observable<TabResp> = service.getTabs()

    /**
     * The version code and package name are forwarded unchanged, and no update comparison happens
     * here.
     */
    override fun appUpdateInfo(versionCode: Int, packageName:String): Observable<CommonUpdateResult> = service.appUpdateInfo(versionCode, packageName)
}
