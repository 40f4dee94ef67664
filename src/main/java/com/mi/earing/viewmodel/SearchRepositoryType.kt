package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.fc
import com.mi.earing.data.repositories.SearchRepository

/**
 * Subclassing keeps SearchRepository as a type argument that can still be read at runtime.
 */
class SearchRepositoryType : fc<SearchRepository>()
