/*
 * Adds nothing of its own, so it keeps all of DefaultItemAnimator's behaviour.
 */
package com.mi.earing.audioplay.wedgit

import android.support.v7.widget.DefaultItemAnimator

class RecommendItemAnimator internal constructor() : DefaultItemAnimator() {
}
