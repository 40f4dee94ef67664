/*
 * Reuses the home recommend-line delegate with this package's default layout, and claims every
 * position, so each item in the list is drawn as a recommend line.
 */
package com.mi.earing.audioplay.delegate

import android.content.Context
import com.mi.earing.R

class RecommendLineDelegate(context: Context, cid: String = "", layoutRes: Int = R.layout.item_recommend_line, c: com.mi.earing.home.common.delegate.RecommendLineDelegate.NotifyListener) :
        com.mi.earing.home.common.delegate.RecommendLineDelegate(context, cid, layoutRes, c) {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return true;
    }
}
