package com.mi.earing.data.models.jsondata

/**
 * The daily active-use report: who, on what device and app, through which push id.
 */
data class StatUv(
    val versionCode: String,
    val userId: String,
    val regId: String,
    val channel: String,
    val location: String,
    val screenResolution: String,
    val networkAccessType: String,
    val model: String,
    val os: String,
    val osVersion: String,
    val sdk: String,
    val networkType: String,
    val gaid: String,
    val imei: String,
    val androidId: String,
    val mac: String,
    val installId: String,
    val guid: String
)
