/*
 * Base requester whose default requestPermission does nothing; ActivityPermissionRequester
 * overrides it.
 */
package com.mi.earing.account

open class PermissionRequester {
    open fun requestPermission() {}
}
