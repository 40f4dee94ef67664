package com.mi.earing.leting

import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 乐听请求新闻反馈
 */
class FeedbackUploadFunc(
    private val repository: LeTingRepository,
    private val request: LTFeedBackReq
) : Func1<Int, Observable<LTUrlResp>> {

    /**
     * The incoming value is ignored, and every call posts the same request to the feedback
     * endpoint under LeTing's base (the setting LeTingRepository.KEY_BASE_URL).
     */
    override fun call(integer: Int?): Observable<LTUrlResp> {
        return repository.leTingService.feedBack(LeTingRepository.baseUrl() + "play/feedback", request).subscribeOn(Schedulers.io())
    }
}
