/*
 * Implements LoginService by handing each call unchanged to the LoginService it wraps.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.LoginResult
import com.mi.earing.network.api.LoginService
import rx.Observable

class AccountRepository(private val service: LoginService) : LoginService {

    override fun verifyToken(): Observable<LoginResult> = service.verifyToken()

}
