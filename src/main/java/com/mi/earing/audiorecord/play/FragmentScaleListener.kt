package com.mi.earing.audiorecord.play

import com.mi.earing.audiorecord.play.widget.PlayWaveView
import com.mi.earing.base.log.Logger

/**
 * 控制播放进度
 */
class FragmentScaleListener internal constructor(private val fragment: RecordPlayFragment) : PlayWaveView.OnScrollListener {

    override fun onScrollStart() {
        Logger.debug("RecordPlayFragment", "onScaleScrollStarted")
        fragment.mRecordPlayerController?.startSeek()
    }

    /**
     * Playback seeks only when the drag ends, to size out of allSize.
     */
    override fun onScrollEnd(size: Int, allSize: Int) {
        Logger.info("RecordPlayFragment", "onScaleScrolled scale allSize = $size  $allSize")
        fragment.mRecordPlayerController?.uiSeekPlay(size, allSize)
    }

    /**
     * While dragging, only the shown played time changes. Playback is not moved until onScrollEnd.
     * A wave without samples has no time to show.
     */
    override fun onScroll(percent: Int, allSize: Int) {
        Logger.info("RecordPlayFragment", "onScaleScrolling scale allSize = $percent  $allSize")
        if (allSize > 0) fragment.updatePlayTime(percent, allSize)
    }

}
