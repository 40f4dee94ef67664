@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.viewmodel.UserViewModel

/**
 * Identical in declaration to UserViewModelToken, with UserViewModel as TypeReference's type argument.
 */
class UserViewModelKeyToken : TypeReference<UserViewModel>()
