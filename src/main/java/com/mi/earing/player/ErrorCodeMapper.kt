/*
 * Contract that turns an error type and subtype pair into an ErrorCode.
 */
package com.mi.earing.player

/**
 * 将底层错误转化为业务错误码
 */
interface ErrorCodeMapper {
    fun mapError(errType: Int, errSubType: Int): ErrorCode
}
