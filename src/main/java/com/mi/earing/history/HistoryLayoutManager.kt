/*
 * Declares HistoryLayoutManager as a subclass of na with no added members.
 */
package com.mi.earing.history

import android.support.v7.widget.na

class HistoryLayoutManager : na()
