@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein
package com.mi.earing.setting

import com.github.salomonbrys.kodein.TypeReference
import com.mi.earing.viewmodel.UserViewModel

/**
 * Concrete subclass that fixes the type argument to UserViewModel.
 */
class UserViewModelToken : TypeReference<UserViewModel>()
