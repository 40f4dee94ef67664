/*
 * Builds an AuthorFragment whose arguments Bundle carries name and select under those same keys,
 * for the fragment to read.
 */
package com.mi.earing.ui.fragment

import android.os.Bundle

object AuthorFragmentFactory {

    fun newInstance(name: String, select: String): AuthorFragment {
        val fragment = AuthorFragment()
        val bundle = Bundle()
        bundle.putString("name", name)
        bundle.putString("select", select)
        fragment.arguments = bundle
        return fragment
    }
}
