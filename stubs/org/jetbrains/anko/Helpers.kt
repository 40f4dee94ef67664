// Stand-in for Anko 0.9 (org.jetbrains.anko, not served): the helpers the app calls, on the platform.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/** Runs [f] on the main thread: at once when already there, else posted to it. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

/** The click listener [l], called with the clicked view. */
fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** Anko's setter-only property: reading it throws, as in Anko. */
var View.backgroundColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setBackgroundColor(v)

/** Anko's setter-only property: reading it throws, as in Anko. */
var View.backgroundResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setBackgroundResource(v)

/** Anko's setter-only property: reading it throws, as in Anko. */
var ImageView.imageResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setImageResource(v)

var ImageView.image: Drawable?
    get() = drawable
    set(v) = setImageDrawable(v)

var View.enabled: Boolean
    get() = isEnabled
    set(v) = setEnabled(v)

/** The view set with setContentView, or null before that. */
val Activity.contentView: View?
    get() = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

fun Throwable.getStackTraceString(): String = Log.getStackTraceString(this)

/** This ARGB colour with its alpha replaced by [alpha] (0..255). */
fun Int.withAlpha(alpha: Int): Int {
    require(alpha in 0..0xFF)
    return this and 0x00FFFFFF or (alpha shl 24)
}
