package com.mi.earing.ui.widget

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.account.UserAccountManager2

/**
 * Subclassing keeps the generic type at runtime for Kodein binding.
 */
class AccountKodeinBinding internal constructor() : TypeReference<UserAccountManager2>()
