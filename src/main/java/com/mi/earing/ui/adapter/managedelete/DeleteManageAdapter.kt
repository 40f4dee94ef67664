/*
 * Adds a management mode in which every row's ManageableItem carries manage and delete flags;
 * entering or leaving rewrites those flags on all items and redraws the list. Deleting is
 * two-step: collectDeletable marks operable items and returns them, and removeItems later drops
 * the deleted ones.
 */
package com.mi.earing.ui.adapter.managedelete

import com.mi.earing.ui.adapter.DelegateListAdapter

class DeleteManageAdapter<E : ManageableItem> : DelegateListAdapter<E>(), ManageModeListener {

    var manageMode = false
    var deleting = false

    @Synchronized
    fun hasItems() = items.size > 0

    @Synchronized
    override fun exitManageMode() {
        manageMode = false

        items.forEach { it.manage = false }
        notifyDataSetChanged()
    }

    @Synchronized
    override fun enterManageMode() {
        manageMode = true

        items.forEach {
            it.manage = true
            // Entering the mode also resets earlier delete marks.
            it.delete = false
        }

        notifyDataSetChanged()
    }

    @Synchronized
    fun collectDeletable(): List<E> {

        deleting = true
        val mapped = items
                .filter { it.operable }
                .map { it.apply { delete = true } }
        notifyDataSetChanged()

        return mapped

    }


    fun removeItems(deletedList: List<E>): Boolean {
        val oldSize = items.size
        if (items.size > 0) {
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                if (deletedList.contains(iterator.next())) {
                    iterator.remove()
                }
            }
        }

        val newSize = items.size

        notifyDataSetChanged()


        // True only if some item was actually removed.
        return oldSize != newSize
    }

}
