/*
 * Action that ignores every string it receives, for discarding emissions.
 */
package com.mi.earing.develop

import rx.functions.Action1

internal object EmptyStringAction : Action1<String> {
    override fun call(t: String?) {}
}
