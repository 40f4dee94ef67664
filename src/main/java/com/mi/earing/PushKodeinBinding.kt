package com.mi.earing

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.push.MiPushManager

/**
 * Captures the generic type so Kodein can resolve MiPushManager bindings.
 */
internal class PushKodeinBinding : TypeReference<MiPushManager>()
