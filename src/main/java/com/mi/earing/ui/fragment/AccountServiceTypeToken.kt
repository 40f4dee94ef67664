@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein
package com.mi.earing.ui.fragment

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

/**
 * The subclass fixes UserAccountManager2 as the type argument of TypeReference.
 */
class AccountServiceTypeToken : TypeReference<UserAccountManager2>()
