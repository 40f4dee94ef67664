package com.mi.earing.event

/** Posted whenever the collect status of an item is requested. */
class CollectActionEvent
