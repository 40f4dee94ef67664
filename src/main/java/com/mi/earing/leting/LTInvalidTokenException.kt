package com.mi.earing.leting

/** A LeTing answer said the token is invalid; the request is retried after a new auth. */
class LTInvalidTokenException : RuntimeException("LeTing token invalid")
