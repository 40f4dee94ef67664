/*
 * Drives the management bar and its buttons for one ManageDeleteViewHolder: setupViews stores the
 * views, wires clicks that forward to the holder, then shows the bar. Clicking the bar puts the
 * holder into management and shows originalView in its place; cancel and delete return the holder
 * to its original state and show the bar again. The lateinit holder is set through
 * ManageDeleteViewHolder.attachView and must exist before any click.
 */
package com.mi.earing.ui.adapter.managedelete

import android.view.View
import org.jetbrains.anko.onClick

class ManageControllerView<E : ManageableItem> {
    /**
     * @see [ManageDeleteViewHolder]
     */
    lateinit var holder: ManageDeleteViewHolder<E>

    /**
     * 原始View
     */
    private var originalView: View? = null

    /**
     * 管理状态View
     */
    private var manageBar: View? = null
    var cancelButton: View? = null
    var selectAllButton: View? = null
    var deselectAllButton: View? = null
    var deleteButton: View? = null
    var selectedCountView: View? = null

    fun bindHolder(holder: ManageDeleteViewHolder<E>) {
        this.holder = holder
    }

    private fun showOriginal() {
        manageBar?.visibility = View.GONE
        deleteButton?.visibility = View.GONE
        originalView?.visibility = View.VISIBLE
    }

    fun setupViews(manageBar: View?,
                   originalView: View?,
                   deleteButton: View?,
                   cancelButton: View?,
                   selectAllButton: View?,
                   selectedCountView: View?) {

        this.manageBar = manageBar
        this.deleteButton = deleteButton
        this.originalView = originalView
        this.cancelButton = cancelButton
        this.selectedCountView = selectedCountView
        this.selectAllButton = selectAllButton

        // Cancel discards the current selection through onSwitchToOriginal before the bar returns.
        cancelButton?.onClick {
            holder.onSwitchToOriginal()
            showManageBar()
        }

        selectAllButton?.onClick {
            deselectAllButton?.visibility = View.VISIBLE
            holder.onSelectAll()
        }

        // doDelete runs before onSwitchToOriginal because the latter clears the set that doDelete
        // hands to the delete manager.
        deleteButton?.onClick {
            holder.doDelete()
            holder.onSwitchToOriginal()
            showManageBar()
        }

        manageBar?.onClick {
            holder.onSwitchToManagement()
            showOriginal()
        }

        showManageBar()
    }

    fun showManageBar() {

        originalView?.visibility = View.GONE
        manageBar?.visibility = View.VISIBLE
    }

    fun showDeleteControls() {

        deleteButton?.visibility = View.VISIBLE
        selectedCountView?.visibility = View.VISIBLE
    }

    fun hideDeleteControls() {

        deleteButton?.visibility = View.GONE
        selectedCountView?.visibility = View.GONE
    }

}
