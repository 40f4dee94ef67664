package com.mi.earing.account.sso

import android.accounts.AccountManager
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import com.mi.earing.account.AccountInfo
import com.mi.earing.account.UserAuthenticator
import com.mi.earing.account.exception.AuthCancelException
import com.mi.earing.data.repositories.AccountRepository
import com.xiaomi.accountsdk.account.data.Gender
import com.xiaomi.passport.data.XMPassportInfo
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Signs in with the Xiaomi account of the device (single sign-on). A manual login first asks the
 * platform to add a Xiaomi account, then signs in with it. The last one created is `instance`.
 */
class UserAuthenticatorImpl(val context: Context) : UserAuthenticator {

    /**
     * Set by SsoLoginOnSubscribe before it verifies the token.
     */
    var accountRepository: AccountRepository? = null

    val serviceId: String = defaultServiceId

    /**
     * What the passport info of the account is built from: the service id.
     */
    val authInfo: String
        get() = serviceId

    val userCache = UserCache()

    init {
        instance = this
    }

    override fun auth(activity: Activity, useSystemAccount: Boolean): Observable<AccountInfo> {
        val ssoLogin = Observable.create(SsoLoginOnSubscribe(this, serviceId))
        val login = if (useSystemAccount) {
            ssoLogin
        } else {
            Observable.fromCallable { addAccount(activity) }.flatMap { ssoLogin }
        }
        return login.flatMap(SsoAccountInfoToAccountInfo(this)).subscribeOn(Schedulers.io())
    }

    /**
     * Asks the platform for a new Xiaomi account through the account's own login screen. A
     * cancelled screen is an AuthCancelException; a device without that screen fails.
     */
    private fun addAccount(activity: Activity) {
        try {
            AccountManager.get(context)
                .addAccount(XMPassportInfo.ACCOUNT_TYPE, serviceId, null, null, activity, null, null)
                .result
        } catch (e: OperationCanceledException) {
            throw AuthCancelException()
        }
    }

    /**
     * Drops the service token, so the next login asks the account for a fresh one.
     */
    override fun logout() {
        XMPassportInfo.build(context, serviceId)?.refreshAuthToken(context)
    }

    fun toAccountInfo(ssoAccountInfo: SsoAccountInfo): Observable<AccountInfo> {
        val gender = when (ssoAccountInfo.gender) {
            Gender.MALE -> 1
            Gender.FEMALE -> 2
            else -> 0
        }
        return Observable.just(
            AccountInfo(
                ssoAccountInfo.userId,
                ssoAccountInfo.serviceToken,
                ssoAccountInfo.userName,
                ssoAccountInfo.nickName,
                ssoAccountInfo.avatarAddress,
                gender
            )
        )
    }

    /**
     * What the single sign-on read of the account.
     */
    inner class SsoAccountInfo {
        var userId: String? = null
        var serviceToken: String? = null
        var userName: String? = null
        var nickName: String? = null
        var gender: Gender? = null
        var avatarAddress: String? = null
    }

    inner class UserCache {
        /**
         * The service token of the device's Xiaomi account, null without one.
         */
        fun accountTicket(): String? = XMPassportInfo.build(context, serviceId)?.serviceToken
    }

    companion object {
        const val tag = "UserAuthenticator"
        const val defaultServiceId = "passportapi"

        lateinit var instance: UserAuthenticatorImpl
            private set
    }
}
