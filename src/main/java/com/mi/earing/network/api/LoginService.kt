/*
 * Declares one GET call, with no parameters, whose response is parsed into a LoginResult.
 */
package com.mi.earing.network.api

import com.mi.earing.data.models.jsondata.LoginResult
import retrofit2.http.GET
import rx.Observable

interface LoginService {
    @GET("/v1/login")
    fun verifyToken() : Observable<LoginResult>

}
