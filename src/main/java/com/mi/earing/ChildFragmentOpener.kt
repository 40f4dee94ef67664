/*
 * Opens targetFragment for a result with code 2: through contentFragment.startChildForResult with
 * the top child as source when shouldStartFromTopChild is false, otherwise through the top child
 * itself, if any.
 */
package com.mi.earing

import android.os.Bundle
import com.mi.earing.ui.fragment.BaseFragment

internal class ChildFragmentOpener(
    private val contentFragment: ContentFragment,
    private val keepStack: Boolean,
    private val arguments: Bundle?,
    private val targetFragment: BaseFragment
) : BaseFragment.OpenTask() {

    override fun performOpen() {
        if (!contentFragment.shouldStartFromTopChild(keepStack, arguments)) {
            val fragment = contentFragment.topChildFragment
            contentFragment.startChildForResult(fragment, targetFragment, 2)
        } else {
            contentFragment.topChildFragment?.startForResult(targetFragment, 2)
        }
    }
}
