/*
 * Applies each category list from the view model to a CategoryChooseView and picks its status
 * state. A null list shows error, and any other list replaces the adapter's items.
 */
package com.mi.earing.upload.widget

import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.splash.data.TagData

internal class TagListObserver<T> internal constructor(private val view: CategoryChooseView) : Observer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T?) {
        updateTags(t as List<TagData>?)
    }

    fun updateTags(list: List<TagData>?) {
        try {
            when {
                list == null -> view.statusLayout.showError()
                else -> {
                    view.statusLayout.showContent()
                    view.adapter.clear()
                    view.adapter.addAll(list)
                    // Checked after adding, so an empty list ends in the empty state.
                    if (view.adapter.items.isNullOrEmpty()) {
                        view.statusLayout.showEmpty()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while updating is logged and shown as the error state.
            Logger.e(CategoryChooseView.TAG, e)
            view.statusLayout.showError()
        }
    }
}
