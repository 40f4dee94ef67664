/*
 * Top-level factory that returns a new HistoryFragment with no arguments.
 */
package com.mi.earing.history

fun create(): HistoryFragment {
    return HistoryFragment()
}
