package com.mi.earing.event

/** Opens the mine page. */
class EmptyWorkDetailBundle
