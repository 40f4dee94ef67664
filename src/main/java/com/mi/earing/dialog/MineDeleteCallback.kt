/*
 * Handles a delete response for MineItemDialog. On success, data equal to "Delete succ" posts an
 * empty NullableBooleanHolder event; any other data shows an error toast, and the dialog is then
 * dismissed. Unsuccessful responses leave it open.
 */
package com.mi.earing.dialog

import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.jsondata.UserStatusResp
import com.mi.earing.event.NullableBooleanHolder
import com.mi.earing.R
import rx.functions.Action1

class MineDeleteCallback(private val dialog: MineItemDialog) : Action1<UserStatusResp> {
    override fun call(event: UserStatusResp) {
        if (event.success()) {
            if (StringUtils.isEqual("Delete succ", event.data as CharSequence?)) {
                EventPoster.post(NullableBooleanHolder())
            } else {
                ToastUtils.show(dialog.getContext().resources.getString(R.string.mine_delete_error))
            }
            dialog.dismiss()
        }
    }
}
