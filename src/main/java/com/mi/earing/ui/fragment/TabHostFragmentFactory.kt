/*
 * Returns a new TabHostFragment on every call.
 */
package com.mi.earing.ui.fragment

fun create(): TabHostFragment {
    return TabHostFragment()
}
