/*
 * Integer list ids held as constants: ID_ALL is zero and the rest are negative.
 */
package com.mi.earing.player

class ListIdType {
    companion object {
        const val ID_NONE = -4
        const val ID_ALL = 0
        const val ID_LOCAL = -1997
        const val ID_HISTORY = -1998
        const val ID_RECOMMEND = -1999
    }
}
