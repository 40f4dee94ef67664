/*
 * Reacts to the repeat-audio flag: a true value shows the repeat warning toast only while
 * MineSoundFragment is visible, and every change, null included, refreshes the fragment's data.
 */
package com.mi.earing.mine.fragment

import android.arch.lifecycle.Observer
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.NullableBooleanHolder

internal class RepeatAudioObserver(private val soundFragment: MineSoundFragment) : Observer<Boolean> {
    override fun onChanged(flag: Boolean?) {
        if (soundFragment.isVisible) {
            if (flag != null && flag) {
                ToastUtils.show(R.string.repete_audio_warning)
            }
        }
        soundFragment.refreshData(NullableBooleanHolder())
    }
}
