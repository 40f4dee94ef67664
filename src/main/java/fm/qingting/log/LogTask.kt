/*
 * Offers a log to LogManager first and queues it on Logger only when LogManager.enqueue returns
 * false.
 */
package fm.qingting.log

/**
 * type和content朝队列尾端延迟添加的任务。
 */
internal class LogTask(private val type: String, private val content: String) : Runnable {

    override fun run() {
        if (!LogManager.enqueue(type, content)) {
            Logger.enqueue(type, content);
        }
    }

}
