/*
 * Reads view attributes directly from an AttributeSet by name, each with a default supplied by the
 * caller. Every lookup uses a null namespace, and each public reader turns any exception,
 * including one from a missing attribute, into the default. The dimension readers resolve a
 * resource name to an id. A value that starts with android: is looked up in the platform package,
 * and any other value in the app's own package.
 */
package com.mi.earing.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

// 读取枚举类型的属性，属性值存在时按名称转换为枚举，否则返回默认值
private inline fun <reified T : Enum<T>>
        AttributeSet.getEnumAttribute(name: String, default: T): T {

    val value = getAttributeValue(null, "initialState")
    if (value != null) {
        return java.lang.Enum.valueOf(T::class.java, value)
    }
    return default
}


fun AttributeSet.getDimensionPixelOffset2(context: Context, name: String, default: Int): Int {

    try {
        val attrValue = getAttributeValue(null, name)

        // For example, android:foo has its 8-character prefix removed, leaving foo. A missing
        // attribute makes attrValue null, so this call throws and the default is returned.
        val id = if (attrValue.startsWith("android:")) {
            val idName = attrValue.substring(8)

            // getIdentifier returns 0 when no dimen has that name, and reading id 0 throws, which
            // also yields the default.
            context.resources.getIdentifier(idName, "dimen", "android")

        } else {
            context.resources.getIdentifier(attrValue, "dimen", context.packageName)
        }

        // Converts the dimension to pixels by truncating the fractional part.
        return context.resources.getDimensionPixelOffset(id)
    } catch (e: Exception) {
        return default
    }

}

fun AttributeSet.getDimensionPixelSize2(context: Context, name: String, default: Int): Int {

    try {
        val attrValue = getAttributeValue(null, name)

        // dp, e.g. 300.0dp
        if (attrValue.endsWith("dp")) {
            // A literal dp value is scaled by the display density and truncated. For example,
            // 1.5dp at density 1.5 gives 2.25, which becomes 2. A prefix that is not numeric
            // throws, and the default is returned.
            val dp = attrValue.substringBeforeLast("dp").toFloat()
            val scale = context.resources.displayMetrics.density
            return (dp * scale).toInt()
        }

        val id = if (attrValue.startsWith("android:")) {
            val idName = attrValue.substring(8)

            context.resources.getIdentifier(idName, "dimen", "android")

        } else {
            context.resources.getIdentifier(attrValue, "dimen", context.packageName)
        }

        // Unlike the offset reader, this rounds the size, and a non-zero size never becomes zero
        // pixels.
        return context.resources.getDimensionPixelSize(id)
    } catch (e: Exception) {
        return default
    }

}

fun AttributeSet.getIntAttr(context: Context, name: String, default: Int): Int {
    try {
        // The typed parser getter returns the default itself when the attribute is absent, and the
        // catch maps any exception it throws to the default as well.
        return getAttributeIntValue(null, name, default)
    } catch (e: Exception) {
        return default
    }
}

fun AttributeSet.getResourceAttr(context: Context, name: String, default: Int): Int {
    try {
        return getAttributeResourceValue(null, name, default)
    } catch (e: Exception) {
        return default
    }
}

fun AttributeSet.getDimensionAttr(context: Context, name: String, default: Float): Float {
    try {
        var attrValue = getAttributeValue(null, name)
        var id = 0

        if (attrValue.startsWith("android:")) {
            val idName = attrValue.substring(8)
            id = context.resources.getIdentifier(idName, "dimen", "android")
        } else {
            id = context.resources.getIdentifier(attrValue, "dimen", context.packageName)

        }

        // Returns unrounded pixels as a float. Literal dp text is not parsed here, so such a value
        // finds no identifier and falls back to the default.
        return context.resources.getDimension(id)

    } catch (e: Exception) {
        return default
    }
}

fun AttributeSet.getFloatAttr(context: Context, name: String, default: Float): Float {
    try {
        return getAttributeFloatValue(null, name, default)
    } catch (e: Exception) {
        return default
    }
}

fun AttributeSet.getBooleanAttr(context: Context, name: String, default: Boolean): Boolean {
    try {
        return getAttributeBooleanValue(null, name, default)
    } catch (e: Exception) {
        return default
    }
}

fun AttributeSet.getColorAttr(context: Context, name: String, default: Int): Int {
    try {
        val value = getAttributeValue(null, name)
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB. For example, #FF0000 gives
        // 0xFFFF0000, which is opaque red. A missing attribute or an unknown format throws and
        // falls through to the default.
        return Color.parseColor(value)
    } catch (e: Exception) {

    }

    return default
}

fun AttributeSet.getStringAttr(context: Context, name: String, default: String): String {
    try {
        val value = getAttributeValue(null, name)
        return value
    } catch (e: Exception) {

    }

    return default
}
