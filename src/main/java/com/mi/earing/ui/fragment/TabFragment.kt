/*
 * Base for fragments placed inside a TabHostFragment. Each navigation call checks whether the
 * parent is a TabHostFragment and, if so, forwards the call so the new fragment is started from
 * the host rather than from inside the tab container. Otherwise it uses the base class behaviour.
 */
package com.mi.earing.ui.fragment

import com.mi.earing.BaseFragment2
import me.yokeyword.fragmentation.ISupportFragment

open class TabFragment : BaseFragment() {

    override fun start(toFragment: BaseFragment2?) {
        val p = parentFragment
        if (p != null && p is TabHostFragment) {
            p.start(toFragment)
        } else {
            super.start(toFragment)
        }
    }

    /**
     * Starts toFragment from the host as the source fragment with the given launch mode. Without a
     * host parent it uses the plain one-argument start.
     */
    fun startDontHideSelf(toFragment: BaseFragment2, launchMode: Int) {
        val p = parentFragment
        if (p != null && p is TabHostFragment) {
            start(p as BaseFragment2, toFragment, launchMode)
        } else {
            super.start(toFragment)
        }
    }

    override fun start(toFragment: ISupportFragment?, launchMode: Int) {
        val p = parentFragment
        if (p != null && p is TabHostFragment) {
            p.start(toFragment, launchMode)
        } else {
            super.start(toFragment, launchMode)
        }
    }

    override fun startForResult(toFragment: BaseFragment2?, requestCode: Int) {
        val p = parentFragment
        if (p != null && p is TabHostFragment) {
            p.startForResult(toFragment, requestCode)
        } else {
            super.startForResult(toFragment, requestCode)
        }
    }
}
