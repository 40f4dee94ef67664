package com.mi.earing.player

/** Business error codes that ErrorCodeMapper turns the player's low-level errors into. */
enum class ErrorCode {
    SOURCE_GET_ERROR,
    RENDER_ERROR,
    UNKNOWN_ERROR
}
