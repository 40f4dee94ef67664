package com.mi.earing.account.exception

/**
 * The base of the account errors.
 */
open class UserAccountException(message: String) : Exception(message)
