/*
 * Click listener base that drops a click whenever ClickThrottle.isFastClick() reports true and
 * otherwise passes it to onDebouncedClick for subclasses.
 */
package com.mi.earing.base

import android.view.View
import com.mi.earing.base.utils.guard.ClickThrottle

open class DebouncedClickListener : View.OnClickListener {  //设置了过快点击就不执行后面的点击事件。
    override fun onClick(v: View?) {
        if(ClickThrottle.isFastClick()){
            return
        }else{
            onDebouncedClick(v)
        }
    }

    open fun onDebouncedClick(v: View?) {}
}
