/*
 * Robolectric test of the delete-management pieces wired together. A DeleteManageAdapter holds
 * three items, and a ManageDeleteViewHolder links that adapter, a DeleteManager that records what
 * it receives, and a ManageControllerView whose buttons are plain views. Clicking manage,
 * select-all and delete in that order must pass only the two operable items to the manager, then
 * leave management with an empty selection.
 */
package com.mi.earing.ui.adapter.managedelete

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManageDeleteViewHolderTest {

    /**
     * Subclass whose operable flag is fixed per instance, so the test can mix items that may and
     * may not be deleted.
     */
    class Item(override var operable: Boolean) : ManageableItem()

    @Test
    fun selectAllDeletesOnlyOperableItemsAndLeavingManagementClearsTheSelection() {
        val context = RuntimeEnvironment.getApplication()
        val kept = Item(false)
        val first = Item(true)
        val second = Item(true)
        val adapter = DeleteManageAdapter<Item>()
        adapter.refresh(arrayListOf(first, kept, second))
        var deleted: List<Item> = emptyList()
        val holder = ManageDeleteViewHolder<Item>()
        holder.attachAdapter(adapter)
        holder.attachDeleteManager(object : DeleteManager<Item> {
            override fun deleteItems(itemsToDelete: List<Item>) {
                deleted = itemsToDelete
            }
        })
        val controller = ManageControllerView<Item>()
        holder.attachView(controller)
        /**
         * Destructuring a five-element list binds one fresh View per button; the sixth view given
         * to setupViews is never clicked.
         */
        val (manageBar, original, delete, cancel, selectAll) = List(5) { View(context) }
        controller.setupViews(manageBar, original, delete, cancel, selectAll, View(context))

        manageBar.performClick()
        /**
         * Entering management marks even the non-operable item as managed; only the deleted set
         * below leaves it out.
         */
        assertTrue(holder.management && kept.manage)
        selectAll.performClick()
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()

        /**
         * Comparing as sets ignores the order in which the two items reach the manager.
         */
        assertEquals(setOf(first, second), deleted.toSet())
        assertTrue(holder.keysToBeDelete.isEmpty())
        assertFalse(holder.management || first.manage)
    }
}
