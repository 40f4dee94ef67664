/*
 * Gives Java callers a static create method that returns a new ProfileFragment on each call.
 */
package com.mi.earing.setting

object ProfileFragmentFactory {
    @JvmStatic
    fun create(): ProfileFragment = ProfileFragment()
}
