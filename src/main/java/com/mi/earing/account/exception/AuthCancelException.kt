package com.mi.earing.account.exception

/**
 * The user cancelled the login.
 */
class AuthCancelException : UserAccountException("User account login cancelled")
