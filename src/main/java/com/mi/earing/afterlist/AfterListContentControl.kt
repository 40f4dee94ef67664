/*
 * Supplies after-list behaviour to the player's next/previous control. It never reports a next
 * item itself. When playback completes and the play list has something playable, it pops an
 * after-list item and splices it in just after the current index.
 */
package com.mi.earing.afterlist

import com.mi.earing.base.log.Logger
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.content.NextPreContentControlI

object AfterListContentControl : NextPreContentControlI {

    fun hasCachedItems(): Boolean {
        return AfterListRepository.instance.mCacheList.size>0
    }

    override fun hasNext(): Boolean {
        return super.hasNext()&& false
    }



    override fun isCompete(complete:Boolean): Boolean {
        // With nothing playable, no item is popped, so the after-list is left untouched.
        if (!DataContainer.PlayListManager.hasPlayable()) {
            return false
        }
        // Queue the next after-list item right behind the current one
        val playInfo = AfterListRepository.instance.popNextPlayBean()
        playInfo?.let {
            DataContainer.PlayListManager.playList.add(DataContainer.PlayListManager.currentIndex+1,it)
        }
        Logger.log(TAG,"handleNext() : isCompete ="+complete+" DataContainer.index = "+DataContainer.PlayListManager.currentIndex
                +" bean = " + playInfo?.id)
        return false
    }

    private const val TAG = "AfterListNextPreContentControlI"

}
