package com.mi.earing.di

import android.app.Application
import com.github.salomonbrys.kodein.fc

/**
 * A subclass of fc with no body, whose type argument is Application.
 */
class ApplicationToken : fc<Application>()
