package com.mi.earing.share.exceptions

/** The target app of a share is not installed; the message says which one to install. */
class AppNotInstallException(msg: String) : Exception(msg)
