/*
 * Gives Kodein a type token for UserAccountManager2 by subclassing its TypeReference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.home.common.delegate

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

class AccountTypeToken : TypeReference<UserAccountManager2>()
