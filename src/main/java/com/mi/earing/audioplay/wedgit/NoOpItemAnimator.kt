/*
 * A DefaultItemAnimator subclass that adds no behavior of its own.
 */
package com.mi.earing.audioplay.wedgit

import android.support.v7.widget.DefaultItemAnimator

class NoOpItemAnimator : DefaultItemAnimator()
