/*
 * Wraps a MineService and implements the same interface, so it can be passed anywhere a
 * MineService is expected. Each override forwards its arguments unchanged to the wrapped service
 * and returns that service's Observable as is, without caching, retrying or mapping. Subscribing
 * to a returned Observable therefore acts directly on the wrapped service's stream.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.data.models.jsondata.UserStatusResp
import com.mi.earing.mine.MineService
import com.mi.earing.mine.bean.MineFavorResp
import com.mi.earing.mine.bean.MineFollowResp
import com.mi.earing.mine.bean.MineHomeResp
import com.mi.earing.mine.bean.MineLikeResp
import com.mi.earing.mine.bean.MineWorkResp
import rx.Observable

class MineRepository(service: MineService) : MineService {
    /**
     * Set only from the constructor argument; nothing here reassigns it, so every call reaches the
     * same service.
     */
    private var service: MineService = service

    override fun getFollowList(page: Int, t: String, tid: String): Observable<MineFollowResp> {
        return service.getFollowList(page, t, tid);
    }

    override fun getWork(page: Int, t: String, tid: String): Observable<MineWorkResp> {
        return service.getWork(page, t, tid);
    }

    override fun getLike(tid: String, page: Int): Observable<MineLikeResp> {
        return service.getLike(tid, page);
    }

    override fun getFavorList(page: Int, tid: String): Observable<MineFavorResp> {
        return service.getFavorList(page, tid);
    }

    override fun postFocus(body: String): Observable<MineFollowStatusResp> {
        return service.postFocus(body);
    }

    override fun deleteFocus(body: String): Observable<MineFollowStatusResp> {
        return service.deleteFocus(body);
    }

    /**
     * This is the only call here whose tid may be null; a null is passed straight through, so how
     * it is treated is up to the wrapped service.
     */
    override fun getMineHome(tid: String?): Observable<MineHomeResp> {
        return service.getMineHome(tid)
    }

    override fun postListener(type: String, body: String): Observable<UserStatusResp> {
        // Named arguments bind by parameter name, so type and body cannot be swapped by mistake
        // even though both are Strings.
        return service.postListener(type = type, body = body);
    }

    override fun postUser(type: String, body: String): Observable<UserStatusResp> {
        return service.postUser(type = type, body = body);
    }

    override fun deleteItem(
        url: String,
        adid: Int,
        status: String
    ): Observable<UserStatusResp> {
        // Named arguments keep the two String parameters url and status matched to the right
        // slots.
        return service.deleteItem(url = url, adid = adid, status = status);

    }
}
