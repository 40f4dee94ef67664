package com.mi.earing.ui.fragment

import android.arch.lifecycle.w
import com.mi.earing.account.AccountInfo

internal class HomeAvatarObserver(private val fragment: HomeFragment) : w<AccountInfo> {

  override fun a(info: AccountInfo?) {
    // A null info still calls the update, with a null avatar URL.
    fragment.callUpdateUserAvatar(info?.avatarUrl)
  }
}
