/*
 * An ImageView that shows a play or pause image following the shared PlayerManager's state. While
 * attached it is registered with RxBus. Attaching and each media event handler call refreshState
 * to recompute the image. Subclasses override dataMatch to tie the view to their own item; by
 * default any current media counts as a match.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.ImageView

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager

import com.hwangjr.rxbus.RxBus

abstract class ListPlayerCoverView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr){
    companion object {
        private const val TAG = "ListPlayerCoverView"

    }

    private var playRes = R.drawable.btn_list_play
    private var pauseRes = R.drawable.btn_list_pause


    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ListPlayerCoverView, defStyleAttr, 0)

        // Index 1 gives the play image and index 0 the pause image, each defaulting to the
        // built-in list button.
        playRes = ta.getResourceId(1, R.drawable.btn_list_play)
        pauseRes = ta.getResourceId(0, R.drawable.btn_list_pause)

        ta.recycle()
    }


    open fun  hasMedia()= DataContainer.currentPlayInfo!=null

   open fun togglePlayback():Boolean{
       // True when a pause or start was issued; false when this view's item is not the current
       // media.
       return if(isPlayingCurrent()){
           PlayerManager.obtain().pause()
           true
       }else{
            // Start is only issued for a matching item, and the image is not refreshed here.
            if(dataMatch()) {
                PlayerManager.obtain().start()
                true
            }else false
        }
    }

    /** Whether the item this view shows is the one playing. */
    open fun dataMatch() = hasMedia()

    fun isPlayingCurrent() = isPlaying5() && dataMatch()

    /**
     * The stopping and pausing states both count as not playing.
     */
    fun isPlaying5() = PlayerManager.obtain().isPlaying() && !PlayerManager.obtain().stopping() && !PlayerManager.obtain().pausing()

    open fun refreshState(){
        var isPlaying = isPlayingCurrent()

        Logger.log("$TAG $id ", "update() $isPlaying")

        (drawable as? AnimationDrawable)?.stop()

        // Any running animation is stopped before the swap and the new drawable is started, so
        // either resource may be an AnimationDrawable. While playing, the pause image is shown.
        if (isPlaying) {
            setImageResource(pauseRes)
        } else {
            setImageResource(playRes)
        }

        (drawable as? AnimationDrawable)?.start()

        // The listener hears every refresh, even when the state did not change.
        mUII?.onPlayStateChanged(isPlaying)
    }

    interface PlayStateListener{
        fun onPlayStateChanged(isPlaying: Boolean)
    }

    var mUII:PlayStateListener? = null
    var register =false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()


        // Skipped in the layout editor, so previews never touch the bus or the player.
        if(isInEditMode) return

        // The flag keeps repeated attach and detach from registering or unregistering twice.
        if(!register){
            RxBus.get().register(this)
            register = true
        }


        refreshState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if(isInEditMode) return

        if(register){
            RxBus.get().unregister(this)
            register = false
        }

    }

    /**
     * Each media handler ignores its event and just recomputes the state.
     */
    open fun onMediaComplete(event: com.mi.earing.event.MediaStopEvent){
        Logger.log("ListPlayerCoverView", "onMediaComplete")

        refreshState()
    }

    open fun onMediaError(event: com.mi.earing.event.IdValue){
        Logger.log("ListPlayerCoverView", "onMediaError")

        refreshState()
    }

    open fun onMediaPlay(event: com.mi.earing.event.EventId){
        Logger.log("ListPlayerCoverView", "onMediaPlay")

        refreshState()
    }
}
