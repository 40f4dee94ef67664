/*
 * Declares the app server's user endpoints for Retrofit as RxJava 1 Observables of BaseResp
 * subtypes. Paged lists take a page number and the tid of the user shown. Follow changes and
 * profile updates send a string body, and deleteItem posts to a URL the caller supplies, with the
 * item id and status in the query.
 */
package com.mi.earing.mine

import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.data.models.jsondata.UserStatusResp
import com.mi.earing.mine.bean.MineFavorResp
import com.mi.earing.mine.bean.MineFollowResp
import com.mi.earing.mine.bean.MineHomeResp
import com.mi.earing.mine.bean.MineLikeResp
import com.mi.earing.mine.bean.MineWorkResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

/**
 * A user's page, lists and follows. tid is the user whose page is shown; the bodies are the
 * hex text of EncryptBody.
 */
interface MineService {
    /**
     * A path starting with "/" resolves against the base URL's host, replacing any path the base
     * carries.
     */
    @GET("/v1/mine/getFollowList")
    fun getFollowList(@Query("page") page: Int, @Query("t") t: String, @Query("tid") tid: String): Observable<MineFollowResp>

    @GET("/v1/mine/getWork")
    fun getWork(@Query("page") page: Int, @Query("t") t: String, @Query("tid") tid: String): Observable<MineWorkResp>

    @GET("/v1/mine/getLike")
    fun getLike(@Query("tid") tid: String, @Query("page") page: Int): Observable<MineLikeResp>

    @GET("/v1/mine/getFavorList")
    fun getFavorList(@Query("page") page: Int, @Query("tid") tid: String): Observable<MineFavorResp>

    @POST("/v1/mine/postFocus")
    fun postFocus(@Body body: String): Observable<MineFollowStatusResp>

    @POST("/v1/mine/deleteFocus")
    fun deleteFocus(@Body body: String): Observable<MineFollowStatusResp>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null tid sends no tid at
     * all.
     */
    @GET("/v1/mine/getMineHome")
    fun getMineHome(@Query("tid") tid: String?): Observable<MineHomeResp>

    @POST("/v1/mine/postListener")
    fun postListener(@Query("type") type: String, @Body body: String): Observable<UserStatusResp>

    @POST("/v1/mine/postUser")
    fun postUser(@Query("type") type: String, @Body body: String): Observable<UserStatusResp>

    @POST
    fun deleteItem(@Url url: String, @Query("adid") adid: Int, @Query("status") status: String): Observable<UserStatusResp>
}
