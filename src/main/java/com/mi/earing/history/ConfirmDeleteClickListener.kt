/*
 * Confirms a delete by closing the dialog in the shared reference, then passing the list adapter's
 * itemList to the owner's delete manager.
 */
package com.mi.earing.history

import android.view.View
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref

class ConfirmDeleteClickListener(private val owner: HistoryListFragment, private val dialogRef: Ref.ObjectRef<TipDialog>):
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.dismiss()
        // A null itemList skips the delete, but the dialog is still closed.
        owner.getListAdapter().itemList?.let {
            owner.getDeleteManager().deleteItems(it)
        }
    }
}
