package com.mi.earing.base.utils

object IdUtils {

    /** A stable id for the given user and namespace: the same inputs give the same id. */
    @JvmStatic
    fun generateId(userId: String?, namespace: String): String =
        EncryptUtils.encryptMD5ToString(userId, namespace).toLowerCase()
}
