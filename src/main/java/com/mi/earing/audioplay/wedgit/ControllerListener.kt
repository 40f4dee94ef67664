package com.mi.earing.audioplay.wedgit

/** The speed views' name for the link between the controls and the player. */
typealias ControllerListener = PlayControllerListener
