/*
 * Picks the ICp for a case-insensitive source name, falling back to Server.
 */
package com.mi.earing.cp

object CpFactory {

    fun forName(cpName: String): ICp {
        return when (cpName.toLowerCase()) {
            "lt" -> LeTingServer()
            "qt" -> QingTing()
            else -> Server()
        }
    }

}
