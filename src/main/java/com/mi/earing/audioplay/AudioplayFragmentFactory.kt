package com.mi.earing.audioplay

/** The player page for an audio id, as the home page opens it. */
object AudioplayFragmentFactory {
    fun newInstance(audioId: String = ""): AudioPlayFragment = com.mi.earing.audioplay.newInstance(audioId)
}
