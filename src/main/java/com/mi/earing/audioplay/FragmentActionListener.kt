/*
 * Bridges the recommend layout's retry callback to the fragment, so a retry triggers retryLoad.
 */
package com.mi.earing.audioplay

import com.mi.earing.audioplay.wedgit.AduioPlayRecommendLayout

class FragmentActionListener(private val fragment: AudioPlayFragment) :
    AduioPlayRecommendLayout.IPlayerRetryCallBack {
    override fun onRetry() {
        fragment.retryLoad()
    }
}
