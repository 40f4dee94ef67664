package com.mi.earing.network.interceptor

import com.github.salomonbrys.kodein.fc
import com.mi.earing.account.UserAccountManager

/**
 * Lookup key ErrorHandleInterceptor passes to kodein to resolve its UserAccountManager.
 */
class UserAccountTypeToken: fc<UserAccountManager>()
