package com.mi.earing.event

/** Posted by the record player's stop button. */
class EmptyEventO
