/*
 * Holds a mutable nullable flag that starts as true and can also be set to false or null.
 */
package com.mi.earing.event

class NullableBooleanHolder constructor(var flag:Boolean? = true) {
}
