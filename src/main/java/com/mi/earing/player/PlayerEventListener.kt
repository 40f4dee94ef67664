/*
 * Combines the mode, play info, info and progress listener interfaces, so that a single
 * implementation receives all four kinds of callbacks.
 */
package com.mi.earing.player

import com.mi.earing.player.listener.InfoListener
import com.mi.earing.player.listener.ModeListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.listener.ProgressListener

interface PlayerEventListener : ModeListener, PlayInfoListener, InfoListener, ProgressListener
