/*
 * Declares a class with no members, so instances differ only by type and identity.
 */
package com.mi.earing.event

class EmptyEventC2 {

}
