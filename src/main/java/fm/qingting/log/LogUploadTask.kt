/*
 * Runs the same loop as the beacon task, but calls nextLogDelay, uploading a log batch each pass
 * until stopped.
 */
package fm.qingting.log

internal object LogUploadTask : Runnable {
    override fun run() {
        var delay = 1000L
        while (!LogManager.stopped) {
            try {
                Thread.sleep(delay)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            delay = LogManager.nextLogDelay()
        }
    }
}
