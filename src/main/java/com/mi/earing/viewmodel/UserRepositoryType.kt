package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.fc
import com.mi.earing.data.repositories.UserRepository

class UserRepositoryType : fc<UserRepository>()
