package com.mi.earing.player.manager

/** The play list's other name: DataContainer. */
typealias PlayListManager = DataContainer
