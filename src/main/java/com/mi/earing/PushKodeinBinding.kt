@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.push.MiPushManager

/**
 * Captures the generic type so Kodein can resolve MiPushManager bindings.
 */
internal class PushKodeinBinding : TypeReference<MiPushManager>()
