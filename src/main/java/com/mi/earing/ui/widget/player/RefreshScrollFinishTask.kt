/*
 * A Runnable that raises the scroll view's wrapper onScrollFinish when run, and does nothing if
 * there is no wrapper.
 */
package com.mi.earing.ui.widget.player

internal class RefreshScrollFinishTask(private val scrollView : PlayFloatingRefreshScrollView):Runnable{
    override fun run() {
        scrollView.wrapOnScrollChangeListener?.onScrollFinish()
    }

}
