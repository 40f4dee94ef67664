/*
 * Passes the observed account's avatarUrl to HomeFragment.updateUserAvatar, or null when the
 * account info is null.
 */
package com.mi.earing.ui.fragment

import android.arch.lifecycle.Observer
import com.mi.earing.account.AccountInfo

internal class HomeAvatarObserver(private val fragment: HomeFragment) : Observer<AccountInfo> {

  override fun onChanged(info: AccountInfo?) {
    fragment.updateUserAvatar(info?.avatarUrl)
  }
}
