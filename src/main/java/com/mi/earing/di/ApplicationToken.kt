@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass of TypeReference with no body, whose type argument is Application.
 */
class ApplicationToken : TypeReference<Application>()
