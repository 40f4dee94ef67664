/*
 * Captures UserAccountManager2 as a Kodein TypeReference by subclassing it, keeping the type
 * argument in the class's generic superclass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein
package com.mi.earing.ui.widget

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

class AccountInjectorThree internal constructor() : TypeReference<UserAccountManager2>()
