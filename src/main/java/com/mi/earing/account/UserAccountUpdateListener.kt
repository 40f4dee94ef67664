package com.mi.earing.account

/**
 * An AccountListener whose callback is named onAccountUpdated.
 */
interface UserAccountUpdateListener : AccountListener {
    fun onAccountUpdated(accountInfo: AccountInfo?)

    override fun onAccountChanged(accountInfo: AccountInfo?) = onAccountUpdated(accountInfo)
}
