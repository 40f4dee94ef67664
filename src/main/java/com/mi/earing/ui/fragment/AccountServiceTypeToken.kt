package com.mi.earing.ui.fragment

import com.github.salomonbrys.kodein.fc
import com.mi.earing.account.UserAccountManager2

/**
 * The subclass fixes UserAccountManager2 as the type argument of fc.
 */
class AccountServiceTypeToken : fc<UserAccountManager2>()
