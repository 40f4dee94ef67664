package com.mi.earing.audiorecord.utils

/** Told which permissions recording needs when they are missing; the screen then asks for them. */
interface IAudioRecordPermissionListener {
    fun onPathsReady(permissions: Array<String>) {
        requestPermissions(permissions)
    }

    fun requestPermissions(permissionArray: Array<String>)
}
