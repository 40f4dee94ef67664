/*
 * Builds a MineSoundFragment and sets the "tid" argument only for a non-empty tid, so a null or
 * empty tid leaves the Bundle empty.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle

object MineSoundFragmentFactory {

    fun newInstance(tid: String? = ""): MineSoundFragment {
        val bundle = Bundle()
        if (tid != null && tid.isNotEmpty()) {
            bundle.putString("tid", tid)
        }
        val customFragment = MineSoundFragment()
        customFragment.arguments = bundle
        return customFragment
    }
}
