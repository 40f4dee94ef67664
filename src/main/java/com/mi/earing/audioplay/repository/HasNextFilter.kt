/*
 * Returns each recommend response unchanged, but calls the repository's reset whenever has_next is
 * not true: when it is false or missing, or when the response or its data is null.
 */
package com.mi.earing.audioplay.repository

import com.mi.earing.recommend.data.HomePlayResp
import rx.functions.Func1

class HasNextFilter(private  val repository: RecommendRepository) : Func1<HomePlayResp, HomePlayResp>{
    override fun call(result: HomePlayResp?): HomePlayResp? {
        val filtedResult:HomePlayResp?
        if (result?.data?.has_next != true) {
            filtedResult = result
            repository.reset()
        } else {
            filtedResult = result
        }
        return filtedResult
    }
}
