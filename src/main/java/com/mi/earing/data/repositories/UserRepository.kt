/*
 * Wraps three Xiaomi account SDK calls: reading the signed-in user's core info, uploading an
 * avatar bitmap, and uploading a profile. Each method builds a fresh XMPassportInfo from the
 * application context and the auth info held by UserAuthenticatorImpl.instance, then hands it to a
 * static XMPassport method. No state is kept between calls, so they can be made in any order. SDK
 * exceptions are not caught here and pass straight to the caller, as the @Throws lists declare for
 * Java callers.
 */
package com.mi.earing.data.repositories

import android.content.Context
import android.graphics.Bitmap
import com.mi.earing.account.sso.UserAuthenticatorImpl
import com.mi.earing.network.api.Marker as UserService
import com.xiaomi.accountsdk.account.XMPassport
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import com.xiaomi.accountsdk.account.data.XiaomiUserProfile
import com.xiaomi.accountsdk.account.exception.InvalidParameterException
import com.xiaomi.accountsdk.request.AccessDeniedException
import com.xiaomi.accountsdk.request.AuthenticationFailureException
import com.xiaomi.accountsdk.request.CipherException
import com.xiaomi.accountsdk.request.InvalidResponseException
import com.xiaomi.passport.data.XMPassportInfo
import java.io.IOException

class UserRepository(private val userService: UserService) : UserService {

    @Throws(
        AccessDeniedException::class,
        AuthenticationFailureException::class,
        CipherException::class,
        InvalidResponseException::class,
        IOException::class
    )
    /**
     * Asks for the base info, bind address and extra info sections, scoped to the service id from
     * UserAuthenticatorImpl.instance, and returns the SDK's result unchanged.
     */
    fun getXiaomiCoreUserInfo(context: Context): XiaomiUserCoreInfo{
        // Passport info is built from the application context, not the caller's context, together
        // with the current auth info.
        val passportInfo = XMPassportInfo.build(
            context.applicationContext,
            UserAuthenticatorImpl.instance.authInfo
        )
        val flags = ArrayList<XiaomiUserCoreInfo.Flag>()
        flags.add(XiaomiUserCoreInfo.Flag.BASE_INFO)
        flags.add(XiaomiUserCoreInfo.Flag.BIND_ADDRESS)
        flags.add(XiaomiUserCoreInfo.Flag.EXTRA_INFO)
        return XMPassport.getXiaomiUserCoreInfo(
            passportInfo,
            UserAuthenticatorImpl.instance.serviceId,
            flags
        )
    }

    @Throws(
        InvalidParameterException::class,
        AccessDeniedException::class,
        AuthenticationFailureException::class,
        CipherException::class,
        InvalidResponseException::class,
        IOException::class
    )
    /**
     * Uploads the bitmap as the user's icon and returns the string the SDK returns for the upload;
     * the bitmap is passed as given, with no scaling here.
     */
    fun updateXiaomiUserAvatar(context: Context, bitmap: Bitmap): String{
        return XMPassport.uploadXiaomiUserIcon(
            XMPassportInfo.build(
                context.applicationContext,
                UserAuthenticatorImpl.instance.authInfo
            ), bitmap
        )
    }

    @Throws(
        InvalidParameterException::class,
        AccessDeniedException::class,
        AuthenticationFailureException::class,
        CipherException::class,
        InvalidResponseException::class,
        IOException::class
    )
    /**
     * Sends the whole profile object to the SDK; nothing is returned, so failure is reported only
     * through the thrown exceptions.
     */
    fun updateXiaomiUserInfo(context: Context, profile: XiaomiUserProfile){
        XMPassport.uploadXiaomiUserProfile(
            XMPassportInfo.build(
                context.applicationContext,
                UserAuthenticatorImpl.instance.authInfo
            ), profile
        )
    }
}
