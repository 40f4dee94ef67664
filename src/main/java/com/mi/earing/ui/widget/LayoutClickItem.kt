/*
 * Inflates layoutRes against the parent without attaching it, so the parent's layout params apply.
 * Every click on the created view is passed to action along with that view.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.jetbrains.anko.onClick

class LayoutClickItem(val layoutRes:Int, val action:(View)->Unit):ViewFactory<View>() {
    override fun createView(context: Context, parent: ViewGroup): View {
        val itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false)

        itemView.onClick {
            action(it!!)
        }
        return itemView
    }
}
