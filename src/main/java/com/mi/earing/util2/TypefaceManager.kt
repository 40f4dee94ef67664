/*
 * Maps integer style codes to font assets and applies the matching font to a TextView. Each
 * typeface is loaded from assets the first time its style is requested. It is then cached in a
 * private field of this object, so later calls and all views reuse that one Typeface instance.
 * Code outside the object can read the style codes but cannot change them. clockStyle and
 * getDigitStyle each return one of these codes.
 */
package com.mi.earing.util2

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.mi.earing.MainApp

object TypefaceManager {

    /**
     * The codes must stay distinct, because applyFont checks them in a fixed order and applies
     * only the first match.
     */
    var dinBoldStyle = 1
        private set
    var dinBlackStyle = 2
        private set

    var mitype40Style = 40
        private set
    var mitype60Style = 3
        private set

    var mitype70Style = 70
        private set
    var mitype80Style = 80
        private set

    /** The lock screen clock's style. */
    val clockStyle: Int
        get() = mitype40Style

    /** The recording pages' time digits, as the record page's timer. */
    fun getDigitStyle(): Int = mitype70Style

    /**
     * Each cached typeface stays null until applyFont first receives the matching style code.
     */
    private var mitype40Typeface: Typeface? = null;
    private var mitype60Typeface: Typeface? = null;

    private var mitype70Typeface: Typeface? = null;
    private var mitype80Typeface: Typeface? = null;

    private var dinBoldTypeface: Typeface? = null;
    private var dinBlackTypeface: Typeface? = null;

    /**
     * Compares style against each code in turn, and a value matching none leaves the view's
     * typeface unchanged. The DIN fonts load through the passed context's assets, while the Mitype
     * fonts load through MainApp.instance.
     */
    fun applyFont(context: Context, view: TextView, style: Int) {
        if(style == dinBoldStyle) {
            if(dinBoldTypeface == null) {
                dinBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Bold.otf")
            }
            view.setTypeface(dinBoldTypeface)
        } else if(style == dinBlackStyle) {
            if(dinBlackTypeface == null) {
                dinBlackTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Black.otf")
            }
            view.setTypeface(dinBlackTypeface)
        } else if(style == mitype40Style) {
            if(mitype40Typeface == null) {
                mitype40Typeface = Typeface.createFromAsset(MainApp.instance.getAssets(), "fonts/Mitype2018-40.otf")
            }
            view.setTypeface(mitype40Typeface)
        } else if (style == mitype70Style) {
            if(mitype70Typeface == null) {
                mitype70Typeface = Typeface.createFromAsset(MainApp.instance.getAssets(), "fonts/Mitype2018-70.otf")
            }
            view.setTypeface(mitype70Typeface)
        } else if (style == mitype80Style) {
            if(mitype80Typeface == null) {
                mitype80Typeface = Typeface.createFromAsset(MainApp.instance.getAssets(), "fonts/Mitype2018-80.otf")
            }
            view.setTypeface(mitype80Typeface)
        } else if(style == mitype60Style) {
            if(mitype60Typeface == null) {
                mitype60Typeface = Typeface.createFromAsset(MainApp.instance.getAssets(), "fonts/Mitype2018-60.otf")
            }
            view.setTypeface(mitype60Typeface)
        }
    }
}
