/*
 * Wraps a Kotlin block as a Runnable that invokes it on each run, which lets runOnMain pass the
 * block to Handler.post.
 */
package com.mi.earing.util

class InvokeRunnable constructor(val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
