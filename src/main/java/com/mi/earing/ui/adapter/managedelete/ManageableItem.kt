package com.mi.earing.ui.adapter.managedelete

import android.arch.persistence.room.k

/**
 * Per-row state used by DeleteManageAdapter; operable false keeps an item out of select-all.
 */
open class ManageableItem {

    @k
    open var operable: Boolean = true

    @k
    var manage = false

    @k
    var clicked = false

    @k
    var delete = false

    @k
    var state = 0
}
