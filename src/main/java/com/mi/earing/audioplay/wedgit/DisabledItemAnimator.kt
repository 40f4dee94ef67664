/*
 * A DefaultItemAnimator subclass that adds nothing to the parent's behavior.
 */
package com.mi.earing.audioplay.wedgit

import android.support.v7.widget.DefaultItemAnimator

class DisabledItemAnimator : DefaultItemAnimator()
