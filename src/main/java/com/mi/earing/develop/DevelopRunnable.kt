/*
 * Runnable that calls the host adapter's fragment.doRestart with that adapter's context.
 */
package com.mi.earing.develop

internal class DevelopRunnable(private val holder: DevelopFragment.HostAdapter) : Runnable {
    override fun run() {
        holder.fragment.doRestart(holder.context)
    }
}
