/*
 * When the user-status request fails, shows the error state in statusBottom and loads the stored
 * no-network records through MineHomeDetailAction. It then logs the throwable.
 */
package com.mi.earing.mine.fragment

import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.mine.repository.UploadNoNetDBRepository
import rx.functions.Action1

class StatusErrorAction(val fragment: MineFragmentNew) : Action1<Throwable> {
    override fun call(t: Throwable) {
        fragment.statusBottom.showError()
        UploadNoNetDBRepository.getInstance().loadNoNetDB().compose(io())
            .subscribe(MineHomeDetailAction(this), MineDetailDbErrorLogger)
        Logger.logError("MineFragmentNew", t)
    }
}
