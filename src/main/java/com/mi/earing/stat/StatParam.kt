/*
 * Shared keys for event parameter maps; these strings are the labels the analytics backend
 * receives.
 */
package com.mi.earing.stat

class StatParam {
    companion object {
        const val CP_SOURCE = "CP来源"
        const val CONTENT_TYPE = "内容类型"
        const val CONTENT = "内容"
        const val TYPE = "类型"
        const val POSITION = "位置"
    }
}
