/*
 * Creates a new AudioSearchFragment on each call, with no arguments set.
 */
package com.mi.earing.search

fun newInstance(): AudioSearchFragment {
  return AudioSearchFragment()
}
