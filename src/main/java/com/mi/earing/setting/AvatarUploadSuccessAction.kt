/*
 * Rx success callback for an avatar upload that calls onSuccessImpl on the ProfileFragment and
 * then shows the avatar-success toast, without reading the string result.
 */
package com.mi.earing.setting

import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class AvatarUploadSuccessAction<T>(private val listener: ProfileFragment) : Action1<String> {
    override fun call(s: String?) {
        listener.onSuccessImpl()
        ToastUtils.show(listener.getString(R.string.profile_edit_avatar_success))
    }
}
