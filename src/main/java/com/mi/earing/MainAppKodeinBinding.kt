package com.mi.earing

import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the generic type so Kodein can resolve MainApp bindings.
 */
internal class MainAppKodeinBinding : TypeReference<MainApp>()
