/*
 * Builds a HisFragment whose arguments carry tid under the key "id", not the "tid" key the fan and
 * focus factories use.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle

object HisFragmentFactory {
    fun newInstance(tid: String): HisFragment {
        val hisFragment = HisFragment()
        val bundle = Bundle()
        bundle.putString("id", tid)
        hisFragment.arguments = bundle
        return hisFragment
    }
}
