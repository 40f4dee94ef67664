@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // TypeReference is internal to Kodein; this class is its inlined form
package com.mi.earing.push

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

/**
 * Captures the UserAccountManager2 type for Kodein lookups. Only code in this module can create
 * it.
 */
class PushAccountModule internal constructor() : TypeReference<UserAccountManager2>()
