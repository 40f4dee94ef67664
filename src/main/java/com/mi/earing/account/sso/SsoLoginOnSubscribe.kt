/*
 * Performs the subscribe step of an Rx Observable that runs SSO login and emits one
 * SsoAccountInfo. It errors out at once when the user cache has no account. Otherwise it builds
 * passport info for serviceId, registers its user id and token as common device parameters, and
 * starts token verification through success and error actions that share the passport holder. It
 * then fetches the user's core profile synchronously and merges it with the serviceId token. As a
 * side effect it writes accountRepository on the shared authenticator.
 */
package com.mi.earing.account.sso

import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.account.exception.UserAccountNotFoundException
import com.mi.earing.base.log.Logger
import com.mi.earing.data.repositories.AccountRepository
import com.mi.earing.network.device.DeviceInfoFacade
import com.xiaomi.accountsdk.account.XMPassport
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import com.xiaomi.accountsdk.request.AuthenticationFailureException
import com.xiaomi.passport.data.XMPassportInfo
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import timber.log.Timber
import rx.Observable
import rx.Subscriber

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class SsoLoginOnSubscribe(
    private val userAuthenticator: UserAuthenticatorImpl,
    private val serviceId: String
) :
    Observable.OnSubscribe<UserAuthenticatorImpl.SsoAccountInfo> {

    override fun call(subscriber: Subscriber<in UserAuthenticatorImpl.SsoAccountInfo>) {
        Logger.log(UserAuthenticatorImpl.tag, "ssoLogin begin")
        // A null accountTicket() ends the stream with an error before any passport or network work
        // happens.
        if (userAuthenticator.userCache.accountTicket() == null) {
            Timber.d("not find account")
            subscriber.onError(UserAccountNotFoundException())
            return
        }
        // Stores the repository on the shared authenticator, and the !! below relies on this
        // assignment. The context must be MainApp, or the cast throws ClassCastException.
        userAuthenticator.accountRepository = (userAuthenticator.context as MainApp).kodein.instance<AccountRepository>()
        // Held in a Ref so that the verify actions below and this method read the same holder.
        val passportInfo = Ref.ObjectRef<XMPassportInfo>()
        passportInfo.element = XMPassportInfo.build((userAuthenticator.context as MainApp).applicationContext, serviceId)
        DeviceInfoFacade.setCommonParam(passportInfo.element.userId, passportInfo.element.serviceToken)
        Logger.log(UserAuthenticatorImpl.tag, "verifyToken")
        // The verification outcome goes only to the two actions, and nothing later in this method
        // reads it.
        userAuthenticator.accountRepository!!.verifyToken().subscribe(
            SsoVerifySuccessAction(this, passportInfo),
            SsoVerifyErrorAction(this, passportInfo)
        )
        // The profile lookup uses a passport built for defaultServiceId, which is separate from
        // the serviceId passport whose token is emitted.
        var xiaomiUserCoreInfo: XiaomiUserCoreInfo?
        val passport = XMPassportInfo.build(
            (userAuthenticator.context as MainApp).applicationContext,
            UserAuthenticatorImpl.defaultServiceId
        )
        try {
            // Requests base profile fields plus bound address data, and the fields copied below
            // come from this lookup.
            val flags = ArrayList<XiaomiUserCoreInfo.Flag>()
            flags.add(XiaomiUserCoreInfo.Flag.BASE_INFO)
            flags.add(XiaomiUserCoreInfo.Flag.BIND_ADDRESS)
            xiaomiUserCoreInfo = XMPassport.getXiaomiUserCoreInfo(passport, null, flags)
        } catch (e: Exception) {
            // Only an authentication failure refreshes the defaultServiceId token used by the
            // lookup before the error is reported.
            if (e is AuthenticationFailureException) {
                passport.refreshAuthToken(userAuthenticator.context)
            }
            xiaomiUserCoreInfo = null
            e.printStackTrace()
            subscriber.onError(e)
            return
        }

        // Combines identity fields from the core profile with the serviceToken of the serviceId
        // passport, then emits exactly one value and completes.
        val ssoAccountInfo1 = userAuthenticator.SsoAccountInfo()
        ssoAccountInfo1.userId = xiaomiUserCoreInfo!!.userId
        ssoAccountInfo1.serviceToken = passportInfo.element.serviceToken
        ssoAccountInfo1.userName = xiaomiUserCoreInfo.userName
        ssoAccountInfo1.nickName = xiaomiUserCoreInfo.nickName
        ssoAccountInfo1.gender = xiaomiUserCoreInfo.gender
        ssoAccountInfo1.avatarAddress = xiaomiUserCoreInfo.avatarAddress
        subscriber.onNext(ssoAccountInfo1)
        subscriber.onCompleted()
    }

}
