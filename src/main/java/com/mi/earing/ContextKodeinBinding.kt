package com.mi.earing

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the generic type so Kodein can resolve Context bindings.
 */
internal class ContextKodeinBinding : TypeReference<Context>()
