@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.data.repositories.MineRepository

/**
 * A subclass of TypeReference with no body, whose type argument is MineRepository.
 */
class MineRepositoryToken : TypeReference<MineRepository>()
