/*
 * Shows a player view above the keyguard and binds it to the shared PlayerManager instance for as
 * long as the activity lives. The view is attached in onCreate after the layout is inflated and
 * detached in onDestroy.
 */
package com.mi.earing

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.mi.earing.base.log.Logger
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.ui.widget.LockScreenPlayerView
import com.mi.earing.bus.StatusBarUtil

class LockScreenActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "LockScreenActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Show above the keyguard and wake the screen
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        StatusBarUtil.setTransparentStatusBar(window)
        StatusBarUtil.setStatusBarDarkMode(window, false)
        StatusBarUtil.setStatusBarMode(this, false)
        // The layout must be set before the lookup below. Without it, findViewById finds no view
        // and attachController fails on null.
        setContentView(R.layout.activity_lock_screen)
        val lockScreenPlayerView = findViewById<LockScreenPlayerView>(R.id.lspv)
        lockScreenPlayerView.attachController(PlayerManager.obtain())
    }

    override fun onDestroy() {
        Logger.log(TAG, "onDestroy()")
        super.onDestroy()
        val lockScreenPlayerView = findViewById<LockScreenPlayerView>(R.id.lspv)
        // Pairs with attachController in onCreate. No field keeps a reference to the view, so it
        // is looked up again by id here.
        lockScreenPlayerView.detachControllerView()
    }
}
