/*
 * Declares a memberless interface, so implementing it only tags a type.
 */
package com.mi.earing.download.data

interface DownloadMarker
