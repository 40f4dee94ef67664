package com.mi.earing.event

/** Collections may have changed, so pages showing them reload. */
class CollectionStatusMayChangedEvent
