package com.mi.earing.develop

import android.view.View
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ToastUtils

/**
 * The developer page's "auto play" row: the home recommendation plays by itself once more
 * (RecommendLineDelegate clears the flag after its first auto play).
 */
internal object AutoPlayClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        PreferenceHelper.instance.putBoolean("key_recommend_auto_play", true)
        ToastUtils.show("key_recommend_auto_play = true")
    }
}
