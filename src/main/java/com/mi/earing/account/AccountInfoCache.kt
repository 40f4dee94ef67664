package com.mi.earing.account

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps the signed-in account as JSON in the app's preferences, so it outlives the process.
 */
class AccountInfoCache(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Null when nobody is signed in or the stored JSON can't be read.
     */
    fun get(): AccountInfo? {
        val json = prefs.getString(KEY_ACCOUNT, null) ?: return null
        return try {
            gson.fromJson(json, AccountInfo::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun put(info: AccountInfo): AccountInfo {
        prefs.edit().putString(KEY_ACCOUNT, gson.toJson(info)).apply()
        return info
    }

    fun logout() {
        prefs.edit().remove(KEY_ACCOUNT).apply()
    }

    companion object {
        private const val PREFS_NAME = "account"
        private const val KEY_ACCOUNT = "account_info"
    }
}
