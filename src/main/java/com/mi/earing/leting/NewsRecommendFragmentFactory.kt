/*
 * Creates a NewsRecommendFragment with an empty arguments Bundle attached.
 */
package com.mi.earing.leting

import android.os.Bundle

fun newNewsRecommendFragment(): NewsRecommendFragment {
    val args = Bundle()
    val fragment = NewsRecommendFragment()
    fragment.arguments = args
    return fragment
}
