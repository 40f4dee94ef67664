/*
 * Passes each work response through unchanged, but resets the repository's paging state when the
 * response is null or has no next page.
 */
package com.mi.earing.mine.repository

import com.mi.earing.mine.bean.MineWorkResp
import rx.functions.Func1

class WorkNextPageCallback(private val repository: MineListRepository): Func1<MineWorkResp, MineWorkResp>{
    override fun call(resp: MineWorkResp?): MineWorkResp? {
        if (null == resp || !resp.has_next){
            repository.reset()
        }
        return resp
    }
}
