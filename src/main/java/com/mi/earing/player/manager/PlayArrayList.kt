/*
 * ArrayList subclass whose size and removeAt overrides only delegate to ArrayList.
 */
package com.mi.earing.player.manager

class PlayArrayList<E> : ArrayList<E>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): E {
        return super.removeAt(index)
    }
}
