/*
 * Subclasses Kodein's TypeReference with UserAccountManager2 as its argument, giving a concrete
 * token whose superclass carries that generic type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein
package com.mi.earing.ui.widget

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

class AccountKodeinBinding internal constructor() : TypeReference<UserAccountManager2>()
