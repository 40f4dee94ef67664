package com.mi.earing.collection

/**
 * The praise icon of the player page's title bar: a tap on an item not yet collected calls
 * onCollect, on a collected one onUnCollect; the page sets the state it gets back.
 */
abstract class PraiseCollectIconAction : FavorToggleView() {

    abstract fun onCollect()

    abstract fun onUnCollect()

    override fun onShow() = onCollect()

    override fun onHide() = onUnCollect()

    /** The icon with its count, once the title bar has made it. */
    fun getIconView() = getContentView()

    fun setState(collected: Boolean, count: Int) = updateCollectState(collected, count)

    /** Back to not collected with no count, before the next item's state arrives. */
    fun reset() = updateCollectState(false, 0)
}
