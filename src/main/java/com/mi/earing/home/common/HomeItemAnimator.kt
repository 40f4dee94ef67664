/*
 * A DefaultItemAnimator with no behaviour of its own.
 */
package com.mi.earing.home.common

import android.support.v7.widget.DefaultItemAnimator

class HomeItemAnimator : DefaultItemAnimator()
