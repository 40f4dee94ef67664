/*
 * Exception that carries a fixed message for a user cache failure.
 */
package com.mi.earing.account.exception

class UserCacheErrorException : UserAccountException("User cache error！")
