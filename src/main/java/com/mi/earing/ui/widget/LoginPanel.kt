package com.mi.earing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mi.earing.MainApp
import com.mi.earing.account.UserAccountManager2

/**
 * The "log in" prompt: tapping it starts the login when nobody is logged in.
 */
class LoginPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        setOnClickListener(LoginClickListener(this))
    }

    fun getAccountManager(): UserAccountManager2 = MainApp.getAccountManager()
}
