/*
 * Forwards statistics requests to the StatService2 given at construction and returns each
 * Observable unchanged. Every call takes a String body; statHis also takes a guid.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.StatResult
import com.mi.earing.data.models.jsondata.StatUVResult
import com.mi.earing.network.api.StatService2
import rx.Observable

class StatRepository(service: StatService2) : StatService2 {

    private var service: StatService2 = service

    override fun statUv(body: String): Observable<StatUVResult> {
        return service.statUv(body);
    }

    override fun statAv(body: String): Observable<StatResult> {
        return service.statAv(body);
    }

    override fun statShare(body: String): Observable<StatResult> {
        return service.statShare(body);
    }

    override fun statHis(body: String, guid: String): Observable<StatResult> {
        // Arguments are passed by name, so body and guid, both Strings, cannot be swapped.
        return service.statHis(body = body, guid = guid)
    }


}
