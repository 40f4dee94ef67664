package com.mi.earing.player.manager.exception

/** The item must be bought before it plays (the server's code -12, the SDK's "Not Purchased"). */
class NotBuyException : Exception("not bought")
