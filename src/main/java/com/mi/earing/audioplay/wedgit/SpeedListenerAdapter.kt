/*
 * Gives the speed view the controller view's listener, or null when there is no controller view.
 */
package com.mi.earing.audioplay.wedgit

class SpeedListenerAdapter internal constructor(private val controllerView: PlayControllerView?) : AudioPlaySpeedView.ControllerParam {
    override fun getListener(): PlayControllerListener? {
        return controllerView?.getListener()
    }
}
