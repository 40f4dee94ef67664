package com.mi.earing.player

import android.content.Context
import android.net.Uri

/**
 * What a MusicPlayer plays: a uri and the context that resolves it. Made through
 * DataSource2.create() (or DataSource2.Builder.create()).setUri(uri).build(context).
 */
class DataSource2 private constructor(val context: Context, @get:JvmName("uri") val uri: Uri?) {

    fun getUri(): Uri? = uri

    class Builder private constructor() {
        private var uri: Uri? = null

        fun setUri(uri: Uri?): Builder {
            this.uri = uri
            return this
        }

        fun build(context: Context): DataSource2 = DataSource2(context.applicationContext ?: context, uri)

        companion object {
            @JvmStatic
            fun create(): Builder = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun create(): Builder = Builder.create()
    }
}
