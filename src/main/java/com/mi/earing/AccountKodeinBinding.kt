@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

/**
 * Captures the generic type so Kodein can resolve UserAccountManager2 bindings.
 */
internal class AccountKodeinBinding : TypeReference<UserAccountManager2>()
