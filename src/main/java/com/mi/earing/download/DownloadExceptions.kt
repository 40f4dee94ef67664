package com.mi.earing.download

/** The download's data is missing what it needs (DownloadPrecheckAction). */
class ParamsException : Exception()

/** No network when a download is to start. */
class NetworkException : Exception()

/** Less free storage than a download needs. */
class StorageSpaceException : Exception()
