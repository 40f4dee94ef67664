/*
 * Turns a QingTing.Result into true, rethrowing its error so map reports it as onError.
 */
package com.mi.earing.cp

import rx.functions.Func1

class ResultChecker : Func1<QingTing.Result, Boolean> {
    override fun call(result: QingTing.Result): Boolean? {
        val error = result.error
        if (error != null) {
            throw error
        }
        return true
    }

}
