/*
 * Narrows the cover view's data match to the scene now playing. dataMatch holds only when the
 * parent's check passes and this item's group also matches the group of the current playback. The
 * item comes from mDataI, whose playInfo carries that group.
 */
package com.mi.earing.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.ui.widget.ListPlayerCoverView
import kotlin.jvm.JvmOverloads

/**
 * todo 用户分类的场景时, 要判断分类, 播放和列表的分类
 */
open class SceneCatPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ListPlayerCoverView(context, attrs, defStyleAttr) {

    var listType: String = "default"
    var catListenId: Int? = null

    var mDataI: DataI? = null

    override fun dataMatch(): Boolean {
        return super.dataMatch() && isCacheItemInCat()
    }

    fun isCacheItemInCat(): Boolean {
        // Compares both listType and listId of the item's group with those of DataContainer's
        // current play info; null on both sides counts as equal, so a missing mDataI matches when
        // nothing is playing.
        return mDataI?.playInfo?.groupInfo?.listType == DataContainer.instance?.currentPlayInfo?.groupInfo?.listType
                && mDataI?.playInfo?.groupInfo?.listId == DataContainer.instance?.currentPlayInfo?.groupInfo?.listId
    }

    /** 内部的ItemData, 被用来判断场景 */
    interface DataI {
        var playInfo: PlayInfo? // ItemData
    }

    companion object {
        private const val TAG = "SceneCatPlayerView"
    }
}
