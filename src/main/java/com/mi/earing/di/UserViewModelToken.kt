package com.mi.earing.di

import com.github.salomonbrys.kodein.fc
import com.mi.earing.viewmodel.UserViewModel

/**
 * Declared exactly like UserViewModelKeyToken, but the two are distinct classes.
 */
class UserViewModelToken : fc<UserViewModel>()
