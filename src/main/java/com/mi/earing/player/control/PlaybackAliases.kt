package com.mi.earing.player.control

// The playback interfaces under the package their users import.
typealias ListenerRegistry = com.mi.earing.player.playback.ListenerRegistry
typealias PlaybackHandle = com.mi.earing.player.playback.PlaybackHandle
typealias PlayerControl = com.mi.earing.player.playback.PlayerControl
typealias PlayerEvents = com.mi.earing.player.playback.PlayerEvents
