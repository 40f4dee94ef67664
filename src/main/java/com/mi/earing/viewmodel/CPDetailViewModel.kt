/*
 * A thin view-model wrapper that passes anchor lookups, author lookups and complaint posts
 * straight to an injected CPDetailRepository. It returns the repository's Observables unchanged,
 * so the caller picks the threading and handles the subscription.
 */
package com.mi.earing.viewmodel

import android.content.Context
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.instance
import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.data.repositories.CPDetailRepository
import com.mi.earing.suggest.request.ComplaintRequest
import org.json.JSONObject
import rx.Observable

class CPDetailViewModel(context: Context) : BaseViewModel(context), KodeinInjected {

    private val mCPDetailRepository by instance<CPDetailRepository>()

    /**
     * An empty name and page 1 are the defaults, and both go to the repository without any checks.
     */
    fun loadAnchorData(anchor: String = "", page: Int = 1): Observable<AuthorAndAnchorModelResp> {
        return mCPDetailRepository.getAnchorDetail(anchor, page)
    }

    fun loadAuthorData(author: String = "", page: Int = 1): Observable<AuthorAndAnchorModelResp> {
        return mCPDetailRepository.getAuthorDetail(author, page)
    }

    fun toPostComplaint(body: ComplaintRequest): Observable<JSONObject> {
        return mCPDetailRepository.postComplaint(body)
    }
}
