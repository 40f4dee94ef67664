/*
 * Mutable holder pairing a fractional progress value with an integer position.
 */
package com.mi.earing.player.manager.model

class ProgressState {
    var progress = 0.0
    var position = 0
}
