package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.fc
import com.mi.earing.data.repositories.StatRepository

/**
 * StatViewModel passes an instance of this to its injector to obtain the StatRepository.
 */
class StatRepositoryType : fc<StatRepository>()
