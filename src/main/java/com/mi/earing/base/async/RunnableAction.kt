/*
 * Adapts a Kotlin lambda to Runnable so that Handler.post can run it.
 */
package com.mi.earing.base.async

class RunnableAction(private  val action: ()-> Unit): Runnable {
    override fun run() {
        action()
    }

}
