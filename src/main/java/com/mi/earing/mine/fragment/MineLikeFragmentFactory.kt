/*
 * Builds a MineLikeFragment with a Bundle holding "tid" and "his"; left out, his is stored as an
 * empty string and tid as null.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle

object MineLikeFragmentFactory {

    @JvmStatic
    fun newInstance(his: String? = "", tid: String? = null): MineLikeFragment {
        val args = Bundle()
        args.putString("tid", tid)
        args.putString("his", his)
        val fragment = MineLikeFragment()
        fragment.arguments = args
        return fragment
    }
}
