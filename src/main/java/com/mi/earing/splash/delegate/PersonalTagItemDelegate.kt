/*
 * Adapter delegate that renders TagData items as checkable labels and keeps the user's selection
 * in SpManager under like_tag_set. Each bind restores the checked state from that stored set, so
 * recycled rows show persisted state rather than stale view state. A click toggles the label, adds
 * or removes the tag id in the stored set, then runs onClickUnit so the caller can react.
 */
package com.mi.earing.splash.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.splash.data.TagData

import org.jetbrains.anko.onClick

class PersonalTagItemDelegate constructor(
        context: Context,
        private val onClickUnit: () -> Unit
) : BaseAdapterDelegate<List<Any?>, PersonalTagItemDelegate.ViewHolder>(context) {


    override fun bindViewHolder(items: List<Any?>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        // The cast relies on isForViewType having routed only TagData positions to this delegate.
        viewHolder.bind(items[position] as TagData, onClickUnit)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag_choose, parent, false))
    }

    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        return items[position] is TagData
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLableTextView: CheckedTextView = itemView.findViewById(R.id.label_text)

        fun bind(data: TagData, onClickUnit: () -> Unit) {
            // The listener is replaced on every bind and captures the current data item, so a
            // recycled holder acts on its new tag.
            itemView.onClick {
                mLableTextView.toggle()
                updateSelection(mLableTextView.isChecked, data)
                onClickUnit.invoke()
            }
            restoreChecked(data)
            mLableTextView.text = data.name
        }

        private fun updateSelection(add: Boolean, bean: TagData) {
            if (add) {
                val spManager = SpManager(mLableTextView.context.applicationContext)
                val collection = spManager["like_tag_set", HashSet<String>()]
                // 最多只能选择7个标签
                if (collection.size >= 7) {
                    ToastUtils.show(R.string.no_add_tag)
                    mLableTextView.isChecked = false
                } else {
                    collection.add(bean.id)
                    SpManager(mLableTextView.context.applicationContext).put("like_tag_set", collection)
                }
            } else {
                // Removing an id that is not in the set leaves it unchanged.
                val collection = SpManager(mLableTextView.context.applicationContext)["like_tag_set", HashSet<String>()]
                collection.remove(bean.id)
                SpManager(mLableTextView.context.applicationContext).put("like_tag_set", collection)
            }
        }

        private fun restoreChecked(bean: TagData) {
            val collection = SpManager(mLableTextView.context.applicationContext)["like_tag_set", HashSet<String>()]
            mLableTextView.isChecked = collection.contains(bean.id)
        }
    }
}
