/*
 * Retrofit endpoint fetching the tag list as an Rx Observable.
 */
package com.mi.earing.splash.api

import com.mi.earing.splash.data.TabResp

import retrofit2.http.GET

import rx.Observable

interface TagApi {
    @GET("/v1/home/select")
    fun fetchTags(): Observable<TabResp>
}
