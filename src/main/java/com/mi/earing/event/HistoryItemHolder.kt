package com.mi.earing.event

import com.mi.earing.history.data.HistoryItem

/** A history item was checked or unchecked. */
class HistoryItemHolder(val item: HistoryItem)
