package com.mi.earing.home.common.widget.banner

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

abstract public class RecyclingPagerAdapter : PagerAdapter {

    constructor(recycleBin: RecycleBin) : super() {
        this.recycleBin = recycleBin
        // getViewTypeCount is not open and returns 1, so the bin always runs with a single pile.
        this.recycleBin.setViewTypeCount(getViewTypeCount())
    }

    constructor() : this(RecycleBin())

    private var recycleBin: RecycleBin

    /**
     * Returns the number of view types held in the recycler. View types are ints in [0, getViewTypeCount()). Always 1.
     * @return the number of distinct view types of this adapter
     */
    public fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Get the view type ID associated with the specified page. By default there is only one type.
     */
    open public fun getItemViewType(position: Int): Int {
        return 0
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val s = getItemViewType(position)
        var pager: View? = null
        // IGNORE_VIEW_TYPE skips the bin, so getView receives a null convertView and must create
        // the page.
        if (s != IGNORE_VIEW_TYPE) {
            pager = recycleBin.getScrapView(position, s)
        }
        pager = getView(position, pager, container)

        container.addView(pager)
        // The view itself is the page key; isViewFromObject compares by identity.
        return pager
    }

    public override fun notifyDataSetChanged() {
        // Active views are scrapped before ViewPager re-queries pages.
        recycleBin.scrapActiveViews()
        super.notifyDataSetChanged()
    }

    public override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)

        // The page is stored under its position so instantiateItem for that position gets it back
        // first.
        val ss = getItemViewType(position)
        if (ss != IGNORE_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, ss)
        }
    }

    public override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }


    abstract public fun getView(position: Int, convertView: View?, container: ViewGroup): View

    companion object {
        /**
         * -1 matches shouldRecycleViewType treating negative types as not recyclable.
         */
        private val IGNORE_VIEW_TYPE = -1
        public fun getIgnoreViewType(): Int {
            return IGNORE_VIEW_TYPE
        }

    }


}
