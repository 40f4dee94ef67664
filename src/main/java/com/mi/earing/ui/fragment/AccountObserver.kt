package com.mi.earing.ui.fragment

import android.arch.lifecycle.t
import android.arch.lifecycle.w
import com.mi.earing.account.AccountInfo

internal class AccountObserver(private val target: t<AccountInfo>) : w<AccountInfo> {

  /**
   * Passes every value on to target as is, null included.
   */
  override fun a(info: AccountInfo?) {
    target.a(info)
  }
}
