/*
 * Identity mapper that returns each BaseResp unchanged.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.network.BaseResp
import rx.functions.Func1

object RespUnwrapper : Func1<BaseResp<*>, BaseResp<*>> {

    override fun call(resp: BaseResp<*>): BaseResp<*> {
        return resp
    }
}
