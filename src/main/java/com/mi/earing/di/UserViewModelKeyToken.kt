package com.mi.earing.di

import com.github.salomonbrys.kodein.fc
import com.mi.earing.viewmodel.UserViewModel

/**
 * Identical in declaration to UserViewModelToken, with UserViewModel as fc's type argument.
 */
class UserViewModelKeyToken : fc<UserViewModel>()
