@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the generic type so Kodein can resolve Context bindings.
 */
internal class ContextKodeinBinding : TypeReference<Context>()
