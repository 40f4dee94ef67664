/*
 * Handles a statUv response. When result.success() holds, it records today's day of month under
 * TODAY_UV_KEY and saves any non-empty returned guid under GUID_KEY, which reportUv and
 * reportHistory read back. Any other result clears TODAY_UV_KEY.
 */
package com.mi.earing.viewmodel

import android.text.TextUtils
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.data.models.jsondata.StatUVResult
import java.util.Calendar
import rx.functions.Action1

internal class StatUvSuccessAction<T> : Action1<StatUVResult> {
    override fun call(result: StatUVResult) {
        if (result.success()) {
            PreferenceHelper.editor.remove(StatViewModel.TODAY_UV_KEY)
            // Only the day of month (1–31) is kept, for example 14 on the 14th of any month.
            PreferenceHelper.editor.putInt(StatViewModel.TODAY_UV_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            if (result.data != null && !TextUtils.isEmpty(result.data!!.guid)) {
                PreferenceHelper.editor.putString(StatViewModel.GUID_KEY, result.data!!.guid!!)
                Logger.i("StatViewModel", "statUv success " + result.data!!.guid!!)
            }
        } else {
            PreferenceHelper.editor.remove(StatViewModel.TODAY_UV_KEY)
        }
    }

    companion object {
        val instance = StatUvSuccessAction<Any>()
    }
}
