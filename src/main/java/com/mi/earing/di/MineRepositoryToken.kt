package com.mi.earing.di

import com.github.salomonbrys.kodein.fc
import com.mi.earing.data.repositories.MineRepository

/**
 * A subclass of fc with no body, whose type argument is MineRepository.
 */
class MineRepositoryToken : fc<MineRepository>()
