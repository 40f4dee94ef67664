package com.mi.earing.ui.widget

/**
 * A follow or unfollow request for one user; its result actions post the new status under [uid].
 */
class FollowStatusRequest(val uid: String)
