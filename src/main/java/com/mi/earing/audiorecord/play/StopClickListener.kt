/*
 * Handles the stop choice by leaving the play fragment, stopping playback and clearing the
 * recorded MP3 files, then disabling the controls and dismissing the shared dialog.
 */
package com.mi.earing.audiorecord.play

import android.view.View
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.bus.EventPoster
import com.mi.earing.events.ResetAudioRecordEvent
import kotlin.jvm.internal.Ref

internal class StopClickListener(
    private val outer: InitBottomBarListener,
    private val dialogRef: Ref.ObjectRef<TipDialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        outer.fragment.callSuperOnBackPressed()
        outer.fragment.mRecordPlayerController?.stop()
        // The directory is cleared even when no player controller exists.
        AudioRecordManager.clearMp3Dir()
        outer.fragment.deleteView.isEnabled = false
        outer.fragment.recordView.isEnabled = false
        EventPoster.post(ResetAudioRecordEvent())
        // Reads the reference when clicked, so nothing is dismissed if no dialog was stored.
        dialogRef.element?.dismiss()
        outer.fragment.mRealTotalTime()
    }
}
