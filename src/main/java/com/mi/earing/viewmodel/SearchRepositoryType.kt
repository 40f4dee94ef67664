/*
 * Declares a Kodein type token so injectors can look up SearchRepository by its type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.data.repositories.SearchRepository

class SearchRepositoryType : TypeReference<SearchRepository>()
