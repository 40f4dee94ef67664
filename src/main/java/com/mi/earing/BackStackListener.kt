package com.mi.earing

import android.support.v4.app.FragmentManager

internal class BackStackListener(private val contentFragment: ContentFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val fm = contentFragment.childFragmentManager
        val backStackEntryCount = fm.backStackEntryCount
        // Once the child back stack is empty, the activity is finished, if it is not null.
        if (backStackEntryCount < 1) {
            contentFragment.activity?.finish()
        }
    }
}
