package com.mi.earing.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's key-value settings, kept in the default SharedPreferences. Callers reach it as an
 * object or through one of its instance names; they are all this object.
 */
object PreferenceHelper {

    private var context: Context? = null

    val instance get() = this
    val prefs get() = this
    val preference get() = this
    val preferences get() = this
    val editor get() = this

    private val sp: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context ?: Utils.getApp())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun contains(key: String): Boolean = sp.contains(key)

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun getBooleanData(key: String): Boolean = sp.getBoolean(key, false)

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /** Reads the value stored under [key] with the type of [default]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        else -> sp.getString(key, default as String?) ?: default
    } as T

    /** Stores [value] with its own type: Boolean, Int, Long, Float, or else as a String. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val edit = sp.edit()
        when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            else -> edit.putString(key, value?.toString())
        }
        edit.apply()
    }

    fun <T> getPreference(key: String, default: T): T = get(key, default)

    fun savePreference(key: String, value: Any?) = put(key, value)
}
