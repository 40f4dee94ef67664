/*
 * Shows a four-column grid of upload categories inside a status layout that switches between
 * loading, content, empty and error states. Construction inflates the layout and shows loading,
 * but nothing is fetched until setContainerFragment supplies the fragment-scoped view model. That
 * call must come first, because requestData and the retry listener both read the lateinit
 * viewModel. Category lists reach the adapter through a TagListObserver bound to the fragment.
 * Tapping an item refreshes the grid and then runs the caller's callback.
 */
package com.mi.earing.upload.widget

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.upload.delegate.CategoryItemDelegate
import com.mi.earing.upload.viewmodel.UploadViewModel

/**
 * Grid of upload categories with loading, empty and error states.
 */
class CategoryChooseView : FrameLayout {

    companion object {
        internal val TAG = "CategoryChooseView"
    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var viewModel: UploadViewModel
    internal lateinit var statusLayout: MultipleStatusLayout
    internal val adapter = BaseDelegateAdapter<Any>()

    private var onViewClickUnit: () -> Unit = {}

    private val viewContext: Context

    constructor(context: Context) : super(context) {
        viewContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        viewContext = context
        init()
    }

    private fun init() {
        val rootView = View.inflate(viewContext, R.layout.layout_category_choose, this)

        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // The item callback calls adapter.refresh() before the caller's callback, so the grid is
        // updated before the caller reacts.
        adapter.delegates.addDelegate(CategoryItemDelegate(context) {
            adapter.refresh()
            onViewClickUnit.invoke()
        })
        recyclerView.adapter = adapter

        statusLayout = rootView.findViewById(R.id.status_layout)
        // Retry shows loading again, but requestData only asks the view model for data when the
        // adapter holds no items.
        statusLayout.setOnRetryClickListener {
            statusLayout.showLoading()
            requestData()
        }
        statusLayout.showLoading()
    }

    fun setContainerFragment(containerFragment: Fragment, onViewClickUnit: () -> Unit = {}) {
        // The view model is obtained per fragment, so views given the same fragment get the same
        // instance.
        viewModel = ViewModelProviders.of(containerFragment).get(UploadViewModel::class.java)
        this.onViewClickUnit = onViewClickUnit
        requestData()
        subscribeUI(containerFragment)
    }

    // Only loads categories when nothing is shown yet
    private fun requestData() {
        if (adapter.items.isNullOrEmpty()) {
            viewModel.requestCategoryData()
        }
    }

    private fun subscribeUI(fragment: Fragment) {
        statusLayout.setEmptyText(R.string.upload_category_prompt)
        // The fragment is the lifecycle owner, so updates are delivered according to its
        // lifecycle.
        viewModel.getCategoryData().observe(fragment, TagListObserver(this))
    }
}
