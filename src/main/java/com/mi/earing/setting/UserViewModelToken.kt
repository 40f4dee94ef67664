package com.mi.earing.setting

import com.github.salomonbrys.kodein.fc
import com.mi.earing.viewmodel.UserViewModel

/**
 * Concrete subclass that fixes the type argument to UserViewModel.
 */
class UserViewModelToken : fc<UserViewModel>()
