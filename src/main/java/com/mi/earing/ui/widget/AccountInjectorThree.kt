package com.mi.earing.ui.widget

import com.github.salomonbrys.kodein.fc
import com.mi.earing.account.UserAccountManager2

/**
 * Subclass exists only to fix the type argument to UserAccountManager2.
 */
class AccountInjectorThree internal constructor() : fc<UserAccountManager2>()
