package com.mi.earing

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the generic type so Kodein can resolve Application bindings.
 */
internal class ApplicationKodeinBinding : TypeReference<Application>()
