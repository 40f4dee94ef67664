/*
 * Dismisses the checker's dialog if one exists, then clears it, whatever result value arrives.
 */
package com.mi.earing.update

import rx.functions.Action1

class DismissDialogAction(private val task: CheckUpdateClickListener) : Action1<Int> {
    override fun call(result: Int?) {
        val dialog = UpdateManager.getDialog(task.checker)
        dialog?.dismiss()
        UpdateManager.setDialog(task.checker, null)
    }
}
