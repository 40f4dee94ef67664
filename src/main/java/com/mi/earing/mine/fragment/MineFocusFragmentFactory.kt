/*
 * Builds a MineFocusFragment whose arguments Bundle holds tid under the key "tid", defaulting to
 * an empty string.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle

object MineFocusFragmentFactory {

    fun newInstance(tid: String? = ""): MineFocusFragment{
        val fragment = MineFocusFragment()
        val bundle = Bundle()
        bundle.putString("tid", tid)
        fragment.arguments = bundle
        return fragment
    }
}
