package com.mi.earing.account

/**
 * Told how a login started by UserAccountManager2.loginXiaomi ended.
 */
interface LoginCallback {
    fun onLoginSuccess()

    fun onLoginFail()
}
