/*
 * A TabLayout whose tabs use inflated custom views instead of the default tab views. updateTabData
 * fills in the titles for tabs that already exist, inflating a view for any tab that lacks one,
 * then applies the selected style to tab 0. After that, the selection listener restyles every tab
 * whenever the user picks one. The selected title is drawn larger and bold in selectColor, and the
 * others are drawn normal in normalColor. Both styles hide the indicator view.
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
import org.jetbrains.anko.textColor

class HomeTabLayout : TabLayout {

    /**
     * There is no single-argument constructor, so this view can only be built with an
     * AttributeSet, as when inflated from XML.
     */
    constructor(c: Context, attr: AttributeSet) : super(c, attr) {
        init(attr)
    }

    constructor(c: Context, attr: AttributeSet, res: Int) : super(c, attr, res) {
        init(attr)
    }

    /**
     * The colors are ARGB literals that overflow Int. toInt keeps their bit pattern.
     */
    private var selectColor: Int = 0xff6d58ff.toInt()
    private var normalColor: Int = 0xff9f99c4.toInt()
    private var indicatorColor: Int = 0xFF000000.toInt()


    private fun setSelectPosition(position: Int) {
        // Out-of-range positions are ignored. For example, with 3 tabs, positions 3 and -1 both
        // return here.
        if (position < 0 || position >= tabCount) return
        val tabCount = tabCount
        // Every tab is restyled, not just the new one, so the previously selected tab is reset to
        // the normal style.
        for (index in 0 until tabCount) {
            val tab = getTabAt(index)
            if (index == position) {
                val textColor = tab?.customView?.findViewById<TextView>(
                    R.id.titleView
                )
                textColor?.let {
                    it.textColor = selectColor
                }
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.textSize = 18f
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.typeface =
                        Typeface.DEFAULT_BOLD
                //indicator
                tab?.customView?.findViewById<View>(R.id.indicatorView)?.visibility = View.GONE
            } else {
                tab?.customView?.findViewById<TextView>(
                    R.id.titleView
                )?.let {
                    it.textColor = normalColor
                }
                tab?.customView?.findViewById<TextView>(R.id.titleView)?.textSize = 15f

                tab?.customView?.findViewById<TextView>(R.id.titleView)?.typeface =
                        Typeface.DEFAULT

                tab?.customView?.findViewById<View>(R.id.indicatorView)?.visibility = View.GONE
            }
        }

    }

    /**
     * The alpha byte is 0, so this background is fully transparent.
     */
    private var tBackcolor: Int = 0xFFFFFF

    private fun init(attr: AttributeSet) {
        // Only selection needs handling, because setSelectPosition restyles all tabs.
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { setSelectPosition(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * -1 means no layout was set. The getter then falls back to home_tab_item.
     */
    private var itemLayoutRes = -1

    var tabCustomLayout: Int
        get() = if (itemLayoutRes == -1)
            R.layout.home_tab_item
        else
            itemLayoutRes
        set(value) {
            itemLayoutRes = value
        }

    fun updateTabData(titleList: List<String>) {
        // Titles map one-to-one onto tabs already added. A list of any other size is ignored, and
        // nothing is updated.
        if (titleList.size != tabCount) {
            return
        }
        val tabCount = tabCount
        for (index in 0 until tabCount) {
            val tab = getTabAt(index)
            // A view is only inflated when the tab has none, so repeat calls reuse existing views.
            if (tab?.customView == null) {
                tab?.customView = LayoutInflater.from(context)
                    .inflate(tabCustomLayout, null, false)
            }
            //UI
            val titleView =
                tab?.customView!!.findViewById<TextView>(R.id.titleView).apply {
                    // The layout must contain a titleView whose parent is a RelativeLayout.
                    // Otherwise this cast throws.
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.marginStart = 0
                    layoutParams = params
                }

            tab?.customView!!.setBackgroundColor(tBackcolor)
            //set text
            titleView.text = titleList[index]
        }

        requestLayout()
        // This only restyles tab 0. It does not change which tab the TabLayout itself reports as
        // selected.
        setSelectPosition(0)
    }
}
