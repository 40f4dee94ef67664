package com.mi.earing.mine

import android.arch.lifecycle.LiveData
import android.content.Context
import com.github.salomonbrys.kodein.instance
import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.data.models.jsondata.UserStatusResp
import com.mi.earing.data.repositories.MineRepository
import com.mi.earing.mine.bean.MineFollowResp
import com.mi.earing.mine.bean.MineHomeResp
import com.mi.earing.mine.bean.MineLikeResp
import com.mi.earing.mine.bean.MineWorkResp
import com.mi.earing.upload.data.UploadProgress
import com.mi.earing.upload.repository.UploadRepository
import com.mi.earing.viewmodel.BaseViewModel
import rx.Observable

/**
 * The personal pages' requests (E27): user pages, their lists, follows, the own profile and the
 * own works. The observables are returned as they are; callers choose threads and handle errors.
 */
class MineViewModule(context: Context) : BaseViewModel(context) {

    private val repository by instance<MineRepository>()

    fun getMineHome2(tid: String?): Observable<MineHomeResp> = repository.getMineHome(tid)

    /** t is "fans" for the users following tid, "follows" for those tid follows. */
    fun getFollowList2(page: Int, t: String, tid: String): Observable<MineFollowResp> =
            repository.getFollowList(page, t, tid)

    fun getWork2(page: Int, t: String, tid: String): Observable<MineWorkResp> = repository.getWork(page, t, tid)

    fun getLike2(tid: String, page: Int): Observable<MineLikeResp> = repository.getLike(tid, page)

    fun postFocus2(body: String): Observable<MineFollowStatusResp> = repository.postFocus(body)

    fun deleteFocus2(body: String): Observable<MineFollowStatusResp> = repository.deleteFocus(body)

    fun postUser2(type: String, params: String): Observable<UserStatusResp> = repository.postUser(type, params)

    fun uploadUserInfo(type: String, params: String): Observable<UserStatusResp> = postUser2(type, params)

    fun deleteItem2(itemId: Int, status: String): Observable<UserStatusResp> =
            repository.deleteItem(DELETE_ITEM_URL, itemId, status)

    /** The progress of the upload running now. */
    fun observeProgress(): LiveData<UploadProgress> = UploadRepository.getInstance().uploadProgress

    companion object {
        const val DELETE_ITEM_URL = "/v1/mine/deleteItem"
    }
}
