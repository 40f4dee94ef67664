/*
 * Gives a list of SubTag its own class, so delegates can recognise a tag row.
 */
package com.mi.earing.home.common.data

import android.support.annotation.Keep

@Keep
class HomeTagArrayList : ArrayList<SubTag>()
