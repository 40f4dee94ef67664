/*
 * Exception that carries a fixed message for a failed user account logout.
 */
package com.mi.earing.account.exception

class LogoutErrorException : UserAccountException("User account logout error")
