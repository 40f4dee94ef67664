/*
 * Handles a successful token check by logging the passport user id; it ignores the LoginResult and
 * the owner.
 */
package com.mi.earing.account.sso

import com.mi.earing.base.log.Logger
import com.mi.earing.data.models.jsondata.LoginResult
import com.xiaomi.passport.data.XMPassportInfo
import kotlin.jvm.internal.Ref
import rx.functions.Action1

/**
 * The app server accepted the service token; only logged.
 */
class SsoVerifySuccessAction(
    private val owner: SsoLoginOnSubscribe,
    private val passportInfo: Ref.ObjectRef<XMPassportInfo>
) : Action1<LoginResult> {
    override fun call(result: LoginResult?) {
        // element is read when the call runs, so it logs whatever the shared reference holds at
        // that moment.
        Logger.log(UserAuthenticatorImpl.tag, "verifyToken success for ${passportInfo.element.userId}")
    }
}
