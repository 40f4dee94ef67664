package com.mi.earing.account

/**
 * Told of every change of the signed-in account by UserAccountManager2; null means signed out.
 */
interface AccountListener {
    fun onAccountChanged(accountInfo: AccountInfo?)
}
