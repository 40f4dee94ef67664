/*
 * Builds a FanFragment whose arguments Bundle holds tid under the key "tid", defaulting to an
 * empty string.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle

object FanFragmentFactory {

    fun newInstance(tid: String? = ""): FanFragment {
        val fragment = FanFragment()
        val bundle = Bundle()
        bundle.putString("tid", tid)
        fragment.arguments = bundle
        return fragment
    }
}
