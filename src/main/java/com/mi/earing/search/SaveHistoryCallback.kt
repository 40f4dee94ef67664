/*
 * Takes the boolean result of saving search history, logs it, and shows the fragment's search
 * history layout whether the value is true or false.
 */
package com.mi.earing.search

import android.view.View
import android.widget.RelativeLayout
import com.mi.earing.R
import timber.log.Timber
import rx.functions.Action1

class SaveHistoryCallback(private val fragment: SearchFragment): Action1<Boolean> {
    override fun call(b: Boolean) {
        Timber.i("save search history $b")
        // requireView throws if the fragment's view has not been created or has been destroyed.
        val searchHistoryLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.search_history_layout)
        searchHistoryLayout.visibility = View.VISIBLE
    }
}
