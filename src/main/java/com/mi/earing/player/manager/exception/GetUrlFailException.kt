package com.mi.earing.player.manager.exception

/** No play URL could be had for an item. */
class GetUrlFailException : Exception("get play url failed")
