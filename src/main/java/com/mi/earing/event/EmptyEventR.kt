package com.mi.earing.event

/** Posted by the list player cover. */
class EmptyEventR
