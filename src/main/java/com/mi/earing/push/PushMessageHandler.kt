/*
 * Turns a push payload into an in-app deep link and opens it. navigate starts from the host URI
 * and adds every field of contentJson as a query parameter. It then wraps the result in an
 * ACTION_VIEW intent limited to this app's own package, adds tracking extras taken from extraData
 * and the isNewUser flag, and starts the activity.
 */
package com.mi.earing.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tencent.mars.xlog.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 跳转路由处理
 */
class PushMessageHandler : PushNavigator {

    companion object {
        const val MAIN_TAB_HOST_URI = "erting://main/view/tabHost"
        // 首页主页面
        const val TAB_HOST_URI = "erting://main/view/tabHost"
        // 播放器页面
        const val PLAYER_URI = "erting://main/view/player"
        // 个人中心页面
        const val MINE_URI = "erting://main/view/mine"
        // 创作按钮
        const val UPLOADER_URI = "erting://main/view/uploader"
        // H5页面
        const val H5_URI = "erting://main/view/h5"
        // 排行榜
        const val RANK_URI = "erting://main/view/rank"
        // 粉丝
        const val FANS_URI = "erting://main/view/fans"
    }

    override fun navigate(context: Context, hostUri: String, contentJson: JSONObject?, extraData: Bundle?) {
        // 先将host组装为Uri(erting://)
        var uriBuilder = Uri.parse(hostUri).buildUpon()

        try {
            // contentJson组装为要打开的path后面的内容
            if (contentJson != null) {
                val keys = contentJson!!.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Each value is cast to String. Only a JSONException is caught below, and in
                    // that case nothing is launched.
                    val value = contentJson!!.get(key) as String
                    uriBuilder = uriBuilder.appendQueryParameter(key, value)
                }
            }
        } catch (e: JSONException) {
            Log.e("FMPushLog", "push json convert 2 uri JSONException ", e)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // Setting the package means only this app's own activities can resolve the link.
        intent.`package` = context.packageName

        // NEW_TASK is needed because the context may not be an Activity, for example when the push
        // is handled in a receiver or service.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uriBuilder.build()
        intent.putExtra("Baidu_mtj_push_call", true)
        // With no extraData, or no "baiduTag" key, the tag is an empty string.
        val baiduTag = if (null != extraData) extraData.getString("baiduTag", "") else ""
        // The flag counts only when it is the exact string "true". A null contentJson yields null
        // here, and the else branch runs. Example: tag "abc" with isNewUser "true" gives
        // "abc-新用户".
        if (TextUtils.equals("true", contentJson?.optString("isNewUser", "false"))) {
            intent.putExtra("Baidu_mtj_push_msg", "$baiduTag-${"新用户"}")
        } else {
            intent.putExtra("Baidu_mtj_push_msg", baiduTag)
        }
        context.startActivity(intent)
    }
}
