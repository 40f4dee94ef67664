@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.data.repositories.StatRepository

/**
 * StatViewModel passes an instance of this to its injector to obtain the StatRepository.
 */
class StatRepositoryType : TypeReference<StatRepository>()
