/*
 * Wraps one private SharedPreferences file in typed getters and setters. Every write goes through
 * apply, which queues the save and returns at once. The get/put overloads taking a String or a set
 * are aliases over the typed methods.
 */
package com.mi.earing

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings file: switches, play speed, chosen categories and tags.
 */
class SpManager(context: Context) {

    private val sp: SharedPreferences = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getFloat(key: String, default: Float): Float = sp.getFloat(key, default)

    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()

    /**
     * The platform's getString is nullable, so the elvis turns a null result into default and
     * keeps the return type non-null.
     */
    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    /**
     * The set returned may be the one the preferences hold, so leave it unchanged; the HashSet
     * overload of get returns a copy to edit.
     */
    fun getStringSet(key: String, default: Set<String>): Set<String> = sp.getStringSet(key, default) ?: default

    fun get(key: String, default: String): String = getString(key, default)

    fun put(key: String, value: String) = putString(key, value)

    /** A copy of the stored string set, free to change and put back. */
    operator fun get(key: String, default: HashSet<String>): HashSet<String> = HashSet(getStringSet(key, default))

    /**
     * To change a stored set, pass the copy from get(key, HashSet) rather than the set returned by
     * getStringSet.
     */
    fun put(key: String, value: Set<String>) = sp.edit().putStringSet(key, value).apply()

    companion object {
        private const val NAME = "sp_manager"
    }
}
