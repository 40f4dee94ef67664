/*
 * Callers put (type, content) pairs on pendingQueue, either directly or through tasks on the
 * shared computation executor. One LogConsumer thread drains the queue. start must run first,
 * because it sets config, which the consumer reads. It can succeed only once, since starting a
 * thread twice throws.
 */
package fm.qingting.log

import android.util.Pair
import app.thread.SharedExecutors
import java.util.concurrent.LinkedBlockingQueue

/**
 * 这里使用简单的生产者-消费者模型
 */
object Logger {

    internal val logStore = LogStore()

    lateinit var config: LogConfig

    fun start(config: LogConfig) {
        this.config = config
        consumerThread.start()
    }

    fun stop() {
        consumerThread.interrupt()
    }

    /**
     * Unbounded, so add never blocks the producer.
     */
    internal val pendingQueue = LinkedBlockingQueue<Pair<String, String>>()
    private val consumerThread = LogConsumer("LogModuleConsumer")

    fun enqueue(type: String, content: String) {
        pendingQueue.add(Pair(type, content))
    }

    fun logAsync(type: String, content: String) {
        SharedExecutors.COMPUTATION_EXECUTOR.execute(LogTask(type, content))
    }

    /**
     * The supplier runs on the executor thread, not the caller's thread.
     */
    fun logLazy(type: String, logSupplier: () -> String) {
        SharedExecutors.COMPUTATION_EXECUTOR.execute(SupplierLogTask(type, logSupplier))
    }

}
