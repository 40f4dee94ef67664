/*
 * A TabLayout that gives each tab a custom view with a title and an indicator, and styles them
 * itself instead of using the tab widget's own styling. The constructors read colors from XML
 * attributes and register a selection listener. setTitles then reuses or inflates each tab's
 * custom view, fills in the titles and styles the first tab as selected. It must run after the
 * tabs are added. Later selection styling goes through setSelectPosition, which outside code
 * reaches via the companion's selectTab.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.ScreenUtils

import org.jetbrains.anko.textColor

class FmTabLayout : TabLayout {

    /**
     * The value -1 in customLayoutRes means no override, so reads fall back to the default tab
     * layout. The value only affects views that setTitles inflates later.
     */
    var tabCustomLayout:Int
        get() = if (customLayoutRes==-1) R.layout.home_tab_item else customLayoutRes
        set(value) {customLayoutRes = value}

    private var customLayoutRes = -1

    private var tabBackColor = 0xffffff

    private var selectColor = 0xff000000.toInt()
    private var normalColor = 0xffb8b8b8.toInt()
    private var indicatorColor:Int = selectColor


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        readAttributes(attrs)
    }

    private fun setSelectPosition(position:Int){
        // Out-of-range positions do nothing, and so does any position when there are no tabs.
        if(position<0 || position>= tabCount) return

        (0 until tabCount).forEach { idx->
            val tab = getTabAt(idx)
            // Tabs that lack a custom view, a titleView or an indicatorView are skipped by the
            // safe calls.
            if(idx == position){
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.textColor = selectColor
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.typeface = Typeface.DEFAULT_BOLD
                tab?.customView?.findViewById<View>(R.id.indicatorView)?.visibility = View.VISIBLE
            }else {
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.textColor = normalColor
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.typeface = Typeface.DEFAULT
                tab?.customView?.findViewById<View>(R.id.indicatorView)?.visibility = View.GONE
            }

        }

    }

    private fun readAttributes(attrs: AttributeSet) {

        try {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.FmTabLayout)

            // The indices are positions within the FmTabLayout styleable array, and each default
            // matches the field's initial value.
            tabBackColor = ta.getColor(3, 0xffffff)
            selectColor = ta.getColor(2, 0xff000000.toInt())
            normalColor = ta.getColor(1, 0xffb8b8b8.toInt())
            indicatorColor = ta.getColor(0, 0xff000000.toInt())
            ta.recycle()


        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // This runs even if reading the attributes threw, so the listener is registered in every
        // case.
        addOnTabSelectedListener(FmTabSelectedListener(this))

    }

    fun setTitles(titleList:List<String>){
        // A size mismatch is ignored silently; for example, 3 titles for 4 tabs changes nothing.
        if(titleList.size != tabCount )return

        val field = TabLayout::class.java.getDeclaredField("scrollableTabMinWidth")
        field.isAccessible = true

        field.getInt(this)
        ScreenUtils.screenWidth()
        DensityUtils.dip(16f)

        (0 until tabCount).forEach { idx->
            val tab = getTabAt(idx)
            // An existing custom view is reused; otherwise tabCustomLayout is inflated. A null tab
            // throws.
            var item:View = tab?.customView ?:
            tab?.apply{ setCustomView(LayoutInflater.from(context).inflate(tabCustomLayout, null, false)) }?.customView ?:
            throw NullPointerException()

            val tvTitle = item.findViewById<TextView>(R.id.titleView)
            // The title view must sit in a RelativeLayout, or this cast throws.
            val lps = tvTitle.layoutParams as (RelativeLayout.LayoutParams)
            lps.setMarginStart(0)
            tvTitle.layoutParams = lps
            item.setBackgroundColor(tabBackColor)

            tvTitle.text = titleList[idx]

        }

        requestLayout()

        // Styles tab 0 as selected; with no tabs this returns early.
        setSelectPosition(0)

    }

    companion object {
        fun selectTab(tabLayout: FmTabLayout, position:Int){
            tabLayout.setSelectPosition(position)
        }

    }
}
