/*
 * A Runnable that calls hide on the given TopNotifyView, so hiding can be posted or scheduled.
 */
package com.mi.earing.ui.widget

class TopNotifyHideTask(val view: TopNotifyView) : Runnable {

    override fun run() {
        view.hide()
    }
}
