package com.mi.earing.setting

import com.github.salomonbrys.kodein.fc
import com.mi.earing.SpManager

/**
 * Type token for [SpManager].
 */
class SettingModule : fc<SpManager>()
