package com.mi.earing.account

/**
 * An AccountListener whose callback is named onAccountUpdate.
 */
interface OnAccountUpdateListener : AccountListener {
    fun onAccountUpdate(accountInfo: AccountInfo?)

    override fun onAccountChanged(accountInfo: AccountInfo?) = onAccountUpdate(accountInfo)
}
