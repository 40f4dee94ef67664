/*
 * Keeps detached page views for reuse in scrap piles, one per view type, each an ArrayMap from
 * adapter position to view. setViewTypeCount must run first, because it creates the piles and the
 * other methods dereference them with !!. addScrapView and scrapActiveViews fill the piles.
 * getScrapView takes views back out one at a time, preferring the view stored for the same
 * position. pruneScrapViews trims every pile after scrapping.
 */
package com.mi.earing.home.common.widget.banner

import android.util.ArrayMap
import android.view.View

class RecycleBin {
    /**
     * Slots for views in use, indexed by position, with each view's type at the same index in
     * activeViewTypes. Its length is the per-pile cap in pruneScrapViews.
     */
    private val activeViews: Array<View?> = arrayOfNulls(0)
    private val activeViewTypes: IntArray = IntArray(0)
    private var scrapViews: Array<ArrayMap<Int, View>?>? = null

    private var viewTypeCount: Int = 0

    /**
     * Points at pile 0 and serves as the shortcut when there is exactly one view type.
     */
    private var currentScrapViews: ArrayMap<Int, View>? = null


    /**
     * Clears out views that are no longer being used.
     */
    private fun pruneScrapViews() {
        val maxViews = activeViews.size
        val viewTypeCount = this.viewTypeCount
        val scrapViews = this.scrapViews
        for (i in 0 until viewTypeCount) {
            val scrapPile = scrapViews!![i]!!
            var size = scrapPile.size
            // Keeps at most maxViews entries per pile. A pile of 5 with a cap of 3 gives extras 2,
            // so indices 4 and then 3 are removed. A negative extras skips the loop.
            val extras = size - maxViews
            size--
            for (j in 0 until extras) {
                scrapPile.remove(scrapPile.keyAt(size--))
            }
        }
    }

    /**
     * Sets the number of view types and creates an empty scrap pile for each of them.
     * @param viewTypeCount
     */
    public fun setViewTypeCount(viewTypeCount: Int) {
        if (viewTypeCount < 1) {
            throw IllegalArgumentException("Can't have a viewTypeCount < 1")
        }
        val scrapViews = arrayOfNulls<ArrayMap<Int, View>>(viewTypeCount)
        for (i in 0 until viewTypeCount) {
            scrapViews[i] = ArrayMap()
        }

        this.viewTypeCount = viewTypeCount
        currentScrapViews = scrapViews[0]
        this.scrapViews = scrapViews
    }


    /**
     * Tries to provide a scrapped view for the view position based on the adapter position passed in
     * @param position
     * @param viewType
     * @return a scrapped view otherwise null
     */
   internal fun getScrapView(position: Int, viewType: Int): View? {
        if (viewTypeCount == 1) {
            return findScrapView(currentScrapViews, position)
        }
        // With several types, a type outside [0, pile count) yields null instead of an index
        // error.
        if (viewType >= 0 && viewType < scrapViews!!.size) {
            return findScrapView(scrapViews!![viewType], position)
        }
        return null
    }


    internal fun addScrapView(scrap: View, position: Int, viewType: Int) {
        if (viewTypeCount == 1) {
            // put replaces any view already scrapped at the same position.
            currentScrapViews!!.put(position, scrap)
        } else {
            scrapViews!![viewType]!!.put(position, scrap)
        }

        // Clearing the accessibility delegate means a reused view carries none from its earlier
        // use.
        scrap.accessibilityDelegate = null
    }


    /**
     * Moves all active views to their scrap piles.
     */
    internal fun scrapActiveViews() {
        val activeViews = this.activeViews
        val activeViewTypes = this.activeViewTypes
        val multipleScraps = viewTypeCount > 1
        var scrapViews = currentScrapViews
        // Walks from the last slot down, emptying each slot (view to null, type to -1) before
        // deciding whether to keep the view.
        var i = activeViews.size - 1
        while (i >= 0) {
            val victim = activeViews[i]
            if (victim != null) {
                val whichScrap = activeViewTypes[i]
                activeViews[i] = null
                activeViewTypes[i] = -1

                // Views with a negative type, such as the adapter's ignore type -1, are dropped.
                // With several types, the target pile switches to the view's own type.
                if (shouldRecycleViewType(whichScrap)) {
                    if (multipleScraps) {
                        scrapViews = this.scrapViews!![whichScrap]
                    }
                    scrapViews!!.put(i, victim)
                    victim.accessibilityDelegate = null
                }
            }
            i--
        }
        pruneScrapViews()
    }

    protected fun shouldRecycleViewType(viewType: Int): Boolean {
        return viewType >= 0
    }

    companion object {
        /**
         * Removes and returns the view stored under position. Failing that, it removes and returns
         * the last entry, and an empty map gives null. With keys {1, 4}, position 4 and position 2
         * both return the view at key 4. A null map throws at the !!.
         */
        public fun findScrapView(activityViews: ArrayMap<Int, View>?, position: Int): View? {
            val map : ArrayMap<Int, View> = activityViews!!
            val size = map.size
            if (size > 0) {
                for (i in 0 until size) {
                    val key = map.keyAt(i)
                    val view = map.get(key)
                    if (key == position) {
                        map.remove(key)
                        return view
                    }
                }
                // No view for this position: hand out the last scrapped one
                val index = size - 1
                val result = map.valueAt(index)
                map.remove(map.keyAt(index))
                return result
            }
            return null
        }
    }
}
