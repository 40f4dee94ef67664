/*
 * Passes each like response through unchanged, but resets the repository's paging state when the
 * response is null or has no next page.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.bean.MineLikeResp
import rx.functions.Func1

/**
 * 重置页码.
 */
class LikeNextPageCallback(private val repository: MineListRepository): Func1<MineLikeResp, MineLikeResp>{
    override fun call(resp: MineLikeResp?): MineLikeResp? {
        if (null == resp || !resp.has_next){
            repository.reset()
        }
        return resp
    }
}
