@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.viewmodel.UserViewModel

/**
 * Declared exactly like UserViewModelKeyToken, but the two are distinct classes.
 */
class UserViewModelToken : TypeReference<UserViewModel>()
