/*
 * Configures the window's status bar, making it transparent or translucent and switching its icons
 * between dark and light. The standard Android flags are applied first; on MIUI and Flyme, as
 * reported by RomUtil, extra vendor flags are then set by reflection. The EMUI API level is read
 * by reflection from a system property and cached in cachedEmuiApiLevel. It decides whether an API
 * 21+ device gets the fully transparent bar or the translucent one. setTransparentStatusBar and
 * setStatusBarDarkMode both assign decorView.systemUiVisibility outright, so whichever runs last
 * decides which flags stay on the view.
 */
package com.mi.earing.bus

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.util2.RomUtil
import timber.log.Timber
import java.lang.reflect.InvocationTargetException
import java.util.regex.Pattern

object StatusBarUtil {
        /**
         * Stays -1 until a positive level is parsed; because only values above 0 count as cached,
         * a missing or zero property is read again on every call.
         */
        private var cachedEmuiApiLevel = -1
        private const val EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level"
        /**
         * Returns the EMUI API level, or -1. Whitespace is stripped before parsing, so " 8 "
         * becomes 8. An all-whitespace value strips to an empty string, which isDigits accepts, so
         * toInt throws and the logged NumberFormatException leaves the result at -1.
         */
        fun getEmuiApiLevel(): Int {
            if (cachedEmuiApiLevel > 0) {
                return cachedEmuiApiLevel
            }

            val value = getSystemProperty(EMUI_API_LEVEL_PROP)
            if (!TextUtils.isEmpty(value)) {
                val trimmed = value!!.replace("\\s+".toRegex(), "")
                if (isDigits(trimmed)) {
                    try {
                        cachedEmuiApiLevel = trimmed.toInt()
                    } catch (e: NumberFormatException) {
                        Timber.e(e)
                    }
                }
            }

            return cachedEmuiApiLevel
        }

        /**
         * Reads a system property by calling Build's declared getString(String) through reflection
         * with access forced; reflection failures are logged and give null.
         */
        fun getSystemProperty(key: String): String? {
            var value: String? = null
            try {
                val method = Build::class.java.getDeclaredMethod("getString", String::class.java)
                method.isAccessible = true
                value = method.invoke(Build(), key) as String
            } catch (e: NoSuchMethodException) {
                Timber.e(e)
            } catch (e: InvocationTargetException) {
                Timber.e(e)
            } catch (e: IllegalAccessException) {
                Timber.e(e)
            }

            return value
        }

        /**
         * The pattern allows zero digits, so an empty string matches.
         */
        private fun isDigits(key: String): Boolean {
            val pattern = Pattern.compile("[0-9]*")
            val match = pattern.matcher(key)
            return match.matches()
        }

        /**
         * Does nothing for a null window, for vivo devices below API 23, or below API 19. On API
         * 21+ with an EMUI level other than 8, the translucent flag is cleared, the window draws
         * its own bar background in a transparent colour, and the layout flags let content extend
         * under the bar. On API 19–20 or EMUI 8, only the translucent flag is set. Exceptions are
         * logged.
         */
        fun setTransparentStatusBar(window: Window?) {
            if (window == null)
                return
            if (Build.MANUFACTURER.contains("vivo", true)
                    && Build.VERSION.SDK_INT < 23)
                return
            try {
                if (Build.VERSION.SDK_INT >= 19) {

                    // EMUI API 8 上仍使用半透明状态栏
                    if (Build.VERSION.SDK_INT >= 21 && getEmuiApiLevel() != 8) {
                        window.clearFlags(
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.addFlags(
                                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        val decorView: View = window.decorView
                        // Assigning replaces every earlier visibility flag on the decor view
                        // rather than adding to them.
                        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        decorView.systemUiVisibility = option
                        window.statusBarColor = Color.TRANSPARENT
                    } else {
                        window.addFlags(
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }

        }

        //设置状态栏黑色字体图标，
        //适配MIUI、Flyme和6.0以上版本其他Android
        fun setStatusBarDarkMode(
                window: Window, isDarkFont: Boolean) {
            // The light-status-bar flag is only applied from API 23. Otherwise only
            // LAYOUT_FULLSCREEN is assigned, which also clears a light flag set earlier. Both
            // branches drop the LAYOUT_STABLE flag set by setTransparentStatusBar.
            if (isDarkFont && Build.VERSION.SDK_INT >= 23) {//状态栏亮色且为6.0以上
                val decorView: View = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                decorView.systemUiVisibility = option
            } else {//其他情况
                val decorView: View = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = option
            }
            // Vendor flags go on top of the standard ones; the Boolean results of both helpers are
            // ignored here.
            if (RomUtil.isMiui()) {
                setMiuiStatusBarDark(window, isDarkFont)
            } else if (RomUtil.isFlyme()) {
                setMeizuStatusBarDark(window, isDarkFont)
            }
        }

        /**
         * Looks up MIUI's dark-mode extra flag constant and calls setExtraFlags(flags, mask) on
         * the window by reflection. Passing the flag as both value and mask sets it, and passing 0
         * with the flag as mask clears it. Returns false, after logging, when any of the classes
         * or members is absent.
         */
        private fun setMiuiStatusBarDark(
                window: Window, isDarkFont: Boolean): Boolean {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (isDarkFont) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
                }
                return true
            } catch (e: Exception) {
                Timber.e(e)
            }

            return false
        }

        /**
         * Toggles Flyme's dark-icon bit inside the meizuFlags field of the window attributes by
         * reflection, then reassigns the attributes so the window applies them. With meizuFlags
         * 0b0100 and bit 0b0010, dark gives 0b0110 and light gives 0b0100, leaving the other bits
         * untouched. Returns false after logging any failure.
         */
        private fun setMeizuStatusBarDark(
                window: Window, isDarkFont: Boolean): Boolean {
            var isSuccess = false
            try {
                val params = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(params)
                if (isDarkFont) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(params, value)
                window.attributes = params
                isSuccess = true
            } catch (e: Exception) {
                Timber.e(e)
            }

            return isSuccess
        }

        /** The system's status bar height in pixels, or 0 when the platform does not say. */
        fun getStatusBarHeight(): Int = ScreenUtils.getStatusBarHeight()

        /** Dark or light status bar icons for the activity's window. */
        fun setStatusBarMode(activity: Activity, isDarkFont: Boolean) = setStatusBarDarkMode(activity.window, isDarkFont)
}
