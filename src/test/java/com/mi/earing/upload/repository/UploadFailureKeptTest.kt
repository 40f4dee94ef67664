/*
 * Drives an upload through UploadRepository while the server refuses the account's session. It
 * checks that the listener hears only a failure and that the failed upload is saved for that
 * account. The main looper is pumped by hand until a callback arrives. The saved record is then
 * polled, since it is written in the background, and both loops share one ten-second deadline.
 */
package com.mi.earing.upload.repository

import android.os.Looper
import com.mi.earing.account.AccountInfo
import com.mi.earing.account.AccountInfoCache
import com.mi.earing.network.ContentServer
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.upload.data.CustomAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.service.UploadListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import rx.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J58: an upload the server refuses is reported as failed and kept for the user to try again. */
@RunWith(RobolectricTestRunner::class)
class UploadFailureKeptTest {

    @Test
    fun aRefusedUploadIsKeptForRetry() {
        ContentServer.start(RuntimeEnvironment.getApplication())
        // signed in earlier (the account is kept on the device), but the server session is gone:
        // the check is answered "sign in first"
        AccountInfoCache(RuntimeEnvironment.getApplication()).put(AccountInfo("10003", "token-10003", "cy", "Cy", null, 0))
        DeviceInfoFacade.setCommonParam("", "")
        val mp3 = File.createTempFile("harbour", ".mp3")
        // A short file starting with "ID3", so the path handed to the repository points at real
        // bytes.
        mp3.writeBytes(byteArrayOf('I'.toByte(), 'D'.toByte(), '3'.toByte(), 3, 0, 0, 0, 0, 0, 1, 7))
        val info = UploadAudioInfo()
        info.audioInfo = CustomAudioInfo("Harbour bells", 42, 3, 0, "", "")
        info.mp3Path = mp3.path
        val heard = ArrayList<String>()
        val repository = UploadRepository.getInstance()
        repository.requestUploadInfo(info, object : UploadListener {
            override fun onStart() {}
            override fun onProgress(progress: Int) { heard.add("progress") }
            override fun onSuccess() { heard.add("success") }
            override fun onFailed() { heard.add("failed") }
            override fun onCanceled() {}
        })
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper lets posted callbacks run; the loop stops on the first callback
        // or after ten seconds.
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Exactly one event: no progress or success was reported before the failure.
        assertEquals(listOf("failed"), heard)
        // the record is written in the background
        var kept = emptyList<UploadAudioInfo>()
        while (kept.isEmpty() && System.currentTimeMillis() < end) {
            // The load runs on the IO scheduler, and single() expects exactly one list from it;
            // the loop retries until a record shows up or the deadline passes.
            kept = ContentServer.await(UploadFailDBRepository.instance.loadUploadFailInfo("10003").subscribeOn(Schedulers.io())).single()
        }
        assertEquals(listOf("Harbour bells"), kept.map { it.audioInfo!!.name })
        // single() also proves that exactly one record was kept for account 10003.
        assertEquals(mp3.path, kept.single().mp3Path)
    }
}
