/*
 * Task that runs the wrapped task and returns transform applied to its result.
 */
package com.xiaomi.passport.ui.internal

class TransformingTask(
    private val task: Task,
    private val transform: (value: Any?) -> Any?
) : Task() {
    override fun execute(): Any? {
        return task.execute().let(transform)
    }
}
