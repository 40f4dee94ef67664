/*
 * When run, calls the supplier and queues its result on Logger under type.
 */
package fm.qingting.log

/**
 * 将type和supplier生成的内容延迟添加到队列尾端的任务。
 */
internal class SupplierLogTask(private val type: String, private val logSupplier: () -> String) : Runnable {

    override fun run() {
        val content = logSupplier.invoke()
        Logger.enqueue(type, content);
    }

}
