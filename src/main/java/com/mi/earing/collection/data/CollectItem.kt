/*
 * Empty open base type that collection list entries such as CollectAudioItem extend.
 */
package com.mi.earing.collection.data

import android.support.annotation.Keep

@Keep
open class CollectItem
