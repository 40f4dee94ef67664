/*
 * Holds the selection state for delete management and links an adapter, a delete manager, a
 * controller view and an optional listener, each attached by its own setter before use. Chosen
 * items collect in keysToBeDelete; delete controls appear when one is added and hide once the set
 * empties.
 */
package com.mi.earing.ui.adapter.managedelete

class ManageDeleteViewHolder<E : ManageableItem> {

    interface StateChangeListener {

        fun onEnterManagement()
        fun onExitManagement()
    }

    var management = false

    private var listener: StateChangeListener? = null


    private lateinit var view: ManageControllerView<E>

    private lateinit var deleteManager: DeleteManager<E>

    private lateinit var adapter: DeleteManageAdapter<E>

    var keysToBeDelete = HashSet<E>()


    fun onSelectAll() {

        // Every operable item is added, and controls show only when the adapter has any items.
        keysToBeDelete.addAll(adapter.collectDeletable())
        if (adapter.hasItems()) {
            view.showDeleteControls()
        }
    }

    fun onSwitchToManagement() {

        management = true

        adapter.enterManageMode()
        listener?.onEnterManagement()
    }

    fun onSwitchToOriginal() {

        // Leaving management drops the whole selection before the adapter resets its rows.
        keysToBeDelete.clear()
        management = false

        adapter.exitManageMode()
        listener?.onExitManagement()
    }


    fun removeFromDelete(id: E) {

        keysToBeDelete.remove(id)
        if (keysToBeDelete.isEmpty()) {
            view.hideDeleteControls()
        }
    }


    fun setStateChangeListener(listener: StateChangeListener) {
        this.listener = listener
    }

    fun doDelete() {
        deleteManager.deleteItems(keysToBeDelete.toList())
    }

    fun attachAdapter(adapter: DeleteManageAdapter<E>) {
        this.adapter = adapter
    }

    fun attachDeleteManager(mgr: DeleteManager<E>) {
        this.deleteManager = mgr
    }

    fun attachView(controller: ManageControllerView<E>) {
        this.view = controller
        controller.bindHolder(this)
    }

    fun addToDelete(id: E) {

        keysToBeDelete.add(id)
        view.showDeleteControls()
    }

}
