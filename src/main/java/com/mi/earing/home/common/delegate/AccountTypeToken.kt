package com.mi.earing.home.common.delegate

import com.github.salomonbrys.kodein.fc
import com.mi.earing.account.UserAccountManager2

/**
 * Subclassing keeps UserAccountManager2 in the generic superclass signature at runtime.
 */
class AccountTypeToken : fc<UserAccountManager2>()
