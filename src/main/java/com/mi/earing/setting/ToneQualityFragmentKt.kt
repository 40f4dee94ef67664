/*
 * Top-level factory that returns a new ToneQualityFragment on each call.
 */
package com.mi.earing.setting

fun newToneQualityFragment(): ToneQualityFragment{
    return ToneQualityFragment()
}
