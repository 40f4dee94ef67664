/*
 * A log type paired with a nullable map of string parameters.
 */
package fm.qingting.log

class LogRecord(val type: String, val params: Map<String, String>?)
