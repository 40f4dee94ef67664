/*
 * Creates a new background music list fragment with no arguments.
 */
package com.mi.earing.audiorecord.background

object BackgroundMusicFragmentFactory {
    fun newInstance(): BackgroudMusicFragment {
        return BackgroudMusicFragment()
    }
}
