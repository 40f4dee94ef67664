package com.mi.earing.home.common.widget

import android.support.v7.widget.DefaultItemAnimator

/**
 * The lists' item animator: added rows fade in and removed rows fade out.
 */
class FadeItemAnimator : DefaultItemAnimator()
