package com.mi.earing.events

/** Posted by the player page for the floating player. */
class FloatingViewEvent
