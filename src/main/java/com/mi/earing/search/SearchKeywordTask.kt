package com.mi.earing.search

/**
 * Hands the keyword, which may be null, to the audio search fragment.
 */
class SearchKeywordTask(
    private val fragment: SearchFragment,
    private val keyword: String?
) : Runnable {
    override fun run() {
        val audioFragment = fragment.getAudioSearchFragment()
        audioFragment.hideInputAndSearch(keyword)
    }
}
