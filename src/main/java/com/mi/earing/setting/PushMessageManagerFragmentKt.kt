/*
 * Top-level factory that returns a new PushMessageManagerFragment on each call.
 */
package com.mi.earing.setting

fun newPushMessageManagerFragment(): PushMessageManagerFragment{
    return PushMessageManagerFragment()
}
