/*
 * Copies each AccountInfo it observes, null included, into the target MediatorLiveData by setting
 * its value.
 */
package com.mi.earing.ui.fragment

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.mi.earing.account.AccountInfo

internal class AccountObserver(private val target: MediatorLiveData<AccountInfo>) : Observer<AccountInfo> {

  override fun onChanged(info: AccountInfo?) {
    target.value = info
  }
}
