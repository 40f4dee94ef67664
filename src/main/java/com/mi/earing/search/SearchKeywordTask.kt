package com.mi.earing.search

/**
 * Hands the keyword to the audio search fragment.
 */
class SearchKeywordTask(
    private val fragment: SearchFragment,
    private val keyword: String
) : Runnable {
    override fun run() {
        val audioFragment = fragment.audioSearchFragment
        audioFragment.searchRequest(keyword)
    }
}
