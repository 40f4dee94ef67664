package com.mi.earing.event

/** Posted when a home list page destroys its view. */
class EmptyEventM
