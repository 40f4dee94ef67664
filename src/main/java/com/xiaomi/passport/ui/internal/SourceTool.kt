/*
 * Holds a process-wide flag that starts false and that enable() sets to true.
 */
package com.xiaomi.passport.ui.internal

class SourceTool {

    companion object {
        var enabled: Boolean = false

        fun enable() {
            enabled = true
        }
    }
}
