/*
 * Lets a holder switch an adapter's rows into or out of management.
 */
package com.mi.earing.ui.adapter.managedelete

interface ManageModeListener {
    fun exitManageMode()

    fun enterManageMode()

}
