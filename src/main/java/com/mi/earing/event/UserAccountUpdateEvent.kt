package com.mi.earing.event

import com.mi.earing.account.AccountInfo

/**
 * Posted when the signed-in account changes; null means signed out.
 */
class UserAccountUpdateEvent(val accountInfoCopy: AccountInfo?)
