/*
 * Base for list rows with management flags; @Ignore keeps them out of Room columns.
 */
package com.mi.earing.ui.adapter.managedelete

import android.arch.persistence.room.Ignore

open class ManageableItem {

    @Ignore
    open var operable: Boolean = true

    @Ignore
    var manage = false

    @Ignore
    var clicked = false

    @Ignore
    var delete = false

    @Ignore
    var state = 0
}
