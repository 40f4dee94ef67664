package com.mi.earing.account.sso

import com.mi.earing.base.log.Logger
import com.xiaomi.passport.data.XMPassportInfo
import kotlin.jvm.internal.Ref
import rx.functions.Action1

/**
 * The app server refused the service token or could not be reached; only logged.
 */
class SsoVerifyErrorAction(
    private val owner: SsoLoginOnSubscribe,
    private val passportInfo: Ref.ObjectRef<XMPassportInfo>
) : Action1<Throwable> {
    override fun call(e: Throwable?) {
        Logger.log(UserAuthenticatorImpl.tag, "verifyToken failed: ${e?.message}")
    }
}
