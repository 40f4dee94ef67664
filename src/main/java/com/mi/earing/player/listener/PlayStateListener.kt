package com.mi.earing.player.listener

/** A view following the playing state; the engine keeps none registered. */
interface PlayStateListener
