/*
 * Sorts tasks newest first by swapping the operands: createTime 200 sorts before 100.
 */
package com.mi.earing.download.task

import com.mi.earing.download.data.DownLoadDBData

/**
 * 下载任务创建时间倒序排列
 */
object CreateTimeComparator : Comparator<DownLoadDBData> {
    override fun compare(o1: DownLoadDBData, o2: DownLoadDBData): Int {
        return o2.createTime.compareTo(o1.createTime)
    }
}
