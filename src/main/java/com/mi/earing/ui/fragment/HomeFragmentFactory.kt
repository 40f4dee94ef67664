/*
 * Creates a HomeFragment, logs the given arguments, and attaches that same Bundle, possibly null,
 * as its arguments.
 */
package com.mi.earing.ui.fragment

import android.os.Bundle
import com.mi.earing.base.log.Logger

object HomeFragmentFactory {

  fun newInstance(arguments: Bundle?): HomeFragment {
    val fragment = HomeFragment()
    Logger.i("createHomeFragment", "arguments: $arguments")
    fragment.arguments = arguments
    return fragment
  }
}
