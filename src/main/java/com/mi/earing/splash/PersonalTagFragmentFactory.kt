/*
 * Creates a new PersonalTagChosedFragment on each call and keeps no state.
 */
package com.mi.earing.splash

object PersonalTagFragmentFactory {

    fun newInstance(): PersonalTagChosedFragment {
        return PersonalTagChosedFragment()
    }
}
