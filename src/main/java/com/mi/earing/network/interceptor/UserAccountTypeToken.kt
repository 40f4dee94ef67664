@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.network.interceptor

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

/**
 * Lookup key ErrorHandleInterceptor passes to kodein to resolve its UserAccountManager2.
 */
class UserAccountTypeToken: TypeReference<UserAccountManager2>()
