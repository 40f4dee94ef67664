/*
 * Contract for removing a batch of manageable items chosen for deletion.
 */
package com.mi.earing.ui.adapter.managedelete

interface DeleteManager<E : ManageableItem> {
    fun deleteItems(itemsToDelete: List<E>)
}
