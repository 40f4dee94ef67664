/*
 * Shows TagData items as checkable labels in a delegate-based RecyclerView list and stores one
 * selected tag id through SpManager under CATEGORY_CHOOSE_KEY. Tapping a row toggles its check,
 * writes or clears the stored id, then calls the owner's callback. On every bind the checked state
 * is rebuilt from the stored id, so the stored value rather than the view decides what appears
 * selected.
 */
package com.mi.earing.upload.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.splash.data.TagData
import org.jetbrains.anko.onClick

/**
 *@desc 标签选择列表item处理
 */
class CategoryItemDelegate(context: Context, private val onClickUnit: () -> Unit) :
    BaseAdapterDelegate<List<Any>, CategoryItemDelegate.ViewHolder>(context) {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is TagData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_choose, parent, false)
        )
    }

    override fun bindViewHolder(
        items: List<Any>,
        position: Int,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched this position as TagData.
        holder.bind(items[position] as TagData, onClickUnit)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val labelTextView: CheckedTextView = itemView.findViewById(R.id.label_text)

        fun bind(tagData: TagData, onClickUnit: () -> Unit) {
            // Toggle first, because persistSelection reads the new isChecked; onClickUnit runs
            // last, so it runs after the stored id is updated.
            itemView.onClick {
                labelTextView.toggle()
                persistSelection(labelTextView.isChecked, tagData)
                onClickUnit()
            }


            // Needed on every bind because a recycled holder still carries the previous row's
            // checked state.
            restoreCheckedState(tagData)
            labelTextView.text = tagData.name
        }

        /**
         * 持久化标签选择
         */
        private fun persistSelection(isChecked: Boolean, tagData: TagData) {
            // Checking a tag overwrites any earlier id, so the previously checked row keeps its
            // check mark until it is rebound.
            if (isChecked)
                SpManager(labelTextView.context.applicationContext)
                    .put(CATEGORY_CHOOSE_KEY, tagData.id)
            else {
                val curCategoryId =
                    SpManager(labelTextView.context.applicationContext)
                        .get(CATEGORY_CHOOSE_KEY, "")
                // Clears storage only when this tag is the stored one: with "7" stored, unchecking
                // tag "7" writes the empty default, while unchecking tag "3" leaves "7".
                if (TextUtils.equals(tagData.id, curCategoryId))
                    SpManager(labelTextView.context.applicationContext)
                        .put(CATEGORY_CHOOSE_KEY, "")
            }
        }

        /**
         * 恢复选择状态
         */
        private fun restoreCheckedState(tagData: TagData) {
            val curCategoryId =
                SpManager(labelTextView.context.applicationContext)
                    .get(CATEGORY_CHOOSE_KEY, "")
            // A row is checked exactly when its tag id equals the stored id.
            labelTextView.isChecked = TextUtils.equals(tagData.id, curCategoryId)
        }
    }

    companion object {
        private const val TAG = "CategoryItemDelegate"
        /**
         * Public key under which the selected tag id is stored; any other reader must use this
         * same key.
         */
        const val CATEGORY_CHOOSE_KEY = "category_choose"
    }


}
