/*
 * Maps error types to ErrorCode using only errType; for example, type 1 gives RENDER_ERROR and
 * type 7 gives UNKNOWN_ERROR.
 */
package com.mi.earing.player

/**
 * 错误类型 0 为数据源错误，1 为渲染错误，其余均为未知错误
 */
class DefaultErrorCodeMapper internal constructor() : ErrorCodeMapper {
    override fun mapError(errType: Int, errSubType: Int): ErrorCode {
        when (errType) {
            0 -> return ErrorCode.SOURCE_GET_ERROR
            1 -> return ErrorCode.RENDER_ERROR
            2-> return ErrorCode.UNKNOWN_ERROR
            else -> return ErrorCode.UNKNOWN_ERROR
        }
    }
}
