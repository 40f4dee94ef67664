/*
 * Declares one callback that receives a Boolean collected state to apply.
 */
package com.mi.earing.ui.widget

interface CollectCallback {

    fun setCollected(isCollect: Boolean)

}
