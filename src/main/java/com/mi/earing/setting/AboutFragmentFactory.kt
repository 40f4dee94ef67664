/*
 * init runs the private reset, which is empty, and createAboutFragment returns a new AboutFragment
 * on each call.
 */
package com.mi.earing.setting

fun init() {
    reset()
}

fun createAboutFragment(): AboutFragment {
    return AboutFragment()
}


private fun reset() {

}
