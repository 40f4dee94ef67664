/*
 * A horizontal tab strip: updateTabData rebuilds one TabItemView child per title, gives each its
 * position in index, and selects the first. A click on a tab goes to the registered
 * OnTabClickListener first. If none is registered, or it returns true, the default handler calls
 * setSelectPosition, which styles the clicked child as selected and every other child as
 * deselected. setSelectPosition casts every child to TabItemView, so only tabs may be added as
 * children.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import org.jetbrains.anko.onClick

class SubscribeTitle : LinearLayout {

    private var listener: OnTabClickListener? = null

    //外部没设置的时候，设置一个默认的TabItem页签
    private val defaultListener = object {
        fun onTabSelected(position: Int, tab: TabItemView) {
            // The fallback only restyles the strip and notifies nobody else.
            setSelectPosition(position)
        }
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {}

    private fun newTab(): TabItemView {
        return TabItemView(context)
    }

    fun setSelectPosition(position: Int) {
        // Any out-of-range position is ignored, including every position when there are no tabs,
        // so getChildAt never yields null for the cast.
        if (position < 0 || position >= childCount) return
        val count = childCount
        for (i in 0 until count) {
            val tab = getChildAt(i) as TabItemView
            if (i == position) {
                tab.select()
            } else {
                tab.deselect()
            }
        }
    }

    /**
     * icons needs at least titles.size entries, or icons[i] throws. An empty titles list leaves an
     * empty strip, and the final setSelectPosition(0) then does nothing.
     */
    fun updateTabData(titles: List<String>, icons: List<Int>) {
        removeAllViews()
        val count = titles.size
        for (i in 0 until count) {
            val tab = newTab()
            tab.text = titles[i]
            tab.setDrawable(icons[i])
            // All tabs start unselected, so after the loop only tab 0 is highlighted.
            tab.deselect()
            tab.index = i
            addView(tab)
        }
        setSelectPosition(0)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addOnTabClickListener(l: OnTabClickListener) {
        this.listener = l
    }

    inner class TabItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : FrameLayout(context, attrs, defStyleAttr) {

        private lateinit var view: ViewGroup
        private lateinit var textView: TextView
        private lateinit var indicator: ImageView
        lateinit var vRed: View
        /**
         * Set by updateTabData and reported by the click handler as the tab's position.
         */
        var index = 0

        init {
            initView()
        }

        private fun initView() {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            params.setMargins(DensityUtils.dp2px(10f), 0, 0, 0)
            layoutParams = params

            // Inflated without a parent, then added to this FrameLayout.
            view = LayoutInflater.from(context).inflate(R.layout.layout_subscribe_tab, null) as ViewGroup
            textView = view.findViewById(R.id.text)
            indicator = view.findViewById(R.id.indicator)
            vRed = view.findViewById(R.id.v_red)
            addView(view)

            view.onClick {
                val l = listener
                // For example, with tab 2 clicked and a listener returning true,
                // setSelectPosition(2) runs; returning false leaves the selection unchanged.
                if (l == null || l.onTabClick(index, this@TabItemView)){
                    defaultListener.onTabSelected(index, this@TabItemView)
                }
            }
        }

        fun select() {
            textView.setTextColor(context.resources.getColor(R.color.black))
            indicator.setImageResource(R.drawable.rectangle2)
            textView.typeface = Typeface.DEFAULT_BOLD
        }

        fun deselect() {
            textView.setTextColor(context.resources.getColor(R.color.palette_black_40))
            val color = context.resources.getColor(R.color.white)
            // The selected drawable is replaced by a plain white fill.
            indicator.setImageDrawable(ColorDrawable(color))
            textView.typeface = Typeface.DEFAULT
        }

        var text: String
            get() = textView.text.toString()
            set(text) {
                textView.text = text
            }

        fun setDrawable(@DrawableRes icon: Int) {}
    }

    interface OnTabClickListener {
        /**
         * Return true to let the strip select the clicked tab, or false to keep the current
         * selection.
         */
        fun onTabClick(position: Int, tab: TabItemView): Boolean
    }
}
