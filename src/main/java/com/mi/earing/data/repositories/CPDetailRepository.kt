/*
 * Implements ProfileService by passing complaint posting and the author and anchor detail lookups
 * straight to the wrapped service. Arguments, including the next paging value, go through as
 * given, and the repository adds no caching, retries or transformation.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.AuthorAndAnchorModelResp
import com.mi.earing.network.api.ProfileService
import com.mi.earing.suggest.request.ComplaintRequest
import org.json.JSONObject
import rx.Observable

class CPDetailRepository(private val service: ProfileService) : ProfileService {

    override fun postComplaint(complaintBody: ComplaintRequest): Observable<JSONObject> =
        service.postComplaint(complaintBody)

    override fun getAnchorDetail(
        podcaster: String,
        next: Int
    ): Observable<AuthorAndAnchorModelResp> = service.getAnchorDetail(podcaster, next)

    override fun getAuthorDetail(author: String, next: Int): Observable<AuthorAndAnchorModelResp> =
        service.getAuthorDetail(author, next)
}
