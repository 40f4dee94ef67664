package com.mi.earing.debug

import okhttp3.OkHttpClient

class DebugClientConfigurator() {

    companion object {
        /**
         * Callers can invoke this unconditionally; no interceptors or settings are added.
         */
        fun configureClient(clientBuilder: OkHttpClient.Builder) {
            // Leaves the builder unchanged in this build.
        }
    }
}
