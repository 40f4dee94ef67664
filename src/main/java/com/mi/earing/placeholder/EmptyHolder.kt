/*
 * Declares an empty class with no members, state or behavior.
 */
package com.mi.earing.placeholder

class EmptyHolder
