/*
 * Creates a SuggestFragment with no arguments; each call returns a new instance.
 */
package com.mi.earing.suggest.fragment

object SuggestFragmentFactory {

    @JvmStatic
    fun newInstance(): SuggestFragment {
        return SuggestFragment()
    }

}
