/*
 * Observer that puts a tag list into PersonalTagChosedFragment. A null list shows the error state
 * and returns. Otherwise the list replaces the adapter's data and the content is shown, or the
 * empty state when the adapter ends up with no data. An exception during that update is logged and
 * shows the error state.
 */
package com.mi.earing.splash

import android.arch.lifecycle.Observer
import com.mi.earing.base.log.Logger
import com.mi.earing.splash.data.TagData

internal class TagListObserver(private val fragment: PersonalTagChosedFragment) : Observer<List<TagData>> {

    override fun onChanged(t: List<TagData>?) {
        updateTags(t)
    }

    fun updateTags(tagList: List<TagData>?) {
        try {
            if (tagList == null) {
                fragment.stateLayout.showError()
                return
            } else {
                fragment.stateLayout.showContent()
                fragment.tagAdapter.clearData()
                fragment.tagAdapter.addData(tagList)
                var likeTagList = fragment.tagAdapter.getData()
                if (likeTagList == null || likeTagList.isEmpty()) {
                    fragment.stateLayout.showEmpty()
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(TAG, e)
            fragment.stateLayout.showError()
        }

        // Reached only for non-null lists, even when the update threw; GuideEventAction takes 2 as
        // the signal to show the fragment container.
        SplashActivity.guideSubject.onNext(2)
    }


    companion object {
        private val TAG = "PersonalTagChosedFragment"
    }
}
