/*
 * Builds an AudioPlayFragment whose arguments bundle carries the given audioId under the "audioId"
 * key; the id defaults to empty.
 */
package com.mi.earing.audioplay

import android.os.Bundle

fun newInstance(audioId: String = ""): AudioPlayFragment {
    val audioFragment = AudioPlayFragment()
    audioFragment.arguments = Bundle().apply {
        putString("audioId", audioId)
    }
    return audioFragment
}
