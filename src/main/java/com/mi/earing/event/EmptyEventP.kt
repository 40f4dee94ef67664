package com.mi.earing.event

/** Posted by the search result page. */
class EmptyEventP
