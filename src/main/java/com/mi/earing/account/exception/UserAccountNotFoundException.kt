/*
 * Raised by the SSO login when the user cache holds no account.
 */
package com.mi.earing.account.exception

class UserAccountNotFoundException : UserAccountException("User account info not found")
