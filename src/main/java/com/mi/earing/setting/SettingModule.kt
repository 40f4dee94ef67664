@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein
package com.mi.earing.setting

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.SpManager

/**
 * Type token for [SpManager].
 */
class SettingModule : TypeReference<SpManager>()
