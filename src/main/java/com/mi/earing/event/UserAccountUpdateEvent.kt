package com.mi.earing.event

import com.mi.earing.account.AccountInfo

/** The account info changed (null: none). */
class UserAccountUpdateEvent(val accountInfoCopy: AccountInfo?)
