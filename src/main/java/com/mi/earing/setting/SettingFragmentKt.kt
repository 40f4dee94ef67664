/*
 * Top-level factory that returns a new SettingFragment on each call.
 */
package com.mi.earing.setting

fun newSettingFragment(): SettingFragment {
    return SettingFragment()
}
