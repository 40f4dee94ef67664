package com.mi.earing.event

/** Posted by a background-music item's play view. */
class EmptyEvent
